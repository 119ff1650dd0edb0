package com.galneren.admin.androidsdk.djax.adserver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.SharedPreference;

/**
 * When the device enters a place of a geofence ad, shows its interstitial or posts its notification.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        if ("GEO_AD_INT".equalsIgnoreCase(intent.getStringExtra("ad_type"))) {
            GeofenceTransitionsJobIntentService.showInterstitial();
            return;
        }
        Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("click_url")));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int logo = GalnerenSDK.getInstance(context).getLogo();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Galneren Notification")
                .setSmallIcon(logo == 0 ? R.drawable.notification : logo)
                .setContentTitle(intent.getStringExtra("notification_text"))
                .setContentText(intent.getStringExtra("notification_description"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Galneren Notification",
                    CommonUtils.getApplicationName(context), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(CommonUtils.getNextNotifId(SharedPreference.getInstance(context), context), builder.build());
        String impression = intent.getStringExtra("imp_url");
        if (impression != null) {
            NetWorkCall.getInstance(context).impressionTracking(impression, 0);
        }
    }
}
