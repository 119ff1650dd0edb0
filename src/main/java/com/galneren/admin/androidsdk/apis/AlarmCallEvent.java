/*
 * Schedules two WorkManager jobs: a daily wake-up job whose first run lands on the next 8:00, and
 * a recurring upload job whose period comes from the publisher's sync interval, shortened during
 * morning and evening hours. One shared instance holds a weak context, the network client used to
 * report errors, and the SDK whose publisher settings drive the interval. Both schedulers do
 * nothing unless the SDK status check passes. wakeUpAlarm also skips scheduling when WorkManager
 * already knows any work tagged "wake_up". Before reading their hours, setAlarm normalises the
 * stored limit_from and limit_to times with the two static converters.
 */
package com.galneren.admin.androidsdk.apis;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.service.UploadWorker;
import com.galneren.admin.androidsdk.service.WakeUpService;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.SharedPreference;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for scheduling the periodic upload work
 * and another scheduled work that wakes up at the next 8 am
 */

public class AlarmCallEvent {

    /**
     * Held weakly, so get() returns null once the context is collected; every WorkManager,
     * preference and SDK call here reads the context through get().
     */
    private final WeakReference<Context> context;
    private final GalnerenSDK sdk;
    private final NetWorkCall netWorkCall;
    /**
     * Last computed upload period in minutes. setAlarm writes it in one try block and reads it in
     * the next, and it keeps its earlier value (0 before any success) when that computation
     * throws.
     */
    private int syncInterVal;
    private static AlarmCallEvent single_instance = null;

    /**
     * Creates the shared instance on the first call only; later calls ignore the passed context
     * and return the same object.
     */
    public static synchronized AlarmCallEvent getInstance(Context context)
    {
        if (single_instance == null)
            single_instance = new AlarmCallEvent(context);

        return single_instance;
    }

    public AlarmCallEvent(Context context) {
       this.context =new WeakReference<>(context);
       // The network client and SDK are resolved once here, so every later error path can report
       // through netWorkCall.
       this.netWorkCall = NetWorkCall.getInstance(this.context.get());
       if(GalnerenSDK.getInstance(this.context.get())!=null)
            this.sdk=GalnerenSDK.getInstance(this.context.get());
       else
            this.sdk = GalnerenSDK.getInstance(this.context.get());
    }

    public void wakeUpAlarm()
    {
        try
        {
            // Scheduling proceeds only when the "wake_up" tag query returns a null or empty list.
            if(isWorkToBeScheduled())
            {
                if(GalnerenSDK.getSDKStatus(context.get()))
                {
                    try
                    {
                        Calendar currentDate = Calendar.getInstance();
                        long timeNow = currentDate.getTimeInMillis();

                        // At or after 8:00 the target moves to tomorrow. For example, at 14:30 the
                        // next run is tomorrow at 8:00, a delay of 17.5 hours, while at 7:00 it is
                        // today at 8:00, one hour away.
                        if(currentDate.get(Calendar.HOUR_OF_DAY) > 8 || currentDate.get(Calendar.HOUR_OF_DAY) == 8)
                            currentDate.add(Calendar.DATE, 1);

                        // Clearing minutes, seconds and milliseconds pins the target to exactly
                        // 8:00:00.000, so the initial delay is the exact gap from timeNow.
                        currentDate.set(Calendar.HOUR_OF_DAY, 8);
                        currentDate.set(Calendar.MINUTE, 0);
                        currentDate.set(Calendar.SECOND, 0);
                        currentDate.set(Calendar.MILLISECOND, 0);

                        // Runs WakeUpService once a day after that delay; failed runs retry with a
                        // linear backoff starting at 10 seconds.
                        PeriodicWorkRequest periodicWorkRequest =
                                new PeriodicWorkRequest.Builder(WakeUpService.class, 1, TimeUnit.DAYS)
                                        .setInitialDelay(currentDate.getTimeInMillis() - timeNow, TimeUnit.MILLISECONDS)
                                        .addTag("wake_up")
                                        .setConstraints(Constraints.NONE)
                                        .setBackoffCriteria(BackoffPolicy.LINEAR,10000L,TimeUnit.MILLISECONDS)
                                        .build();

                        // REPLACE cancels any queued work with the unique name "wake_up" and
                        // enqueues this request in its place.
                        WorkManager.getInstance(context.get())
                                .enqueueUniquePeriodicWork(
                                        "wake_up",
                                        ExistingPeriodicWorkPolicy.REPLACE, //Existing Periodic Work policy
                                        periodicWorkRequest //work request
                                );
                    }
                    catch(Exception e)
                    {
                        LogE.printMe(e);
                        netWorkCall.allModuleIssues(Logger.getMethodName(e), "waking up Alarm at 8 AM", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Catches failures from the schedule check or the SDK status lookup and reports them
            // the same way as the inner block.
            LogE.printMe(e.toString());
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "waking up Alarm at 8 AM", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Blocks the calling thread until WorkManager answers the tag query. Returns false both when
     * work exists and when the query fails, so a failed lookup never schedules.
     */
    private boolean isWorkToBeScheduled() {
        try {
            List<WorkInfo> periodicStatuses;
            periodicStatuses = WorkManager.getInstance(context.get()).getWorkInfosByTag("wake_up").get();
            if (periodicStatuses == null || periodicStatuses.isEmpty()) return true;
            else{
                LogE.printMe(" this periodic task has been previously scheduled");
                return false;
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "checking work scheduled or not","ERROR","Exception",e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            return false;
        }
    }

    /**
     * Setting the alarm as per the publisher information exists with us
     * The sync interval is shortened during the morning and evening hours of the configured time period
     */

    public void setAlarm()
    {
        if(GalnerenSDK.getSDKStatus(context.get())) {
            LogE.printMe("scheduleAdInvoker : Ad interval registered ");
            SharedPreference sharedPreference = SharedPreference.getInstance(context.get());
            try {
                // Either value is null when nothing was stored; the resulting NullPointerException
                // is caught below and skips normalisation.
                String from_time = sharedPreference.getString("limit_from", null);
                String to_time = sharedPreference.getString("limit_to", null);
                LogE.printMe("FROM_TIME_FROM_DB:" + from_time + " TO_TIME_FROM_DB:" + to_time
                        + " AD_COUNT:");
                try {
                    // Equal limits leave no window, so the end is reset to 8 PM and saved.
                    if (from_time.equals(to_time)) {
                        to_time = "08:00 PM";
                        sharedPreference.setString("limit_to", to_time);
                    }
                    // A value longer than five characters is taken to carry an AM/PM marker, as in
                    // "09:00 AM", and becomes "09:00". Shorter 24-hour values keep their hour here
                    // but are saved back in 12-hour form.
                    if (from_time.length() > 5) {
                        from_time = convertTimeTo24Hour(from_time);
                        to_time = convertTimeTo24Hour(to_time);
                    } else {
                        int time = Integer.parseInt(from_time.substring(0, from_time.indexOf(":")));
                        // For example, "14:30" becomes "14:30 PM" locally and is stored as "02:30
                        // PM", because the HH:mm parse stops after the minutes; "09:15" is stored
                        // as "09:15 AM".
                        if (time >= 12) {
                            from_time = from_time + " PM";
                            sharedPreference.setString("limit_from", convertTimeTo12Hour(from_time));
                        } else {
                            from_time = from_time + " AM";
                            sharedPreference.setString("limit_from", from_time);
                        }
                        int tot_time = Integer.parseInt(to_time.substring(0, to_time.indexOf(":")));
                        if (tot_time >= 12) {
                            to_time = to_time + " PM";
                            sharedPreference.setString("limit_to", convertTimeTo12Hour(to_time));
                        } else {
                            to_time = to_time + " AM";
                            sharedPreference.setString("limit_to", to_time);
                        }
                        LogE.printMe("FROM_TIME_CHANGED_TO:" + from_time + " TO_TIME_FROM_DB:" + to_time
                                + " AD_COUNT:");
                    }
                } catch (Exception e) {
                    LogE.printMe(e);
                }
                try {
                    // Only the hour before the colon is used; for example, "14:30 PM" gives 14.
                    int fromDateInt = Integer.parseInt(from_time.substring(0, from_time.indexOf(":")));
                    int toDateInt = Integer.parseInt(to_time.substring(0, to_time.indexOf(":")));
                    int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // This local exists only inside this block; the builder further down reads the
                    // field, which is why the value is copied into it.
                    int syncInterVal = sdk.getPublisherInfo().getSyncInterval();
                    this.syncInterVal = syncInterVal;
                    // The window runs from the start hour up to 11:00 and from 16:00 up to the end
                    // hour; with limits 9 and 20, hours 9–10 and 16–19 qualify. An interval of 30
                    // or more drops by 15, so 60 becomes 45, while 20 stays 20.
                    if ((currentTime >= fromDateInt && currentTime < 11) || (currentTime >= 16 && currentTime < toDateInt)) {
                        if (syncInterVal - 30 >= 0) {
                            syncInterVal = syncInterVal - 15;
                            this.syncInterVal = syncInterVal;
                        }
                    }
                } catch (Exception e) {
                    LogE.printMe(e);

                }
                try{
                    // Logs the current config and today's counts before scheduling.
                    SdkStats.displayStats(context.get());
                    LogE.printMe("initialising Alarm Call Event");
                    // Runs UploadWorker every syncInterVal minutes under the tag "ad_display",
                    // with a linear backoff starting at 10 seconds.
                    PeriodicWorkRequest periodicWorkRequest =
                            new PeriodicWorkRequest.Builder(UploadWorker.class, syncInterVal, TimeUnit.MINUTES)
                                    .addTag("ad_display")
                                    .setConstraints(Constraints.NONE)
                                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                                    .build();

                    // UPDATE keeps an already enqueued "ad_display" work item and swaps in this
                    // request's settings instead of cancelling it.
                    WorkManager.getInstance(context.get())
                            .enqueueUniquePeriodicWork(
                                    "ad_display",
                                    ExistingPeriodicWorkPolicy.UPDATE,
                                    periodicWorkRequest
                            );
                }catch (Exception e){
                    LogE.printMe(e);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                netWorkCall.allModuleIssues(Logger.getMethodName(e), "setting alarm","ERROR","Exception",e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            }
        }
    }

    /**
     * First tries an "hh:mm a" parse in the default locale. If that yields nothing, the fallback
     * splits on the colon: the hour modulo 12, plus 12 when "PM" appears, followed by the colon
     * and two minute digits. For example, "1:00 PM" gives 1 and ":00", so "13:00"; "12:30 AM"
     * gives "00:30". Input without a colon throws, and the method returns an empty string.
     */
    public static String convertTimeTo24Hour(String time) {
        try {
            // Converts time like 1:00 PM to 13:00
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            Date dateObj = null;
            try {
                dateObj = df.parse(time);
            } catch (ParseException e) {
                LogE.printMe(e.getMessage());
            }
            String time24hrs = null;
            if (dateObj != null)
                time24hrs = sdf.format(dateObj);
            if (time24hrs == null || time24hrs.isEmpty()) {
                int time_hour = Integer.parseInt(time.substring(0, time.indexOf(":"))) % 12;
                String minutes = time.substring(time.indexOf(":"), time.indexOf(":") + 3);
                if (time.contains("PM")) {
                    time24hrs = (time_hour + 12) + minutes;
                } else {
                    if (time_hour < 10)
                        time24hrs = "0" + time_hour + minutes;
                    else
                        time24hrs = time_hour + minutes;
                }
            }
            return time24hrs;
        } catch (Exception ex) {
            LogE.printMe(ex);
            return "";
        }
    }

    /**
     * On a parse failure it returns the input unchanged, so callers still store a string.
     */
    public static String convertTimeTo12Hour(String time) {
        try {
            // Converts time like 13:00 to 01:00 PM, the form convertTimeTo24Hour reads back
            Date dateObj = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dateObj);
        } catch (ParseException ex) {
            LogE.printMe(ex);
            return time;
        }
    }


}
