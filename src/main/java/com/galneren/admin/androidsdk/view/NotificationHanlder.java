/*
 * Receives Firebase push messages for the SDK, reads a command from a JSON object stored under a
 * fixed data key, and carries it out. handlePushNotification checks that the SDK is enabled, then
 * initialises and syncs it. isGalnerenMessage parses the command and records it in currentCommand
 * as one of the five command constants. handleNotification maps that command to a number and,
 * about two seconds later on the main thread, does one of five things: sends logs, shows parsed
 * content, fetches content, posts a link notification through showNotification, or changes the
 * debug level. Failures go to the context cast to GalnerenErrorListener, or to
 * NetWorkCall.allModuleIssues.
 */
package com.galneren.admin.androidsdk.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;
import com.galneren.admin.androidsdk.model.CommandModel;
import com.galneren.admin.androidsdk.model.ContentResponse;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.GalnerenError;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class NotificationHanlder {


    /*fields*/
    private Context context;
    /**
     * Reassigned from NetWorkCall.getInstance at each entry point and in each catch block before
     * use.
     */
    private NetWorkCall netWorkCall;
    // Currently received command
    private String currentCommand;
    // Push command to get list of article
    public static final String COMMAND_RANDOM = "random_content";
    public static final String COMMAND_DEBUG = "debug_mode";
    public static final String COMMAND_SEND_LOGS = "send_logs";
    public static final String COMMAND_SHOW_CONTENT = "show_content";
    /**
     * Matched case-insensitively like the other commands, but stored in this upper-case form,
     * which is the exact form the switch in handleNotification compares against.
     */
    public static final String COMMAND_LAUNCH = "LAUNCH";
    private SharedPreference preference;
    /**
     * Set by handlePushNotification. handleNotification reads its publisher info for the daily
     * push limit, so show_content handling depends on an earlier handlePushNotification call on
     * the same instance.
     */
    private GalnerenSDK sdk;
    public NotificationHanlder() {
    }
    /**
     * Only place in this class that assigns the context field. isGalnerenMessage checks that field
     * before reporting an invalid command, and the send_logs branch passes it to NetWorkCall.
     */
    public void handleLocalNotification(Context context) {
        this.context = context;
        netWorkCall = NetWorkCall.getInstance(context);
    }
    public void handlePushNotification(RemoteMessage remoteMessage, Context context) {
        // When the SDK status for this context is off, the message is ignored entirely.
        if (GalnerenSDK.getSDKStatus(context)) {
            try {
                // Cleared first so that a message whose command is unknown, or fails to parse, is
                // not run with the previous message's command.
                currentCommand = "";
                this.netWorkCall = NetWorkCall.getInstance(context);
                // Sets the log location before the first LogE.printMe call below.
                LogE.initLogPath(context.getApplicationContext());
                LogE.printMe("############################################");
                LogE.printMe("FIREBASE_SERVICE : Galneren notification received. Message ID:" + remoteMessage.getMessageId());
                // The initialised instance is kept in sdk for the daily limit check in
                // handleNotification.
                sdk = GalnerenSDK.getInstance(context).initialize(context);
                sdk.sync();
                // Created once per handler and reused for later messages.
                if (preference == null)
                    preference = SharedPreference.getInstance(context.getApplicationContext());

                String messagId = remoteMessage.getMessageId();

                // Check if message contains a data payload.
                if (remoteMessage.getData().size() > 0) {
                    Map<String, String> data = remoteMessage.getData();
                    LogE.printMe("FIREBASE_SERVICE : Message data payload: " + data);
                    LogE.diagnosticsLog("RECEIVED_DATA_PUSH_NOTIFICATION : " +data);

                    // isGalnerenMessage also sets currentCommand as a side effect, so the check
                    // below must come after this call.
                    if (isGalnerenMessage(data)) {
                        if (currentCommand != null && !currentCommand.isEmpty()) {
                            this.netWorkCall = NetWorkCall.getInstance(context);
                            handleNotification(currentCommand, messagId, remoteMessage.getData(), remoteMessage, context);
                        }
                        if (remoteMessage.getNotification() != null) {
                            LogE.printMe("Remote push notification: " + remoteMessage.getNotification());
                            LogE.diagnosticsLog("RECEIVED_TEXT_PUSH_NOTIFICATION : " + remoteMessage.getNotification());
                        }
                    }
                }

                // Check if message contains a notification payload.
                if (remoteMessage.getNotification() != null) {
                    LogE.printMe("Message Notification Body: " + remoteMessage.getNotification().getBody());
                    LogE.diagnosticsLog("RECEIVED_TEXT_PUSH_NOTIFICATION : "+ remoteMessage.getNotification().getBody());
                }
            } catch (Exception e) {
                // Sends error code 13 with the exception message to the context cast to
                // GalnerenErrorListener, then logs the same exception to allModuleIssues.
                errorPublisher(e, 13, (GalnerenErrorListener) context);
                LogE.printMe(e);
                this.netWorkCall = NetWorkCall.getInstance(context);
                netWorkCall.allModuleIssues(Logger.getMethodName(e),"handling push Notification","ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));

            }
        }
    }
    /**
     * Wraps the exception message in a GalnerenError with the given code and an empty third field;
     * with a null listener the error is dropped.
     */
    private static void errorPublisher(Exception e, int errorCode, GalnerenErrorListener galnerenError) {

        GalnerenError error = new GalnerenError(errorCode, e.getMessage(), "");
        if (galnerenError != null) {
            galnerenError.onError(error);
        }

    }
    /**
     * Parses the JSON object under the fixed data key into a CommandModel and compares its command
     * case-insensitively against the five constants. On a match it stores the constant itself and
     * returns true; for example "Send_Logs" becomes COMMAND_SEND_LOGS, so the case-sensitive
     * switch later still matches. An unknown command returns false and raises error 13 only when
     * the context field is set. A missing key or a null command throws, returns false, and is
     * reported to allModuleIssues.
     */
    private boolean isGalnerenMessage(Map<String, String> data) {
        boolean galnerenMessage = true;
        try {
            String dataStr = new JSONObject(data).get("60f88dcd647f5d15d6ed1856a1ba5b7").toString();
            CommandModel commandModel = new Gson().fromJson(dataStr, CommandModel.class);
            if (commandModel.getCommand().equalsIgnoreCase(COMMAND_SEND_LOGS))
                currentCommand = COMMAND_SEND_LOGS;
            else if (commandModel.getCommand().equalsIgnoreCase(COMMAND_SHOW_CONTENT))
                currentCommand = COMMAND_SHOW_CONTENT;
            else if (commandModel.getCommand().equalsIgnoreCase(COMMAND_LAUNCH))
                currentCommand = COMMAND_LAUNCH;
            else if (commandModel.getCommand().equalsIgnoreCase(COMMAND_DEBUG))
                currentCommand = COMMAND_DEBUG;
            else if (commandModel.getCommand().equalsIgnoreCase(COMMAND_RANDOM))
                currentCommand = COMMAND_RANDOM;

                else {
                galnerenMessage = false;
                if (context != null) {
                    GalnerenError error = new GalnerenError(13, "Invalid Commands", "");
                    GalnerenErrorListener galnerenError = (GalnerenErrorListener) context;
                    if (galnerenError != null) {
                        galnerenError.onError(error);
                    }
                }
            }

        } catch (Exception e) {
            galnerenMessage = false;
            e.printStackTrace();
            this.netWorkCall = NetWorkCall.getInstance(context);
            netWorkCall.allModuleIssues(Logger.getMethodName(e),"checking the command from push Notification","ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));

        }
        return galnerenMessage;
    }
    /**
     * A new thread only posts the work to a main-looper Handler with a 2000 ms delay, so the
     * command body runs on the main thread about two seconds after this call. Each branch catches
     * its own exceptions, so one failed command does not reach the outer catch.
     */
    public void handleNotification(String command, String messagId, Map<String, String> data, RemoteMessage remoteMessage, Context context) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                Looper.prepare(); //Initialize Looper

                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Stays -1 when command matches no constant, which leads to the
                            // Invalid Commands branch at the end.
                            int galnerenCommand = -1;

                            // Exact, case-sensitive comparison that relies on isGalnerenMessage
                            // having stored the canonical constant.
                            switch (command) {
                                case COMMAND_LAUNCH:
                                    galnerenCommand = 3;
                                    break;

                                case COMMAND_SHOW_CONTENT:
                                    galnerenCommand = 1;
                                    break;

                                case COMMAND_SEND_LOGS:
                                    galnerenCommand = 0;
                                    break;

                                case COMMAND_RANDOM:
                                    galnerenCommand = 2;
                                    break;

                                case COMMAND_DEBUG:
                                    galnerenCommand = 4;
                                    break;
                            }

                            if (galnerenCommand == 0) {
                                try {
                                    // Sending moves off the main thread after five more seconds,
                                    // so logs go out roughly seven seconds (2 + 5) after
                                    // handleNotification is called.
                                    new Thread(()->{
                                        try {
                                            Thread.sleep(5000);
                                        } catch (InterruptedException e) {
                                            LogE.printMe(e);

                                        }
                                        // Uses the context field, not the context parameter.
                                        NetWorkCall netWorkCall = NetWorkCall.getInstance(NotificationHanlder.this.context);
                                        netWorkCall.sendLogs();
                                    }).start();
                                } catch (Exception e) {
                                    LogE.printMe(e);
                                }
                            } else if (galnerenCommand == 1) {
                                try {
                                    // The same JSON value is read again, this time as a
                                    // ContentResponse, and turned into a GalnerenContent and then
                                    // a GalnerenMessage.
                                    String dataStr = new JSONObject(data).get("60f88dcd647f5d15d6ed1856a1ba5b7").toString();
                                    ContentResponse contentResponse = new Gson().fromJson(dataStr, ContentResponse.class);

                                    GalnerenContent galnerenContent = new GalnerenContent();
                                    galnerenContent.parseFrom(contentResponse);

                                    GalnerenMessage message = new GalnerenMessage();
                                    netWorkCall = NetWorkCall.getInstance(NotificationHanlder.this.context);
                                    message.setNetWorkCall(netWorkCall);
                                    message.parseFrom(galnerenContent);
                                    // Today's date as yyyy-MM-dd in the default locale selects the
                                    // stored count of normal notification pulls.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    Date currentTime = new Date();
                                    long todaysPull = DatabaseOperations.getInstance(context).getNotificationPullCount(simpleDateFormat.format(currentTime), "normal");
                                    // Blocks only when today's count has reached the publisher's
                                    // daily limit and the priority is neither high nor low. For
                                    // example, with a limit of 5 and 5 pulls today, a
                                    // high-priority item is still built, while a "medium" one
                                    // raises Invalid Priority and returns without building.
                                    if (todaysPull >= sdk.getPublisherInfo().getDailyPushLimit() && !galnerenContent.getPriority().equalsIgnoreCase("high") && !galnerenContent.getPriority().equalsIgnoreCase("low")) {
                                        if (context != null) {
                                            GalnerenError error = new GalnerenError(13, "Invalid Priority", "");
                                            GalnerenErrorListener galnerenError = (GalnerenErrorListener) context;
                                            if (galnerenError != null) {
                                                galnerenError.onError(error);
                                            }
                                        }
                                        return;
                                    }
                                    message.build(context, "push_notification");

                                } catch (Exception e) {
                                    errorPublisher(e, 13, (GalnerenErrorListener) context);
                                    e.printStackTrace();
                                }

                            } else if (galnerenCommand == 2) {
                                try {
                                    netWorkCall = NetWorkCall.getInstance(context);
                                    // Fetching is left to NetWorkCall with the push_notification
                                    // label.
                                    netWorkCall.getContentsForNotification("push_notification");
                                } catch (Exception e) {
                                    errorPublisher(e, 13, (GalnerenErrorListener) context);
                                    LogE.printMe(e);
                                }
                            } else if (galnerenCommand == 3) {
                                try {
                                    showNotification(data, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (galnerenCommand == 4) {
                                try {
                                    String dataStr = new JSONObject(data).get("60f88dcd647f5d15d6ed1856a1ba5b7").toString();
                                    CommandModel debugCommand = new Gson().fromJson(dataStr, CommandModel.class);
                                    // Levels 0 through 5 are applied and synced; any other level
                                    // is ignored without an error.
                                    if(debugCommand.getLevel()>=0&&debugCommand.getLevel()<=5){
                                        GalnerenSDK sdk = GalnerenSDK.getInstance(context);
                                        sdk.setDebugMode(debugCommand.getLevel());
                                        sdk.sync();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Reached for a command outside the five constants; reports error
                                // 13 to the context listener.
                                if (context != null) {
                                    GalnerenError error = new GalnerenError(13, "Invalid Commands", "");
                                    GalnerenErrorListener galnerenError = (GalnerenErrorListener) context;
                                    if (galnerenError != null) {
                                        galnerenError.onError(error);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Catches only exceptions outside the branch try blocks, such as a
                            // null command reaching the switch.
                            LogE.printMe(e);
                            netWorkCall = NetWorkCall.getInstance(context);
                            netWorkCall.allModuleIssues(Logger.getMethodName(e),"handling push Notification based on Command","ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));

                        }
                    }
                }, 2000);
                Looper.myLooper().quitSafely(); // the command runs on the main looper: nothing is left for this thread
                Looper.loop();
            }
        };
        t.start();

    }
    /**
     * Posts a notification titled and worded from the command's title and summary; tapping it
     * opens WebLauncherActivity with the command's website as the "website" extra.
     */
    public void showNotification( Map<String, String> data, Context context) {
        try {
            String dataStr = new JSONObject(data).get("60f88dcd647f5d15d6ed1856a1ba5b7").toString();

            CommandModel commandModel = new Gson().fromJson(dataStr, CommandModel.class);
            GalnerenSDK instance = GalnerenSDK.getInstance(context);
            PublisherConfig publisherConfig = instance.getPublisherInfo();
            SharedPreference sharedPreference = SharedPreference.getInstance(context);
            // The same id serves as both the PendingIntent request code and the notification id,
            // so each notification keeps its own intent extras instead of replacing an earlier
            // one's.
            int nextNotifId = CommonUtils.getNextNotifId(sharedPreference, context);
            Intent notificationIntent = new Intent(context.getApplicationContext(), WebLauncherActivity.class);
            notificationIntent.putExtra("website", commandModel.getWebsite());
            PendingIntent contentIntent = PendingIntent.getActivity(context, nextNotifId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int logo;

            // A stored logo of 0 falls back to the bundled notification drawable.
            if (instance.getLogo() == 0) {
                logo = R.drawable.notification;
            } else {
                logo = instance.getLogo();
            }

            // Sets only the channel's display name, which falls back to the app name when null or
            // empty; the channel id stays "Galneren Notification".
            String channel = publisherConfig.getNotificationChannel();

            if (channel == null || channel.isEmpty())
                channel = CommonUtils.getApplicationName(context);

            // The timeout of 21600000 ms cancels the notification after 6 hours (21600000 /
            // 3600000) if it is still showing.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "Galneren Notification")
                            .setSmallIcon(logo)
                            .setContentTitle(commandModel.getTitle())
                            .setContentText(commandModel.getSummary()).setAutoCancel(true)
                            .setSound(defaultUri)
                            .setTimeoutAfter(21600000)
                            // Add the pending intent to the notification builder
                            .setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            builder.setSmallIcon(logo);

            builder.setColor(context.getApplicationContext().getResources().getColor(R.color.black));
            // PRIORITY_MAX affects only versions before Android 8; from then on the channel's
            // IMPORTANCE_HIGH decides.
            builder.setPriority(Notification.PRIORITY_MAX);

            // Channels exist only from API 26. The id must match the builder's channel id, and
            // creating the same channel again on later calls is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("Galneren Notification",
                        channel, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);


            }

            Notification notification = builder.build();
            notificationManager.notify(nextNotifId, notification);

        } catch (Exception e) {
            // The same reporting as in handlePushNotification, with a context string naming this
            // step.
            errorPublisher(e, 13, (GalnerenErrorListener) context);
            LogE.printMe(e);
            netWorkCall = NetWorkCall.getInstance(context);
            netWorkCall.allModuleIssues(Logger.getMethodName(e),"building push Notification","ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));


        }
    }
}
