package com.galneren.admin.androidsdk.service;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galneren.admin.androidsdk.apis.AlarmCallEvent;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.apis.SdkStats;
import com.galneren.admin.androidsdk.utils.mtrack.GPSTracker;
import com.galneren.admin.androidsdk.model.eventlog.EventLogModel;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UploadWorker extends Worker {
    private NetWorkCall netWorkCall;

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
            LogE.printMe("onStartJob : AdDisplayService");
            if (GalnerenSDK.getSDKStatus(getApplicationContext())) {
                try {
                    SharedPreference sharedPreference = SharedPreference.getInstance(getApplicationContext());
                    netWorkCall = NetWorkCall.getInstance(getApplicationContext());

                    try {
                        if (GalnerenSDK.getInstance(getApplicationContext()).getPublisherInfo().isLogalarmevent()) {
                            DatabaseOperations db = DatabaseOperations.getInstance(getApplicationContext());
                            String CACHE_DIR_PATH = getApplicationContext().getCacheDir().getAbsolutePath();
                            EventLogModel eventLogModel = new EventLogModel();
                            GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
                            eventLogModel.setBattery(CommonUtils.getBatteryPercentage(getApplicationContext()));
                            eventLogModel.setLatitude(gpsTracker.getLatitude());
                            eventLogModel.setLongitude(gpsTracker.getLongitude());
                            eventLogModel.setMemory(CommonUtils.getAvailableSpace(CACHE_DIR_PATH));
                            eventLogModel.setEvent("event_alarm");
                            eventLogModel.setNetwork(CommonUtils.checkNetworkType(getApplicationContext()));
                            String date = CommonUtils.getCurrentFormattedDate();
                            eventLogModel.setCreatedDate(date);
                            Cursor res = db.getEventCount("event_alarm");
                            int eventCount = 0;
                            if (res.getCount() > 0) {
                                eventCount = res.getInt(res.getColumnIndex("event_count"));
                            }
                            res.close();
                            eventLogModel.setEventCount(eventCount + 1);
                            db.insertDisplayLog(eventLogModel, eventCount);
                        }
                    } catch (Exception e) {
                        LogE.printMe(e);
                        CommonUtils.logError(e);
                    }
                    SdkStats.displayStats(getApplicationContext());
                    String FROM_TIME_FROM_DB = sharedPreference.getString("limit_from", null);
                    String TO_TIME_FROM_DB = sharedPreference.getString("limit_to", null);

                    String FROM_TIME_CHANGED_TO;
                    LogE.printMe("FROM_TIME_FROM_DB:" + FROM_TIME_FROM_DB + " TO_TIME_FROM_DB:" + TO_TIME_FROM_DB + " AD_COUNT:");

                    if (FROM_TIME_FROM_DB.equals(TO_TIME_FROM_DB)) {
                        sharedPreference.setString("limit_to", "08:00 PM");
                        TO_TIME_FROM_DB = "08:00 PM";
                    }

                    if (FROM_TIME_FROM_DB.length() > 5) {
                        FROM_TIME_CHANGED_TO = AlarmCallEvent.convertTimeTo24Hour(FROM_TIME_FROM_DB);
                        TO_TIME_FROM_DB = AlarmCallEvent.convertTimeTo24Hour(TO_TIME_FROM_DB);
                    } else {
                        int hour = Integer.parseInt(FROM_TIME_FROM_DB.substring(0, FROM_TIME_FROM_DB.indexOf(":")));
                        if (hour >= 12) {
                            FROM_TIME_CHANGED_TO = FROM_TIME_FROM_DB + " PM";
                            sharedPreference.setString("limit_from", AlarmCallEvent.convertTimeTo12Hour(FROM_TIME_CHANGED_TO));
                        } else {
                            FROM_TIME_CHANGED_TO = FROM_TIME_FROM_DB + " AM";
                            sharedPreference.setString("limit_from", FROM_TIME_CHANGED_TO);
                        }

                        hour = Integer.parseInt(TO_TIME_FROM_DB.substring(0, TO_TIME_FROM_DB.indexOf(":")));
                        if (hour >= 12) {
                            TO_TIME_FROM_DB += " PM";
                            sharedPreference.setString("limit_to", AlarmCallEvent.convertTimeTo12Hour(TO_TIME_FROM_DB));
                        } else {
                            TO_TIME_FROM_DB += " AM";
                            sharedPreference.setString("limit_to", TO_TIME_FROM_DB);
                        }
                        LogE.printMe("FROM_TIME_CHANGED_TO:" + FROM_TIME_CHANGED_TO + " TO_TIME_FROM_DB:" + TO_TIME_FROM_DB + " AD_COUNT:");
                    }
                    int startTime = Integer.parseInt(FROM_TIME_CHANGED_TO.substring(0, FROM_TIME_CHANGED_TO.indexOf(":")));
                    int endTime = Integer.parseInt(TO_TIME_FROM_DB.substring(0, TO_TIME_FROM_DB.indexOf(":")));

                    try {
                        boolean isBetween = CommonUtils.isCurrentTimeBetween(startTime, endTime);
                        if (isBetween) {
                            PublisherConfig publisherConfig = GalnerenSDK.getInstance(getApplicationContext()).getPublisherInfo();
                            DatabaseOperations db = DatabaseOperations.getInstance(getApplicationContext());
                            String date = new SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    Locale.getDefault()
                            ).format(new Date());
                            long count = db.getCountOfNotification(date, "normal");
                            long lastAdTime = db.getMaxNotificationTime();
                            try {
                                long deltaTime = System.currentTimeMillis() - lastAdTime;
                                long syncTime = (publisherConfig.getSyncInterval() * 60 * 1000) / 4;
                                if (publisherConfig != null && (publisherConfig.isShowNotification()) && !publisherConfig.isMaint() && publisherConfig.isAlarm()) {
                                    if (count < publisherConfig.getDailyAdTarget()) {
                                        if (deltaTime > syncTime) {
                                            if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                                                netWorkCall.getContentsForNotification("event_alarm");
                                            } else {
                                                LogE.printMe("No Internet Available : event_alarm");
                                                netWorkCall.allModuleIssues(Logger.getMethodName(null),
                                                        "No Internet Available", "ERROR", "Exception",
                                                        "No Network", Logger.getLineNumber(null),
                                                        Logger.getClassName(null));
                                            }

                                        }
                                    }
                                }
                                LogE.printMe("Alarm Call interval Validation for Notification: LastAdTime:" + deltaTime + " syncTime:" + syncTime + (deltaTime > syncTime));
                                SdkStats.displayStats(getApplicationContext());
                            } catch (Exception e) {
                                LogE.printMe(e);
                            }

                        } else {
                            LogE.printMe("TIME_OUTSIDE_OF_DISPLAY_TIME_LIMIT");
                        }
                    } catch (Exception e) {
                        LogE.printMe(e);
                        netWorkCall.allModuleIssues(Logger.getMethodName(e),
                                "checking condition to display content feed notification", "ERROR", "Exception",
                                e.toString(), Logger.getLineNumber(e),
                                Logger.getClassName(e));
                    }
                } catch (Exception e) {
                    LogE.printMe(e);
                    netWorkCall.allModuleIssues(Logger.getMethodName(e),
                            "checking condition to display content feed notification", "ERROR", "Exception",
                            e.toString(), Logger.getLineNumber(e),
                            Logger.getClassName(e));
                }
            }
        return Result.success();
    }
}
