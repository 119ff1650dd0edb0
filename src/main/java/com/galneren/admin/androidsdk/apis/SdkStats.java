/*
 * Writes the current publisher settings and today's counters to the debug log. The settings come
 * from the SDK singleton's publisher config and the counts from the database for today's date.
 */
package com.galneren.admin.androidsdk.apis;

import android.content.Context;

import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.PublisherConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkStats {

    public static void displayStats(Context context)
    {
        try
        {
            GalnerenSDK galnerenSDK = GalnerenSDK.getInstance(context);
            DatabaseOperations operations = DatabaseOperations.getInstance(context);

            // Today's date as yyyy-MM-dd in the default locale is the key for both database
            // counts.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String today = sdf.format(new Date());

            // Both counts use the "normal" type. The pull count is logged against the daily push
            // limit, and the notification count against the daily ad target.
            long currentShown = operations.getNotificationPullCount(today, "normal");
            PublisherConfig publisherConfig = galnerenSDK.getPublisherInfo();

            long currentDailyAdDisplayed = operations.getCountOfNotification(today, "normal");

            LogE.printMe("isEndOfCall :"+publisherConfig.isEndofCall());
            LogE.printMe("isAlarm :"+publisherConfig.isAlarm());
            LogE.printMe("isShowNotification :"+publisherConfig.isShowNotification());
            LogE.printMe("dailyPushLimit :"+publisherConfig.getDailyPushLimit()+", currentNotificationShown :"+currentShown);
            LogE.printMe("maxNotificationsPullCount :"+publisherConfig.getMaxNotificationsPullCount());
            LogE.printMe("notificationExpiry :"+publisherConfig.getNotificationExpiry());
            LogE.printMe("dailyAdTarget :"+publisherConfig.getDailyAdTarget()+", currentDailyAdCount :"+currentDailyAdDisplayed);
            LogE.printMe("isMaintenance :"+publisherConfig.isMaint());
            LogE.printMe("adDisplayMode :"+publisherConfig.getAdDisplayMode());
            LogE.printMe("syncInterval :"+publisherConfig.getSyncInterval());
            LogE.printMe("Debug Mode :"+publisherConfig.getDebugMode());
        }
        catch(Exception e)
        {
            // Any failure, including a null publisher config, is logged and passed to
            // CommonUtils.logError instead of being thrown, so setAlarm goes on to scheduling.
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }
}
