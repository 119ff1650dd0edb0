/*
 * Defines the SQLite schema for three tables and wraps the raw insert, update, delete, count and
 * query calls that DatabaseOperations makes against them. The database file is opened lazily by
 * SQLiteOpenHelper on the first getReadableDatabase or getWritableDatabase call, which is when
 * onCreate builds the tables. Each wrapper catches its failure, logs it with LogE and reports it
 * through NetWorkCall.allModuleIssues. It then returns nothing, null or 0, so callers never
 * receive the exception. Query methods return a cursor moved to its first row when rows exist, and
 * the caller must close it.
 */
package com.galneren.admin.androidsdk.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;

/**
 * DatabaseProvider is a subclass of SQLiteOpenHelper class.
 * It creates the local tables that used to store the notification details
 */

public class DatabaseProvider extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on databases that
     * already exist, and onUpgrade as written leaves the tables unchanged.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * With a name given, SQLiteOpenHelper keeps the file in the app's private databases directory.
     */
    public static final String DATABASE_NAME = "Galneren.db";

    public static final String DB_PATH = "";

    /* TABLE NOTIFICATION */
    public static final String TABLE_NOTIFICATION = "eventLog";

    public static final String FIELD_CONTENT_ID = "contentId";
    public static final String FIELD_NOTIFICATION_ID = "notificationId";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_NOTIFICATION_TIME = "notificationTime";
    public static final String FIELD_DISPLAY_TIME = "displayTime";
    public static final String FIELD_PRIORITY = "priority";

    public static final String FIELD_SOURCE = "sourceEvent";

    public static final String FIELD_CLICKED_TIME = "clickedTime";

    /**
     * Only this table has a primary key. notificationTime defaults to the insert time, while
     * displayTime and clickedTime stay NULL until written. getCountOfNotification depends on that
     * NULL to tell displayed rows apart.
     */
    private static final String customnotificationTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION +
            " (id integer primary key, " +
            "" + FIELD_CONTENT_ID +" text, "+
            "" + FIELD_NOTIFICATION_ID +" text, "+
            "" + FIELD_DATE +" text , " +
            "" + FIELD_NOTIFICATION_TIME+" DATETIME DEFAULT CURRENT_TIMESTAMP, " +
            "" + FIELD_DISPLAY_TIME+" DATETIME DEFAULT NULL, " +
            "" + FIELD_CLICKED_TIME+" DATETIME DEFAULT NULL, " +
            "" + FIELD_PRIORITY +" text, " +
            "" + FIELD_SOURCE +" text " +
            "  );";


    /* TABLES FOR LOGS */

    public static final String TABLE_ALL_MODULE_ISSUE = "AllModuleIssue";
    public static final String TABLE_DISPLAY_LOG = "DisplayLog";

    /**
     * These names are used both as column names here and as ContentValues keys in
     * DatabaseOperations, so renaming one changes both.
     */
    public static final String ENTITY = "entity";
    public static final String MODULE = "module";
    public static final String PROCESS = "process";
    public static final String LEVEL = "level";
    public static final String ISSUE = "issue";
    public static final String ISSUELINENUMBER = "issueLineNumber";
    public static final String INVOKINGCLASSNAME = "invokingClassName";
    public static final String ISSUECOUNT = "issueCount";
    public static final String ISSUETIME = "issueTime";
    public static final String DESCRIPTION = "description";

    public static final String EVENT = "event";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String NETWORK = "network";
    public static final String BATTERY = "battery";
    public static final String MEMORY = "memory";
    public static final String CREATED_DATE = "created_date";
    public static final String EVENT_COUNT = "event_count";

    /**
     * There is no key column, so rows are told apart only by module when updated, and several rows
     * can share a module.
     */
    private static final String tableallmoduleissue = "CREATE TABLE IF NOT EXISTS " + TABLE_ALL_MODULE_ISSUE +
            " (" + ENTITY +" text," +
            "" + MODULE +" text," +
            "" + PROCESS +" text," +
            "" + LEVEL +" text," +
            "" + ISSUE +" text," +
            "" + ISSUELINENUMBER+" integer," +
            "" + ISSUECOUNT+" integer," +
            "" + INVOKINGCLASSNAME+" text," +
            "" + ISSUETIME+" text," +
            "" + DESCRIPTION+" text)" +
            ";";

    /**
     * created_date fills with the insert time only when the caller leaves it out. event is the
     * column that display-log updates match on.
     */
    private static final String tabledisplayLog = "CREATE TABLE IF NOT EXISTS " + TABLE_DISPLAY_LOG +
            " (" + EVENT +" text," +
            "" + LATITUDE +" double," +
            "" + LONGITUDE +" double," +
            "" + NETWORK+" text," +
            "" + EVENT_COUNT+" integer," +
            "" + BATTERY +" integer," +
            "" + CREATED_DATE+" DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "" + MEMORY+" text)" +
            ";";

    /**
     * Created lazily without locking, so the first context passed in is the one that is kept.
     */
    private static DatabaseProvider mInstance;
    private final NetWorkCall networkCall;

    /**
     * The superclass constructor does not open the database; opening waits for the first database
     * access.
     */
    public DatabaseProvider(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        networkCall = NetWorkCall.getInstance(context);
    }

    public static DatabaseProvider getInstance(Context context) {
        if(mInstance == null)
        {
            mInstance = new DatabaseProvider(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The three CREATE statements use IF NOT EXISTS and do not depend on each other, so their
        // order has no effect.
        try{
            db.execSQL(customnotificationTable);
            db.execSQL(tabledisplayLog);
            db.execSQL(tableallmoduleissue);
        }catch (Exception e){
    LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "creating local tables in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * With a null where clause, every row in the table is deleted.
     */
    public void delete(String tableName) {
        try {
            getWritableDatabase().delete(tableName, null, null);
        } catch (Exception e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "deleting local tables in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }
   /**
    * SQLiteDatabase.insert returns -1 rather than throwing on a constraint failure, and the
    * returned row id is discarded here.
    */
   public void insertQuery(ContentValues content, String tableName) throws SQLiteException {

        try {
            getWritableDatabase().insert(tableName, null, content);
        } catch (SQLiteException e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "inserting into local tables in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * The number of rows changed is not returned. A null whereClause would update every row.
     */
    public void updateQuery(ContentValues content, String tableName, String whereClause, String[] whereArgs) {
        try {
            getWritableDatabase().update(tableName, content, whereClause, whereArgs);
        } catch (SQLiteException e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "updating query for local tables in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }


    /**
     * Runs SQL with no bound arguments, so callers build the whole query text themselves.
     */
    public Cursor fetchQuery(String query) {
        try {
            Cursor cursor = getReadableDatabase().rawQuery(query, null);
            // An empty cursor is left before its first row, so callers must check getCount before
            // reading.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            return cursor;
        } catch (Exception e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "fetching rows from local tables in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
        return null;
    }

    /**
     * Uses DatabaseUtils.queryNumEntries, which runs a COUNT(*) over the matching rows, so there
     * is no cursor to close. The date and priority are bound as text.
     */
    public long getData(String date, String priority) {
        try {
            return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), TABLE_NOTIFICATION,
                    FIELD_DATE + "=? AND " + FIELD_PRIORITY + "=? ",
                    new String[]{date, priority});
        } catch (Exception e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "number of notifications stored in local table", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
        return 0;
    }



    /**
     * Each selectionArgs entry is bound to a "?" placeholder in order. The values are bound as
     * strings, not pasted into the SQL.
     */
    public Cursor fetchQuery(String query, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(query, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            return cursor;
        } catch (Exception e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "fetch query from local table in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            // the cursor is handed to the caller on success, so it is only closed on failure
            if(cursor!=null)
                cursor.close();
        }
        return null;
    }

    /**
     * The parameter named columnName is used as the whole where clause, for example
     * "notificationId = ?", with values filling its placeholders.
     */
    public void delete(String table, String columnName, String[] values) {
        try {
            getWritableDatabase().delete(table, columnName, values);
        } catch (Exception e) {
      LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e), "delete rows from local table in sqlite", "ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }
}
