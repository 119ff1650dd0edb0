package com.galneren.admin.androidsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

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
import com.galneren.admin.androidsdk.view.GalnerenImmediate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallReceiver extends BroadcastReceiver {
    private NetWorkCall netWorkCall;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GalnerenSDK.getSDKStatus(context)) {
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                context.getApplicationContext();
                GalnerenSDK sdk = GalnerenSDK.getInstance(context);
                netWorkCall = NetWorkCall.getInstance(context.getApplicationContext());

                try {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    // Incoming call is ringing
                    if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                        LogE.printMe("eventStartConstant##########  EVENT_INCOMING_CALL ##########");

                        LogE.printMe("eventStartConstant##########  EVENT_END_CALL(INCOMING_CALL) ##########");
                    } else if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                        LogE.printMe("eventStartConstant##########  EVENT_END_CALL(OUTGOING_CALL) ##########");
                        SdkStats.displayStats(context);
                        try {
                            if (sdk.getPublisherInfo().isLogendofcall()) {
                                DatabaseOperations db = DatabaseOperations.getInstance(context);

                                String CACHE_DIR_PATH = context.getCacheDir().getAbsolutePath();
                                EventLogModel eventLogModel = new EventLogModel();
                                GPSTracker gpsTracker = new GPSTracker(context);
                                eventLogModel.setBattery(CommonUtils.getBatteryPercentage(context));
                                eventLogModel.setLatitude(gpsTracker.getLatitude());
                                eventLogModel.setLongitude(gpsTracker.getLongitude());
                                eventLogModel.setMemory(CommonUtils.getAvailableSpace(CACHE_DIR_PATH));
                                eventLogModel.setEvent("end_of_call");
                                eventLogModel.setNetwork(CommonUtils.checkNetworkType(context));
                                String date = CommonUtils.getCurrentFormattedDate();
                                eventLogModel.setCreatedDate(date);
                                Cursor res = db.getEventCount("end_of_call");
                                int eventCount = 0;
                                if (res.getCount() > 0) {
                                    eventCount = res.getInt(res.getColumnIndex("event_count"));
                                }
                                res.close();
                                eventLogModel.setEventCount(eventCount + 1);
                                db.insertDisplayLog(eventLogModel, eventCount);
                            }
                            SharedPreference sharedPreference = SharedPreference.getInstance(context);
                            String FROM_TIME_FROM_DB = sharedPreference.getString("limit_from", null);
                            String TO_TIME_FROM_DB = sharedPreference.getString("limit_to", null);

                            String FROM_TIME_CHANGED_TO;
                            LogE.printMe("FROM_TIME_FROM_DB:" + FROM_TIME_FROM_DB + " TO_TIME_FROM_DB:" + TO_TIME_FROM_DB);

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
                                LogE.printMe("FROM_TIME_CHANGED_TO:" + FROM_TIME_CHANGED_TO + " TO_TIME_FROM_DB:" + TO_TIME_FROM_DB);
                            }
                            if (CommonUtils.isCurrentTimeBetween(Integer.parseInt(FROM_TIME_CHANGED_TO.substring(0, FROM_TIME_CHANGED_TO.indexOf(":"))),
                                    Integer.parseInt(TO_TIME_FROM_DB.substring(0, TO_TIME_FROM_DB.indexOf(":"))))) {
                                PublisherConfig publisherConfig = sdk.getPublisherInfo();
                                Handler handler = new Handler(Looper.myLooper());
                                handler.post(() -> {
                                    try {
                                        DatabaseOperations db = DatabaseOperations.getInstance(context);
                                        String date = new SimpleDateFormat(
                                                "yyyy-MM-dd",
                                                Locale.getDefault()
                                        ).format(new Date());
                                        long count = db.getCountOfNotification(date, "normal");
                                        long lastAdTime = db.getMaxNotificationTime();
                                        long deltaTime = System.currentTimeMillis() - lastAdTime;
                                        long syncTime = publisherConfig.getSyncInterval() * 60 * 1000 / 4;
                                        if (publisherConfig != null && !publisherConfig.isMaint() && publisherConfig.isEndofCall() && count < publisherConfig.getDailyAdTarget()) {
                                            if (publisherConfig.getAdDisplayMode() == 0 && publisherConfig.isShowNotification() && deltaTime > syncTime) {
                                                LogE.printMe("calling End of Call content for Notification");
                                                if (CommonUtils.isNetworkAvailable(context)) {
                                                    netWorkCall.getContentsForNotification("end_of_call");
                                                } else {
                                                    LogE.printMe("No Internet Available : end_of_call");
                                                    netWorkCall.allModuleIssues(Logger.getMethodName(null),
                                                            "No Internet Available...", "ERROR", "Exception", "No Network Found",
                                                            Logger.getLineNumber(null), Logger.getClassName(null));
                                                }
                                            } else if (publisherConfig.getAdDisplayMode() == 1 && deltaTime > syncTime) {
                                                Intent immediateIntent = new Intent(context, GalnerenImmediate.class);
                                                immediateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(immediateIntent);
                                            }
                                            SdkStats.displayStats(context);
                                            LogE.printMe("End of Call interval Validation for Notification: LastAdTime:" + deltaTime + " syncTime:" + syncTime + (deltaTime > syncTime));
                                        } else {
                                            LogE.printMe("End Of Call Notification Cannot be Created");
                                            SdkStats.displayStats(context);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        netWorkCall.allModuleIssues(Logger.getMethodName(e),
                                                "calling content api from broadcast Receiver...", "ERROR", "Exception",
                                                e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                                    }
                                });

                            } else {
                                LogE.printMe("TIME_OUTSIDE_OF_DISPLAY_TIME_LIMIT");
                            }
                        } catch (Exception e) {
                            LogE.printMe(e);
                            netWorkCall.allModuleIssues(Logger.getMethodName(e),
                                    "when call is idle...", "ERROR", "Exception",
                                    e.toString(), Logger.getLineNumber(e),
                                    Logger.getClassName(e));
                        }

                    }

                } catch (Exception e) {
                    LogE.printMe(e);
                    netWorkCall.allModuleIssues(Logger.getMethodName(e),
                            "trying to obtain outgoing number...", "ERROR", "Exception",
                            e.toString(), Logger.getLineNumber(e),
                            Logger.getClassName(e));
                }
                LogE.printMe("eventStartConstant##########  EVENT CALL OnReceive completed ##########");
            }
        }
    }
}
