/*
 * Builds and posts a system notification for one content item, then posts it again with images
 * once they load. A message gets its fields from a content object or from setters, and build
 * starts a thread that runs buildNotification. That step assigns a notification id and stores its
 * details, plus an event log row for high priority pushes, then posts a text-only notification
 * that opens GalnerenShowAdActivity. It then hands off to the main thread, where
 * updateNotification loads the icon and image through Glide and also enqueues a download worker
 * whose result reaches the observer. The builder, manager, id and work LiveData are kept in fields
 * so later callbacks re-post under the same id, replacing the first notification instead of adding
 * another.
 */
package com.galneren.admin.androidsdk.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.utils.mtrack.GPSTracker;
import com.galneren.admin.androidsdk.model.NotificationDetails;
import com.galneren.admin.androidsdk.model.eventlog.EventLogModel;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.service.NotificationImageBitmapHolder;
import com.galneren.admin.androidsdk.service.NotificationImageDownloadWorker;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/*
 * this class has functions to build and show notification using the media files to the view
 */

public class GalnerenMessage implements Serializable{
    /**
     * Text and image URLs shown in the notification; parseFrom(GalnerenContent) fills them from
     * the content object, and the setters below can override them.
     */
    private String id,title, icon, message, image;
    private String sound = "sound";
    private String actionButton1 = "actionButton1";
    private String actionButton2 = "actionButton2";
    private String thumbnailurl = "thumbnailurl";
    private String image64, icon64;
    private GalnerenContent content;
    /**
     * Builder, manager and id are assigned in buildNotification and kept so the asynchronous image
     * callbacks and the work observer can rebuild and re-post the same notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private NetWorkCall netWorkCall;
    private int notifyId;
    private Bitmap iconBitmap, imageBitmap;
    private String priority;
    /**
     * Kept so the observer can detach itself from this LiveData once the download work reaches a
     * finished state.
     */
    private LiveData<WorkInfo> workInfoLiveData;

    public void parseFrom(RemoteMessage remoteMessage) {

        Map dataMap = remoteMessage.getData();
        new JSONObject(dataMap);

    }
    public void parseFrom(GalnerenContent content) {
        // The content object itself is kept because buildNotification serializes it to JSON for
        // the click intent.
        this.content = content;
        LogE.printMe("galnerenMessage-parseFrom-"+this.content.getArticleUrl());
        this.title = content.getTitle();
        this.icon = content.getIcon();
        this.image = content.getImage();
        this.message = content.getSummary();
        this.priority = content.getPriority();
        this.image64 = content.getImage64();
        this.icon64 = content.getIcon64();

    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setContent(GalnerenContent content) {
        this.content = content;
    }

    public void setImage64(String image64) {
        this.image64 = image64;
    }

    public void setIcon64(String icon64) {
        this.icon64 = icon64;
    }

    public void setNetWorkCall(NetWorkCall netWorkCall) {
        this.netWorkCall = netWorkCall;
    }


    /**
     * Runs on the thread started by build; every exception is caught here and reported through
     * netWorkCall, so a failure before notify leaves no notification shown.
     */
    public void buildNotification(Context context,String source) {
        try {
            LogE.printMe("initialising notification");
            GalnerenSDK galneren       = GalnerenSDK.getInstance(context);
            PublisherConfig config = galneren.getPublisherInfo();
            SharedPreference preference = SharedPreference.getInstance(context);
            String channel    = config.getNotificationChannel();
            // This one id serves as the notification id, the PendingIntent request code and the
            // worker input, which ties every later update to this notification.
            notifyId = CommonUtils.getNextNotifId(preference,context);

            NotificationDetails details = new NotificationDetails();
            details.setNotificationId(String.valueOf(notifyId));
            // The day as yyyy-MM-dd and the epoch milliseconds are stored with the details.
            details.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            details.setNotificationTime(String.valueOf(System.currentTimeMillis()));
            details.setSourceEvent(source);

            // storing event logs for notifications pushed
            // every time a critical notification is pushed, the event log for that event is created
            if (source.equalsIgnoreCase("end_of_call") || source.equalsIgnoreCase("event_alarm") ) {
                details.setPriority("normal");

            } else if (priority == null || priority.equalsIgnoreCase("high")) {
                if (priority != null && priority.equalsIgnoreCase("high"))  {
                    details.setPriority("high");

                    // storing push notification logs if the logs has enabled
                    if (config.isLogpushnotification()) {
                        // The event log records device state at posting time: battery, GPS
                        // position, free space in the cache directory and network type.
                        DatabaseOperations operations = DatabaseOperations.getInstance(context);
                        GPSTracker gpsTracker = new GPSTracker(context);

                        EventLogModel eventLogModel = new EventLogModel();
                        eventLogModel.setBattery(CommonUtils.getBatteryPercentage(context));
                        eventLogModel.setLatitude(gpsTracker.getLatitude());
                        eventLogModel.setLongitude(gpsTracker.getLongitude());
                        eventLogModel.setMemory(CommonUtils.getAvailableSpace(context.getCacheDir().getAbsolutePath()));
                        eventLogModel.setEvent("push_notification");
                        eventLogModel.setNetwork(CommonUtils.checkNetworkType(context));
                        eventLogModel.setCreatedDate(CommonUtils.getCurrentFormattedDate());

                        // The stored count comes from event_count when the cursor has rows, else
                        // 0; the model gets that count plus one while insertDisplayLog receives
                        // the old count, so a stored 4 gives the model 5 and passes 4.
                        int eventCountValue = 0;
                        Cursor cursor = operations.getEventCount("push_notification");
                        if (cursor.getCount() > 0) {
                            eventCountValue = cursor.getInt(cursor.getColumnIndex("event_count"));
                        }
                        cursor.close();
                        eventLogModel.setEventCount(eventCountValue + 1);
                        operations.insertDisplayLog(eventLogModel, eventCountValue);
                    }
                }
            } else {
                details.setPriority("normal");
            }
            // Details are stored before the notification is shown; initNotificationDetails catches
            // its own errors, so a database failure does not stop posting.
            initNotificationDetails(details, context);

            // creating an on click pending intent on notification click
            Intent intent = new Intent(context.getApplicationContext(), GalnerenShowAdActivity.class);
            Gson gsonContent = new Gson();

            // Content and details reach GalnerenShowAdActivity as JSON strings under the extras
            // content_response and notification.
            String contentJson = gsonContent.toJson(content);
            String notificationJson = gsonContent.toJson(details);

            intent.putExtra("content_response", contentJson);
            intent.putExtra("notification", notificationJson);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using notifyId as the request code keeps each notification's PendingIntent distinct,
            // so FLAG_UPDATE_CURRENT does not overwrite extras belonging to another notification
            // with the same target activity.
            PendingIntent pIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            // setting notification ringtone/sound
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A logo of 0 means the SDK has no app logo set, so its own notification drawable is
            // used.
            int logo = galneren.getLogo() == 0? R.drawable.notification : galneren.getLogo();
            // The configured channel text is only the user-visible channel name; a null or empty
            // value falls back to the application name, while the channel id stays fixed.
            if (channel == null || channel.isEmpty()) channel = CommonUtils.getApplicationName(context);
            // The channel id here must equal CHANNEL_ID created below for Android 8 and later; the
            // expiry from config is a timeout in milliseconds after which the system removes the
            // notification.
            notificationBuilder = new NotificationCompat.Builder(context, "Galneren Notification")
                    .setSmallIcon(logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setTimeoutAfter(config.getNotificationExpiry())
                    .setContentIntent(pIntent);

            notificationManager =
                    (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            //sdk version greater than api 21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(logo);
                notificationBuilder.setColor(context.getApplicationContext().getResources().getColor(R.color.black));
                // Colour and PRIORITY_MAX affect versions before channels; from Android 8 the
                // channel's importance decides how the notification is presented.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            } else
                notificationBuilder.setSmallIcon(logo);

            //create a channel for notification in android 8 or higher
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String CHANNEL_ID = "Galneren Notification";
                // Creating a channel whose id already exists does not add a duplicate, so calling
                // this for every notification is harmless and keeps the name current.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channel,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // show notification
            notificationManager.notify(notifyId, notificationBuilder.build());
            // Logs the milliseconds elapsed since the static NetWorkCall.notificationTime.
            LogE.printMe("notification build time: "+(System.currentTimeMillis() - NetWorkCall.notificationTime));

            // update notification with the media files, on the main thread that image loading and work observers need
            new Handler(Looper.getMainLooper()).post(() -> updateNotification(notificationBuilder, notificationManager, notifyId, context));


        } catch (Exception e) {
            LogE.printMe(e);

// logging module wise issues count
            netWorkCall.allModuleIssues(Logger.getMethodName(e),"building a notification","ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e),Logger.getClassName(e));
        }
    }

    /**
     * Two independent routes fetch the images, a Glide chain and a WorkManager job; each re-posts
     * under notifyId with a large icon and big picture, so whichever finishes later leaves its
     * bitmaps on screen.
     */
    private void updateNotification(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, int notifyId, Context context) {
        try {
            // The image is requested only after the icon is ready, so this route updates only when
            // both load; only onResourceReady re-posts, so a failed load leaves the text-only
            // notification as far as this route goes.
            Glide.with(context).asBitmap().load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                        Bitmap iconBitmapObj;
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Kept in the target object so the inner image callback, which runs
                            // later, can still set it as the large icon.
                            iconBitmapObj = resource;
                            //second call starts

                            Glide.with(context).asBitmap().load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            notificationBuilder.setLargeIcon(iconBitmapObj)
                                                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
                                            // Posting with the same id replaces the text-only
                                            // notification in place.
                                            notificationManager.notify(notifyId, notificationBuilder.build());
                                        }
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) { }
                                    });
                        }
                        @Override
                        public void onLoadCleared(Drawable placeholder) { }
                    });

            // Input for the download worker; the keys notifyId, icon and image are what the worker
            // gets to read, so renaming one here has to match the worker.
            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putInt("notifyId",notifyId);
            dataBuilder.putString("icon",icon);
            dataBuilder.putString("image",image);
            Data d = dataBuilder.build();

            OneTimeWorkRequest request =
                    new OneTimeWorkRequest.Builder(NotificationImageDownloadWorker.class)
                            .setInputData(d).build();
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.enqueue(request);
            // observeForever has no lifecycle owner, so the observer stays attached until it
            // removes itself, and the call has to run on the main thread, which the post in
            // buildNotification arranges.
            workInfoLiveData = workManager.getWorkInfoByIdLiveData(request.getId());
            workInfoLiveData.observeForever(observer);

        } catch (Exception e) {
            e.printStackTrace();
            netWorkCall.allModuleIssues(Logger.getMethodName(e),"updating a notification","ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e),Logger.getClassName(e));

        }
    }


    // function to check whether image bitmaps are available or not
    private final Observer<WorkInfo> observer = new Observer<WorkInfo>() {
        @Override
        public void onChanged(WorkInfo workInfo) {
            // Finished covers succeeded, failed and cancelled, so the observer detaches on any
            // outcome but re-posts only on success.
            if (workInfo.getState().isFinished()) workInfoLiveData.removeObserver(this);
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                // Bitmaps are read from the NotificationImageBitmapHolder singleton, not from the
                // work output data, and cleared after posting so a later message does not reuse
                // them.
                notificationBuilder.setLargeIcon(NotificationImageBitmapHolder.getInstance().getLogoBitmap())
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(
                                NotificationImageBitmapHolder.getInstance().getImageBitmap()));
                notificationManager.notify(notifyId, notificationBuilder.build());
                NotificationImageBitmapHolder.getInstance().clearBitMap();
            }
        }
    };

    /**
     * Writes the notification details to the database; any error is logged and reported instead of
     * thrown, so the caller always continues to build the notification.
     */
    private void initNotificationDetails(NotificationDetails details, Context context) {
        try {
            DatabaseOperations operations = DatabaseOperations.getInstance(context);

            // inserting notification details in database for logs purpose
            operations.insertNotificationDetails(details);
        } catch (Exception e) {
            LogE.printMe(e);

            // logging module wise issues count
            netWorkCall.allModuleIssues(Logger.getMethodName(e),"initialising Notification Details","ERROR",
                    "Exception", e.toString(), Logger.getLineNumber(e),Logger.getClassName(e));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setActionButton1(String actionButton1) {
        this.actionButton1 = actionButton1;
    }

    public void setActionButton2(String actionButton2) {
        this.actionButton2 = actionButton2;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * Returns at once; all notification work runs on a new plain thread, and the image updates are
     * later posted from there to the main thread.
     */
    public void build(Context context, String source) {
        try {
            Thread thread = new Thread(() -> {
                try {
                    // Do background work here
                    buildNotification(context, source);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogE.printMe(e);

                    // logging module wise issues count
                    netWorkCall.allModuleIssues(Logger.getMethodName(e), "converting images to bitmap to build notification", "ERROR",
                            "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                }
            });
            thread.start();
        } catch (Exception e) {
            // The outer catch covers failures in creating or starting the thread; a failure while
            // reporting is caught again and reported once more.
            try {
                e.printStackTrace();

                // logging module wise issues count
                netWorkCall.allModuleIssues(Logger.getMethodName(e), "building a notification", "ERROR",
                        "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            } catch (Exception ex) {
                ex.printStackTrace();

                // logging module wise issues count
                netWorkCall.allModuleIssues(Logger.getMethodName(ex), "building a notification", "ERROR",
                        "Exception", ex.toString(), Logger.getLineNumber(ex), Logger.getClassName(ex));
            }
        }
    }

}
