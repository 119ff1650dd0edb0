/*
 * Shows a single ad full screen. It takes the ad object and a size from the launching intent,
 * fills in the title and the decoded message, then picks the image URL that matches the size and
 * loads it with Glide. An impression is reported only once the main image is ready. Tapping the
 * image opens the ad's tracker URL, and the close button ends the activity.
 */
package com.galneren.admin.androidsdk.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galneren.admin.androidsdk.apis.AdSize;
import com.galneren.admin.androidsdk.model.adgebra.Adgebra;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AdGebraActivity extends AppCompatActivity {

    private Adgebra adGebra;
    private NetWorkCall networkCcall;
    private AdSize adSizeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galneren.admin.androidsdk.R.layout.adgebra_view);
        final ImageButton closeBtn = findViewById(com.galneren.admin.androidsdk.R.id.close);
        final ImageView mainImageView = findViewById(com.galneren.admin.androidsdk.R.id.image);
        final ImageView iconImg = findViewById(com.galneren.admin.androidsdk.R.id.banner_image);
        TextView notificationTitle = findViewById(com.galneren.admin.androidsdk.R.id.title);
        TextView notificationDescping = findViewById(com.galneren.admin.androidsdk.R.id.text);
        networkCcall = NetWorkCall.getInstance(AdGebraActivity.this);
        // Both extras are put by GalnerenAdGebraAdView.loadAd. If the adgebra extra is missing,
        // the setText calls below throw. If the adSize extra is missing, the switch throws
        // NullPointerException.
        adGebra = (Adgebra) getIntent().getSerializableExtra("adgebra");
        adSizeImg = (AdSize) getIntent().getSerializableExtra("adSize");
        notificationTitle.setText(adGebra.getNotificationTitle());
        try {
            // The message arrives URL-encoded, so %20 or + becomes a space. If decoding throws
            // UnsupportedEncodingException, the message view is left unset.
            notificationDescping.setText(URLDecoder.decode(adGebra.getNotificationMessage(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CommonUtils.logError(e);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String imageUrl;
        // Maps each listed size to its matching image field; for example, iaa_300x250 uses
        // getSize_65_300x250. Any size not listed falls back to getImageUrl.
        switch (adSizeImg) {
            case iaa_990x505:
                imageUrl = adGebra.getImg990x505();
                break;
            case iaa_100x50:
                imageUrl = adGebra.getSize_21_100x50();
                break;
            case iaa_200x100:
                imageUrl = adGebra.getSize_21_200x100();
                break;
            case iaa_200x113:
                imageUrl = adGebra.getSize_169_200x113();
                break;
            case iaa_100x56:
                imageUrl = adGebra.getSize_169_100x56();
                break;
            case iaa_200x150:
                imageUrl = adGebra.getSize_43_200x150();
                break;
            case iaa_100x75:
                imageUrl = adGebra.getSize_43_100x75();
                break;
            case iaa_300x250:
                imageUrl = adGebra.getSize_65_300x250();
                break;
            case iaa_100x83:
                imageUrl = adGebra.getSize_65_100x83();
                break;
            case iaa_400x225:
                imageUrl = adGebra.getSize_169_400x225();
                break;
            case iaa_600x500:
                imageUrl = adGebra.getSize_65_600x500();
                break;
            case iaa_400x200:
                imageUrl = adGebra.getSize_21_400x200();
                break;
            default:
                imageUrl = adGebra.getImageUrl();
        }
        // Returning false from both callbacks lets Glide carry on with its normal handling, so the
        // drawable is still set into the view and failures get Glide's default treatment.
        Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The impression is sent only after a successful load, so a failed image records
                // no impression.
                networkCcall.impressionTracking(adGebra.getImpressionTrackerUrl(), 0);
                return false;
            }
        }).into(mainImageView);
        // The branding icon is loaded without a listener and triggers no tracking.
        Glide.with(this).load(adGebra.getBrandingImageUrl()).into(iconImg);

        mainImageView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Hands the tracker URL to whatever app handles ACTION_VIEW for it.
            intent.setData(Uri.parse(adGebra.getTrackerUrl()));
            startActivity(intent);
        });
    }
}
