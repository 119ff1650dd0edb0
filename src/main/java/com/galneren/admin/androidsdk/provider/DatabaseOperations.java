/*
 * Keeps one shared instance that turns model objects into ContentValues rows for the notification,
 * display-log and module-issue tables, and runs the reads that return cursors or counts from them,
 * all through the DatabaseProvider helper. Every method catches its failures, prints them with
 * LogE and reports them through NetWorkCall.allModuleIssues, using the method name, line and class
 * taken from the exception. Callers therefore see no exception and get null, 0 or nothing instead.
 * Display-log and module-issue writes are upserts keyed by event or by module, and the caller's
 * count argument picks between update and insert. getEventCount and getIssueCount return the
 * matching rows, whose count can serve as that argument. Any cursor that is returned is already on
 * its first row when it has rows, and the caller must close it.
 */
package com.galneren.admin.androidsdk.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.galneren.admin.androidsdk.model.NotificationDetails;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleRequest;
import com.galneren.admin.androidsdk.model.eventlog.EventLogModel;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * DatabaseOperations performs all the DB operations on the local tables.
 */

public class DatabaseOperations {

    /**
     * Created lazily inside the class-locked getInstance, so only one instance exists per process.
     */
    private static DatabaseOperations mInstance;
    final DatabaseProvider dbProvider;
    private final NetWorkCall networkCall;

    /**
     * Both collaborators come from their own singletons, so every caller shares one SQLite helper
     * and one reporter.
     */
    private DatabaseOperations(Context context) {
        dbProvider = DatabaseProvider.getInstance(context);
        networkCall = NetWorkCall.getInstance(context);
    }

    /**
     * Create a singleton instance of DatabaseOperations.
     */
    public static synchronized DatabaseOperations getInstance(Context context) {
        // Only the first caller's context is used; any context passed on a later call is ignored.
        if (mInstance == null) {
            mInstance = new DatabaseOperations(context);
        }
        return mInstance;
    }

    /** this function returns the display log rows of the event name passed */
    public Cursor getEventCount(String eventName) {
        // String.valueOf turns a null name into the text "null", so a null event is bound and
        // matched as that string rather than failing. The result is null if the query fails.
        return dbProvider.fetchQuery("SELECT * FROM " + DatabaseProvider.TABLE_DISPLAY_LOG +" WHERE "+ DatabaseProvider.EVENT + " = ?", new String[]{String.valueOf(eventName)});
    }

    /** this function returns the issue rows of the module passed */
    public Cursor getIssueCount(String moduleName) {
        return dbProvider.fetchQuery("SELECT * FROM " + DatabaseProvider.TABLE_ALL_MODULE_ISSUE +" WHERE "+ DatabaseProvider.MODULE + " = ?", new String[]{String.valueOf(moduleName)});
    }

    /**
     * Adds one notification row with all eight fields; the table assigns the integer id itself.
     */
    public void insertNotificationDetails(final NotificationDetails object) {
        try {
            ContentValues content = new ContentValues();
            content.put(DatabaseProvider.FIELD_NOTIFICATION_ID, object.getNotificationId());
            content.put(DatabaseProvider.FIELD_CONTENT_ID, object.getContentId());
            content.put(DatabaseProvider.FIELD_DATE, object.getDate());
            content.put(DatabaseProvider.FIELD_NOTIFICATION_TIME, object.getNotificationTime());
            content.put(DatabaseProvider.FIELD_DISPLAY_TIME, object.getDisplayTime());
            content.put(DatabaseProvider.FIELD_CLICKED_TIME, object.getClickedTime());
            content.put(DatabaseProvider.FIELD_SOURCE, object.getSourceEvent());
            content.put(DatabaseProvider.FIELD_PRIORITY, object.getPriority());
            dbProvider.insertQuery(content, DatabaseProvider.TABLE_NOTIFICATION);
        } catch (SQLiteException e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "insert local notification into table", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }


    /**
     * The issueCount argument only chooses update or insert; the stored ISSUECOUNT value comes
     * from object.getIssueCount().
     */
    public void insertAllModuleIssue(AllModuleRequest object,int issueCount) {
        try {
            ContentValues content = new ContentValues();
            content.put(DatabaseProvider.ENTITY, object.getEntity());
            content.put(DatabaseProvider.MODULE, object.getModule());
            content.put(DatabaseProvider.PROCESS, object.getProcess());
            content.put(DatabaseProvider.LEVEL, object.getLevel());
            content.put(DatabaseProvider.ISSUE, object.getIssue());
            content.put(DatabaseProvider.DESCRIPTION, object.getDescription());
            content.put(DatabaseProvider.ISSUELINENUMBER, object.getIssueLineNumber());
            content.put(DatabaseProvider.INVOKINGCLASSNAME, object.getInvokingClassName());
            content.put(DatabaseProvider.ISSUECOUNT, object.getIssueCount());
            content.put(DatabaseProvider.ISSUETIME, object.getIssueTime());

            // With a positive count, for example 2, every row whose module equals
            // object.getModule() is overwritten. With 0 or a negative count a new row is added
            // instead.
            if (issueCount > 0) {
                dbProvider.updateQuery(content, DatabaseProvider.TABLE_ALL_MODULE_ISSUE,
                        DatabaseProvider.MODULE + " = ? ", new String[]{object.getModule()});
            } else {
                dbProvider.insertQuery(content, DatabaseProvider.TABLE_ALL_MODULE_ISSUE);
            }
        } catch (SQLiteException e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "insert local notification into table", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Matches rows by notificationId and overwrites every other field. The id is not in the
     * values, so the key itself never changes. Unlike the insert, this catches any Exception.
     */
    public void updateNotification(final NotificationDetails object) {
        try {
            ContentValues content = new ContentValues();
            content.put(DatabaseProvider.FIELD_CONTENT_ID, object.getContentId());
            content.put(DatabaseProvider.FIELD_DATE, object.getDate());
            content.put(DatabaseProvider.FIELD_NOTIFICATION_TIME, object.getNotificationTime());
            content.put(DatabaseProvider.FIELD_DISPLAY_TIME, object.getDisplayTime());
            content.put(DatabaseProvider.FIELD_CLICKED_TIME, object.getClickedTime());
            content.put(DatabaseProvider.FIELD_SOURCE, object.getSourceEvent());
            content.put(DatabaseProvider.FIELD_PRIORITY, object.getPriority());

            dbProvider.updateQuery(content, DatabaseProvider.TABLE_NOTIFICATION,
                    DatabaseProvider.FIELD_NOTIFICATION_ID + " = ? ", new String[]{object.getNotificationId()});
        } catch (Exception e) {
            e.printStackTrace();
            networkCall.allModuleIssues(Logger.getMethodName(e), "insert local notification into table", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }


    /**
     * Counts the notifications for one date and priority whose displayTime has been set. A NULL
     * displayTime is the table default, so undisplayed rows are left out.
     */
    public long getCountOfNotification(String date, String priority) {
        try {

            String selectQuery = "SELECT * FROM " + DatabaseProvider.TABLE_NOTIFICATION
                    + " WHERE " + DatabaseProvider.FIELD_DATE + " = ?"
                    + " AND " + DatabaseProvider.FIELD_PRIORITY + " = ?"
                    + " AND " + DatabaseProvider.FIELD_DISPLAY_TIME + " IS NOT NULL "
                    ;

            // If fetchQuery fails it returns null, and getCount then throws inside this try. That
            // is caught below, and the method returns 0.
            Cursor cursor = dbProvider.fetchQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(priority)});
            int count = cursor.getCount();
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            networkCall.allModuleIssues(Logger.getMethodName(e), "number of notifications stored in local table", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
        return 0;
    }

    /**
     * Unlike getCountOfNotification, this counts every row for the date and priority whether or
     * not it was displayed. It uses a COUNT query, so no cursor is left open.
     */
    public long getNotificationPullCount(String date, String priority) {
        return dbProvider.getData(date, priority);
    }

    /**
     * Reads the highest notificationTime by sorting descending and taking one row. The value is
     * parsed with Long.parseLong, so the stored text must be a decimal integer.
     */
    public long getMaxNotificationTime() {
        try {
            long currentTimeMillis = 0;
            final Cursor mCursor = dbProvider.fetchQuery("select " + DatabaseProvider.FIELD_NOTIFICATION_TIME
                    + " from " + DatabaseProvider.TABLE_NOTIFICATION
                    + " order by " + DatabaseProvider.FIELD_NOTIFICATION_TIME + " DESC LIMIT 1");
            // An empty table gives 0. The cursor is closed before returning.
            if(mCursor.getCount()==0){
                mCursor.close();
                return currentTimeMillis;
            }
            // This can read without moving the cursor because fetchQuery has already moved a
            // non-empty cursor to its first row.
            currentTimeMillis = Long.parseLong(mCursor.getString(mCursor.getColumnIndex(DatabaseProvider.FIELD_NOTIFICATION_TIME)));
            mCursor.close();
            return currentTimeMillis;
        } catch(SQLException e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), " max notification count to check value", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
        return 0;
    }
    /**
     * Returns display-log rows oldest first by created_date. The caller owns the cursor, and the
     * result is null on failure.
     */
    public Cursor getAllDisplayLog() {
        try {
            return dbProvider.fetchQuery("SELECT * FROM " + DatabaseProvider.TABLE_DISPLAY_LOG
                    + " ORDER BY " + DatabaseProvider.CREATED_DATE + " ASC " );
        } catch(Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), " count of display log in DB", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            return null;

        }
    }

    /**
     * Returns every module-issue row in table order. The caller must close the cursor, and the
     * result is null on failure.
     */
    public Cursor getAllModuleIssues() {
        try {
            return dbProvider.fetchQuery("SELECT * FROM " + DatabaseProvider.TABLE_ALL_MODULE_ISSUE);
        } catch(Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), " get All the module issues from table", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            return null;
        }
    }

    public Cursor getNotificationEventLog() {
        try {
            // Today's date is formatted as yyyy-MM-dd with the device's default locale. Only rows
            // whose date column was stored in that same text form will match.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = sdf.format(new Date());
            // In SQLite "==" means the same as "=", so this is an exact text match on the date.
            return dbProvider.fetchQuery("SELECT * FROM " + DatabaseProvider.TABLE_NOTIFICATION +" WHERE "+DatabaseProvider.FIELD_DATE+" == ?",  new String[]{date});
        } catch(Exception e){
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), " get notification event log in DB", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            return null;
        }
    }

    /**
     * Runs one delete per id with no shared transaction. An empty list deletes nothing, and a null
     * list throws inside the try.
     */
    public void deleteNotificationEvent(List<String> notifications) {
        try {
            for (int i = 0; i < notifications.size(); i++) {
                String strNotificationsList = DatabaseProvider.FIELD_NOTIFICATION_ID + " = ?";
                // dbProvider.delete catches its own errors, so a failed id does not stop the loop
                // from trying the rest.
                dbProvider.delete(DatabaseProvider.TABLE_NOTIFICATION, strNotificationsList, new String[]{String.valueOf(notifications.get(i))});
            }
        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "delete notification event log in DB", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }
    /**
     * Removes every display-log row but keeps the table.
     */
    public void deleteDisplayLog() {
        try {
            dbProvider.delete(DatabaseProvider.TABLE_DISPLAY_LOG);
        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "delete display log in DB", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Removes every module-issue row but keeps the table.
     */
    public void deleteAllModuleIssue() {
        try {
            dbProvider.delete(DatabaseProvider.TABLE_ALL_MODULE_ISSUE);
        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "delete all module issues log in DB", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }



    /**
     * Stores eventCount + 1 as the new running count. For example, eventCount 3 updates all rows
     * for that event to 4. eventCount 0 inserts a new row with count 1.
     */
    public void insertDisplayLog(EventLogModel object,int eventCount) {
        try {
            ContentValues content = new ContentValues();
            content.put(DatabaseProvider.EVENT, object.getEvent());
            content.put(DatabaseProvider.LATITUDE, object.getLatitude());
            content.put(DatabaseProvider.LONGITUDE, object.getLongitude());
            content.put(DatabaseProvider.NETWORK, object.getNetwork());
            content.put(DatabaseProvider.BATTERY, object.getBattery());
            content.put(DatabaseProvider.MEMORY, object.getMemory());
            content.put(DatabaseProvider.CREATED_DATE, object.getCreatedDate());
            content.put(DatabaseProvider.EVENT_COUNT, eventCount+1);

            // A negative count also takes the insert path, storing eventCount + 1.
            if (eventCount > 0) {
                dbProvider.updateQuery(content, DatabaseProvider.TABLE_DISPLAY_LOG,
                        DatabaseProvider.EVENT + " = ? ", new String[]{object.getEvent()});
            } else {
                dbProvider.insertQuery(content, DatabaseProvider.TABLE_DISPLAY_LOG);
            }
        } catch (SQLiteException e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "inserting event log in DB", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

}
