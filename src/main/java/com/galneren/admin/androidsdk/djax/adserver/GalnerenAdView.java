/*
 * Implements a FrameLayout that fetches ads and renders them inside itself, and also relays
 * rewarded-video, interstitial and geofence events for the same ad responses. Every constructor
 * checks the SDK status first and then runs setup, which creates the listener dispatcher and the
 * AdFetcher, reads XML attributes and fills in a default ad size from the device display. LoadAd
 * inflates the ad container and starts the fetcher. After that, window visibility and screen
 * on/off broadcasts start and stop the fetcher through the shared running and receiversRegistered
 * flags. The display methods take an AdResponse and put a Glide image, an HTML WebView, a passback
 * URL page or an IAB tag into the container, reporting results to the banner listener. For
 * geofence ads, the coordinates and radii in the response become Play services geofences,
 * registered with a PendingIntent whose extras carry the ad fields to a broadcast receiver.
 */
package com.galneren.admin.androidsdk.djax.adserver;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.apis.GalnerenConfigException;
import com.galneren.admin.androidsdk.apis.GalnerenImageView;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.utils.Device_settings;
import com.galneren.admin.androidsdk.djax.mtrack.Utils;
import com.galneren.admin.androidsdk.djax.utils.Cdlog;
import com.galneren.admin.androidsdk.djax.utils.ConnectionDetecter;
import com.galneren.admin.androidsdk.djax.utils.Settings;
import com.galneren.admin.androidsdk.interfaces.BannerAdListeners;
import com.galneren.admin.androidsdk.interfaces.InterstitialImageAdListener;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.SharedPreference;
import com.galneren.admin.androidsdk.view.GalnerenShowAdActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Implements three callback interfaces so the view can register itself as the listener for
 * rewarded-video loads, interstitial loads and the geofence removal task, and forward those events
 * to the app's listeners.
 */
public class GalnerenAdView extends FrameLayout implements RewardedVideoListener, MInterstitial_Interstitial.InterstitialAdListener, OnCompleteListener<Void>  {

    /**
     * Read from the XML zone_id attribute or set through setZoneid, then passed to each
     * interstitial it creates and put into the geofence PendingIntent extras.
     */
    private String zoneid = null;


    /**
     * Filled by displayImageViewAd. The click lambda and the Glide listener read these fields when
     * they fire, not when they are created, so a later displayImageViewAd call changes what an
     * earlier ad's click opens and which impression URL is tracked.
     */
    private String clickUrl;
    private String imgSrc;
    private String impSrc;
    /**
     * When width and height are not given in XML, setup fills them with the display size as
     * strings. The ad_type field selects branches in onInterstitialLoaded, onRewardedVideoStarted
     * and displayGeofenceNotificationAd, and the geofence paths overwrite it with the response's
     * ad type.
     */
    private String ad_width = null, ad_height = null, ad_tag = null, ad_type = null;
    /**
     * Copied from the ad response by the geofence paths and forwarded to the geofence receiver as
     * PendingIntent extras.
     */
    private String click_url = null;
    private String imp_url = null;

    private boolean isResizeToFit = false;

    private int padding = 0;
    private int margin = 0;
    /**
     * Starts at 1, and setCornerRadius keeps it at 1 or more, because it becomes the
     * RoundedCorners radius in displayImageViewAd.
     */
    private int cornerRadius = 1;
    private int cacheTimeout = 30;
    private boolean imageView = false;

    //Defining Variables for GeoFence Implementation
    private String notification_description;
    private String notification_text;
    /**
     * The map and georadius maps share keys: map gives each geofence centre and georadius gives
     * the matching radius in metres as a string. populateGeofenceList pairs them.
     */
    private Map<String, LatLng> map;
    private Map<String, String> georadius;
    /**
     * Kept by the geofence display paths so that onInterstitialLoaded can build the geofences from
     * the same response once the interstitial has loaded.
     */
    private AdResponse adresult;

    /**
     * auto_refresh_time is in milliseconds and is pushed to the AdFetcher as its period.
     * auto_refresh also decides whether a screen-on event or a visibility change restarts the
     * fetcher.
     */
    private boolean auto_refresh = false;
    private int auto_refresh_time, timeOut;

    private String cp_values, keywordTargeting;

    // Variables for Personal Information Manager
    private PersonalInfoManager mPersonalInfoManager;


    protected BannerAdListeners bannerAdListeners; // Banner Ad Call back listeners
    public Bitmap bitmap;

    /**
     * Whether the ad fetcher is currently running.
     */
    private boolean running;

    // Variables for Interstitial Ad Call Back
    private InterstitialImageAdListener interstitialImageAdListener;




    // Geofencing Code for the Activity

    private ArrayList<Geofence> mGeofenceList; //list for storing geofences

    private GeofencingClient mGeofencingClient; //GeoFencing Client object


    /**
     * Used when requesting to add or remove geofences.
     */
    private PendingIntent mGeofencePendingIntent;


    /**
     * Created in setup and bound to the main-looper handler. It is public, so other classes can
     * call it.
     */
    public AdListenerDispatch dispatcher;

    private AdFetcher mAdFetcher;

    /**
     * Assigned only in LoadAd. Every display method removes this container's views and adds into
     * it, so LoadAd must run before any of them.
     */
    private FrameLayout ad_container = null;
    private FrameLayout.LayoutParams ad_container_params = null;

    private Context adViewContext = null;
    AdRequestParam adRequestObj = new AdRequestParam();

    Device_settings settings = null;
    private boolean measured = false;

    /**
     * Bound to the main looper so that dispatched callbacks can reach the UI thread whatever
     * thread the fetcher uses.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver receiver;
    /**
     * Ensures the screen receiver is registered at most once and unregistered only while
     * registered. unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiversRegistered = false;


    private SharedPreference sharedPreference;


    private String mAdUnitId;


    /* GalnerenInterstitial Code */
    /**
     * Listener for the Interstitial Ad callbacks
     */

    private InterstitialAdListener interadListen = null;

    /**
     * Holds the most recently created interstitial. onInterstitialLoaded shows this field, not its
     * argument.
     */
    private MInterstitial_Interstitial mLPubInterstitial;


    public boolean isImageView() {
        return imageView;
    }

    public void setImageView(boolean imageView) {
        this.imageView = imageView;
    }

    public int getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(int cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    public BannerAdListeners getBannerAdListeners() {
        return bannerAdListeners;
    }

    protected void setBannerAdListeners(BannerAdListeners bannerAdListeners) {
        this.bannerAdListeners = bannerAdListeners;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        // Clamps non-positive values: 0 or -3 become 1, while 12 stays 12.
        this.cornerRadius = cornerRadius <= 0 ? 1 : cornerRadius;
    }

    public int getPadding() {
        return this.padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setProfileInfo(String cp_values) {
        this.cp_values = cp_values;
    }

    public String getProfileInfo() {
        return cp_values;
    }

    public void setKeywords(String keywordTargeting) {
        this.keywordTargeting = keywordTargeting;
    }

    public String getKeywords() {
        return keywordTargeting;
    }

    public boolean isResizeToFit() {
        return isResizeToFit;
    }

    public void setResizeToFit(boolean resizeToFit) {
        isResizeToFit = resizeToFit;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Throws before setup when the SDK status check fails, so no fetcher or dispatcher is ever
     * created for a rejected view.
     */
    public GalnerenAdView(Context context, AttributeSet attrs, int defStyleAttr) throws GalnerenConfigException {
        super(context, attrs, defStyleAttr);
        LogE.printMe("GalnerenAdView 1 (CREATED) : " + this);

        if (!GalnerenSDK.getSDKStatus(context))
            throw new GalnerenConfigException("INVALID BASE URL");
        else {
            setup(context, attrs);


        }

    }

    public GalnerenAdView(Context context, AttributeSet attrs) throws GalnerenConfigException {
        super(context, attrs);
        LogE.printMe("GalnerenAdView 2 (CREATED) : " + this);

        if (!GalnerenSDK.getSDKStatus(context))
            throw new GalnerenConfigException("INVALID BASE URL");
        else {
            setup(context, attrs);
        }
    }

    /**
     * Creates a view from code with no XML attributes. LoadAd must then be called explicitly,
     * because setup only calls it when attributes exist.
     */
    public GalnerenAdView(Context context, String ad_type) throws GalnerenConfigException {
        super(context);
        LogE.printMe("GalnerenAdView 3 (CREATED) : " + this);

        if (!GalnerenSDK.getSDKStatus(context))
            throw new GalnerenConfigException("INVALID BASE URL");
        setup(context, null);
        try {
            // The parameter shadows the field and is read only here. For "interstitial_ad" the
            // context must implement InterstitialImageAdListener; if the cast fails, the
            // ClassCastException is logged and the listener stays null.
            if (ad_type.equalsIgnoreCase("interstitial_ad")) {
                interstitialImageAdListener = (InterstitialImageAdListener) context;
            } else if (ad_type.equalsIgnoreCase("banner_ad")) {
            }
        } catch (Exception e) {
            LogE.printMe(e);
        }

    }

    /**
     * Constructor for interstitial and rewarded use: it initializes the SDK, keeps the personal
     * info manager for the consent flow and stores the listener before running setup.
     */
    public GalnerenAdView(Context context, InterstitialAdListener interadListen) throws GalnerenConfigException {

        super(context);
        LogE.printMe("GalnerenAdView 4 (CREATED) : " + this);


        if (!GalnerenSDK.getSDKStatus(context))
            throw new GalnerenConfigException("INVALID BASE URL");


        // Builds the SDK configuration and initializes the SDK. initSdkListener may then load and
        // show a consent dialog.
        final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("3").build();

        // Initializing SDK Configurations First Time.
        InAppSDK.initializeSdk(context, sdkConfiguration, initSdkListener());

        // Initialising Personal Info for Getting Consent from User
        mPersonalInfoManager = InAppSDK.getPersonalInformationManager();

        // Initiating the Ad Listener of the Ad Server
        setAdListener(interadListen);

        // Runs after the interstitial listener is stored, so the fetcher that setup creates can
        // already reach a view with its listener in place.
        setup(context, null);



    }

    @Override
    public void finalize() {
        // Only logs. No resources are released here; the receiver is released in
        // onWindowVisibilityChanged.
        LogE.printMe("GalnerenAdView  (DESTROY) : " + this);
    }


    // for Initially Booting Up Necessary Objects
    private void setup(Context context, AttributeSet attrs) {
        // The dispatcher and fetcher are created first, because the XML branch below calls LoadAd
        // and setAuto_refresh_time, and both use mAdFetcher.
        dispatcher = new AdListenerDispatch(handler);
        mAdFetcher = new AdFetcher(this, context);
        LogE.printMe("AdFetcher object" + mAdFetcher.toString());
        adViewContext = context;
        // Cdlog keeps a static context for its error reporting. Each new view replaces it with its
        // own context.
        Cdlog.error_context = getContext();
        Cdlog.d("MSDK -PUBLIC FUNCTION", Cdlog.getString(R.string.new_adview));
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreference = SharedPreference.getInstance(context);
        settings = Device_settings.getSettings(context);
        // Records the first launch in default shared preferences. Afterwards the flag is only used
        // to log that this is not the first launch.
        if (prefs.getBoolean("msdk_first_launch", true)) {
            prefs.edit().putBoolean("msdk_first_launch", false).apply();
        } else {
            Cdlog.v("MSDK", Cdlog.getString(R.string.not_first_opensdk_launch));
        }
        Cdlog.v("mSDK", "Device Info::" + settings.app_id);

        // Only views inflated from XML read ad_param attributes, and only they load immediately.
        if (attrs != null) { //XML Object Set
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ad_param);


            zoneid = a.getString(R.styleable.ad_param_zone_id);
            ad_width = a.getString(R.styleable.ad_param_ad_width);
            ad_height = a.getString(R.styleable.ad_param_ad_height);
            // With auto_refresh_time="30000" the attribute is above zero and is read again as
            // 30000, which turns auto refresh on. With 0 or the attribute missing,
            // setAuto_refresh_time(0) stores the 15000 minimum but leaves auto refresh off.
            if (a.getInteger(R.styleable.ad_param_auto_refresh_time, 0) > 0) {
                auto_refresh_time = a.getInteger(R.styleable.ad_param_auto_refresh_time, 30000);
                setAuto_refresh_time(auto_refresh_time);
                Log.d("Inside True Case", "Auto Refresh Time::" + auto_refresh_time);
            } else {
                Log.d("Inside False Case", "Auto Refresh Time::" + auto_refresh_time);
                setAuto_refresh_time(0);
            }
            // Runs before the size defaults below, so the first fetch may start while ad_width or
            // ad_height is still null.
            LoadAd();
        }

        // Fills a missing size from the device display, for example 1080 by 1920 on such a screen.
        if (getAd_width() == null)
            setAd_width(Utils.convertToString(settings.display_width));
        if (getAd_height() == null)
            setAd_height(Utils.convertToString(settings.display_height));


        // Pushes the period and mode to the fetcher again. For views built in code these are still
        // 0 and false at this point.
        mAdFetcher.setPeriod(auto_refresh_time);
        mAdFetcher.setAutoRefresh(isAuto_refresh());

    }


    /**
     * The private start and stop methods keep the running flag in step with the fetcher. The
     * visibility and screen handlers use that flag to decide whether to act.
     */
    private void start() {
        Cdlog.d("MSDK -PUBLIC FUNCTION", Cdlog.getString(R.string.start));

        mAdFetcher.start();

        running = true;
    }

    private void stop() {
        Cdlog.d("MSDK -PUBLIC FUNCTION", Cdlog.getString(R.string.stop));
        mAdFetcher.stop();
        running = false;
    }

    /**
     * Starts loading into this view. It requires a context, and it reports a missing network
     * through the dispatcher instead of starting the fetcher.
     */
    public void LoadAd() {

        Cdlog.i("MSDK", "Zone ID::" + zoneid);
        if (adViewContext != null) {
            LayoutInflater layoutInflater = (LayoutInflater) adViewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Attaches the container layout to this view so that ad_container can be found and
            // filled by the display methods.
            layoutInflater.inflate(R.layout.ad_container, this, true);
            ConnectionDetecter connectionDetecter = new ConnectionDetecter(adViewContext);
            ad_container = this.findViewById(R.id.ad_container);
            Cdlog.e("MSDK -DEBUG", "Text View Added.");
            // The fetcher starts only when a connection exists. Otherwise running stays false, so
            // onLayout does not register the screen receiver.
            if (connectionDetecter.isConnectingToInternet()) {
                mAdFetcher.start();
                running = true;
            } else {
                Cdlog.e("MSDK -DEBUG", "Internet Connection Failed.");
                dispatcher.internet_connection_failed();
            }
        } else
            Cdlog.e("MSDK -DEBUG", "Ad View Not Initialized");
    }

    // Property to get and set Zone Id in Adview Class
    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    // Get and set Ad Width from Adview Class
    private String getAd_width() {
        return ad_width;
    }

    private void setAd_width(String ad_width) {
        this.ad_width = ad_width;
    }

    // Get and Set Ad Height from Adview Class
    private String getAd_height() {
        return ad_height;
    }

    private void setAd_height(String ad_height) {
        this.ad_height = ad_height;
    }

    // Set Adtag for Ad View
    private void setAd_tag(String ad_tag) {
        this.ad_tag = ad_tag;
    }

    // Get and Set Adtype from setAd_type
    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }



    // Check and Set Auto Refresh Value
    private boolean isAuto_refresh() {
        return auto_refresh;
    }

    /**
     * Switching auto refresh also reconfigures the fetcher. Turning it on while nothing runs
     * starts fetching at once.
     */
    private void setAuto_refresh(boolean auto_refresh) {
        Log.d("Inside Set Auto Refresh", "Auto Refresh::" + auto_refresh);
        this.auto_refresh = auto_refresh;
        if (mAdFetcher != null) {
            mAdFetcher.setAutoRefresh(auto_refresh);
            mAdFetcher.clearDurations();
        }
        // The mAdFetcher check matters during setup, where this can run before the fetcher exists
        // if setup's steps are reordered.
        if (this.auto_refresh && !running && mAdFetcher != null) {
            start();
        }
    }

    // get and set Auto refresh time in Millisecond
    public int getAuto_refresh_time() {
        return auto_refresh_time;
    }

    /**
     * Clamps the period to at least 15000 ms: 5000 becomes 15000, and 30000 stays 30000.
     */
    private void setAuto_refresh_time(int auto_refresh_time) {
        // Throws NullPointerException when the global Settings have not been initialized, so the
        // period is never set before that.
        Objects.requireNonNull(Settings.getSettings());
        this.auto_refresh_time = Math.max(15000, auto_refresh_time); //minimum 15 seconds
        // Tests the raw argument, not the clamped field. Passing 0 stores 15000 yet turns auto
        // refresh off.
        if (auto_refresh_time > 0) {
            Cdlog.d("MSDK", Cdlog.getString(R.string.set_period, auto_refresh_time));
            this.setAuto_refresh(true);
        } else {
            this.setAuto_refresh(false);
        }
        Cdlog.d("Auto Refresh Time", "Time :" + this.auto_refresh_time);
        if (mAdFetcher != null)
            mAdFetcher.setPeriod(this.auto_refresh_time);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Once the view has been laid out, measured stays true.
        if (!measured || changed) {
            measured = true;
        }
        // Registers the screen receiver as soon as an ad is running and laid out, even before any
        // visibility change arrives.
        if (running && !receiversRegistered) {
            setupBroadcast(getContext());
            receiversRegistered = true;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // requesting_visible starts true. On the first visible event with no ad running and auto
        // refresh off, it becomes false and nothing starts. On the next visible event,
        // !requesting_visible is true, so start() runs.
        if (visibility == VISIBLE) {
            if (!receiversRegistered) {
                setupBroadcast(getContext());
                receiversRegistered = true;
            }



            Cdlog.d("MSDK", Cdlog.getString(R.string.unhidden));
            if (mAdFetcher != null && (!requesting_visible || running || auto_refresh)) {
                start();
            } else {
                requesting_visible = false;
            }

        } else {
            // When hidden, the screen receiver is removed and a running fetcher stops, so no
            // fetching happens while the window is not shown.
            if (receiversRegistered) {
                dismantleBroadcast();
                receiversRegistered = false;
            }

            Cdlog.d("MSDK", Cdlog.getString(R.string.hidden));
            if (mAdFetcher != null && running) {
                stop();
            }
        }
    }

    private void setupBroadcast(Context context) {
        // ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to receivers registered at
        // runtime, which is why this filter is built in code.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen off stops the fetcher whether or not auto refresh is on.
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    stop();
                    Cdlog.d("MSDK", Cdlog.getString(R.string.screen_off_stop));
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    if (auto_refresh) {
                        start();
                    }
                    // Screen on always calls start(), and calls it a second time just above when
                    // auto refresh is on, so the fetcher resumes after the screen turns back on.
                    start();
                    Cdlog.d("MSDK", Cdlog.getString(R.string.screen_on_start));
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

    private void dismantleBroadcast() {
        // Unregisters from getContext(), which must be the same context setupBroadcast registered
        // on.
        getContext().unregisterReceiver(receiver);
    }


    /**
     * Turns fetcher events into calls on the view's banner listener.
     */
    static class AdListenerDispatch implements AdListener {
        final Handler handler;

        AdListenerDispatch(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void load_ad_failed(GalnerenAdView ad, boolean request_retry_period, String ecode, String edesc) {
            // Reports every load failure to the banner listener, whatever the error code or retry
            // flag. The flag and codes are only logged.
            LogE.printMe("LOAD AD FAILED : ad=" + ad + ", flag=" + request_retry_period + ", ecode=" + ecode + ", edesc=" + edesc);
            if (ad.bannerAdListeners != null)
                ad.bannerAdListeners.onBannerAdFailed(ad);
        }

        @Override
        public void internet_connection_failed() {

        }

        @Override
        public void param_required(GalnerenAdView ad, boolean load_ad) {

        }

    }

    // Code Extra From here for Reward Ad and Interstitial Ad

    private boolean requesting_visible = true;

    private void setAdListener(InterstitialAdListener interadListener) {
        Cdlog.d("MSDK -DEBUG", "Ad Listener Called..");
        this.interadListen = interadListener;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {

        // Acts only on the unit id that displayInterstitialVideoAd requested. The adUnitId
        // argument must be non-null, because equals is called on it.
        if (adUnitId.equals(mAdUnitId)) {
            // If video is loaded, show it
            RewardedVideos.showRewardedVideo(mAdUnitId, "");
            if (interadListen != null)
                interadListen.AdLoaded();
        }

    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, ErrorCodes errorCode) {

        if (interadListen != null)
            interadListen.AdFailed();
    }

    @Override
    public void onRewardedVideoStarted(final String adUnitId) {
        // getAd_type() must return a non-null value here, because equalsIgnoreCase is called on
        // it. For REWARDED_VID no shown event is forwarded.
        if(getAd_type().equalsIgnoreCase("REWARDED_VID")) {
            /* Empty Method for REWARDED_VID */
        }else{
            if (interadListen != null)
                interadListen.Adshown();
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, ErrorCodes errorCode) {
        // Playback errors are only logged and are not forwarded to interadListen.
        Log.d("SDK", String.format(Locale.US, "video playback error: %s", errorCode.toString()));
    }

    /**
     * Called when the rewarded video is clicked.
     */
    @Override
    public void onRewardedVideoClicked(final String adUnitId) {
        if (interadListen != null)
            interadListen.Adclicked();
    }

    /**
     * Called when the rewarded video is closed.
     */
    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        if (interadListen != null)
            interadListen.Adclosed();
        Log.d("SDK", "Interstitial video closed.");

    }

    /**
     * Called when the rewarded video has completed.
     */
    @Override
    public void onRewardedVideoCompleted(Set<String> rewardItems, Reward flurryReward) {
        Log.d("SDK", " video completed");
    }

    /**
     * Called when the rewarded video has completed, with the rewarded ad data.
     */
    @Override
    public void onRewardedVideoCompleted(String rewardedAdCompletionUrl, RewardedAdData rewardedAdData) {
        Log.e("SDK", "Completed");
    }

    @Override
    public void onInterstitialLoaded(MInterstitial_Interstitial mInterstitial) {
        Log.e("SDK", "loaded");
        // The ad_type field must be non-null. For GEO_AD_INT the loaded interstitial is handed to
        // the geofence service, and geofences are built from the stored response instead of
        // showing the ad now.
        if (ad_type.equalsIgnoreCase("GEO_AD_INT")) {
            GeofenceTransitionsJobIntentService.interstitial_interface(mLPubInterstitial);
            displayGeofenceInterstitialAd(adresult);
        } else {
            // Any other type is shown as soon as it loads.
            mLPubInterstitial.show();
        }
        // The image listener is told about the load after the GEO_AD_INT or show branch above has
        // run.
        if (interstitialImageAdListener != null) {
            interstitialImageAdListener.onInterstitialAdLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(MInterstitial_Interstitial mInterstitial, ErrorCodes errorCode) {
        Log.e("SDK", "failed");
        if (interstitialImageAdListener != null) {
            interstitialImageAdListener.onInterstitialAdFailed();
        }
    }

    @Override
    public void onInterstitialShown(MInterstitial_Interstitial mInterstitial) {
        Log.e("SDK", "shown");
        if (interstitialImageAdListener != null) {
            interstitialImageAdListener.onInterstitialAdShown();
        }
    }

    @Override
    public void onInterstitialClicked(MInterstitial_Interstitial mInterstitial) {
        Log.e("SDK", "clicked");
        if (interstitialImageAdListener != null) {
            interstitialImageAdListener.onInterstitialAdClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(MInterstitial_Interstitial mInterstitial) {
        Log.e("SDK", "dismissed");
        if (interstitialImageAdListener != null) {
            interstitialImageAdListener.onInterstitialAdDismissed();
        }
    }



    @Override
    public void onComplete(Task<Void> task) {
        // Listens to the removeGeofences task. Each successful completion inverts the stored flag,
        // so false becomes true and then true becomes false on the next removal.
        if (task.isSuccessful()) {
            updateGeofencesAdded(!getGeofencesAdded());
        }
    }

    /**
     * Stores whether geofences were added or removed in {@link SharedPreferences};
     *
     * @param added Whether geofences were added or removed.
     */
    private void updateGeofencesAdded(boolean added) {
        // Stores the flag in default shared preferences under ".GEOFENCES_ADDED_KEY". The write
        // happens only on API 9 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            PreferenceManager.getDefaultSharedPreferences(adViewContext)
                    .edit()
                    .putBoolean(".GEOFENCES_ADDED_KEY", added)
                    .apply();
        }
    }

    private boolean getGeofencesAdded() {
        // Returns false until updateGeofencesAdded first stores a value.
        return PreferenceManager.getDefaultSharedPreferences(adViewContext).getBoolean(
                ".GEOFENCES_ADDED_KEY", false);
    }

    public void displayInterstitialVideoAd(AdResponse adresult) {
        // The response zone id becomes the rewarded unit id that onRewardedVideoLoadSuccess
        // matches against.
        mAdUnitId = adresult.getResZoneID();
        setAd_tag(adresult.getAd_type());
        // The listener is registered before loading so that the load result reaches this view.
        // With a null zone id, no video is requested.
        RewardedVideos.setRewardedVideoListener(this);
        if (mAdUnitId != null) {
            // Load video data using the publisher zone ID.
            RewardedVideos.loadRewardedVideo(mAdUnitId, adresult, new RewardedVideoManager.RequestParameters(null, null, null, "sample_app_customer_id"));

        }


    }

    public void displayInterstitialResult(AdResponse adresult) {
        // The view's context must be an Activity, or this cast throws ClassCastException. Showing
        // is left to onInterstitialLoaded.
        Activity activity = (Activity) this.adViewContext;
        mLPubInterstitial = new MInterstitial_Interstitial(activity, zoneid, adresult);
        mLPubInterstitial.setInterstitialAdListener(this);
        mLPubInterstitial.load();
    }

    /**
     * Routes a geofence response. When ad_type is GEO_AD_INT, it loads an interstitial first and
     * adds the geofences later from onInterstitialLoaded. Otherwise it copies the notification
     * fields and adds the geofences now.
     */
    public void displayGeofenceNotificationAd(AdResponse adresult) {

        // Tests the field's current value, set before this call, not the response's ad type.
        if (ad_type.equalsIgnoreCase("GEO_AD_INT")) {
            this.adresult = adresult;
            Activity activity = (Activity) this.adViewContext;
            mLPubInterstitial = new MInterstitial_Interstitial(activity, zoneid, adresult);
            mLPubInterstitial.setInterstitialAdListener(this);
            mLPubInterstitial.load();
        } else {
            // These copies feed the PendingIntent extras. ad_tag is not updated in this branch, so
            // the intent carries whatever value it had before.
            this.adresult = adresult;
            notification_description = adresult.getNotification_description();
            notification_text = adresult.getNotification_text();
            click_url = adresult.getClick_url();
            imp_url = adresult.getImp_url();
            ad_type = adresult.getAd_type();
            map = adresult.getgeodata();
            georadius = adresult.getgeoradiusdata();

            // Empty list for storing geofences.
            mGeofenceList = new ArrayList<>();

            // Initially set the PendingIntent used in addGeofences() and removeGeofences() to null.
            mGeofencePendingIntent = null;

            // Builds the list before the client and the request need it. A map without radii
            // yields an empty list.
            populateGeofenceList();

            // Initialize the GeofencingClient.
            mGeofencingClient = LocationServices.getGeofencingClient(adViewContext);


            // Geofences are added only when location permission is held and the GPS provider is
            // on. Otherwise the response is only logged and nothing is registered.
            boolean lp = hasLocationPermission();

            boolean mp = isGpsEnabled();

            if (!lp) {
                Log.d("DAC135", "Need to Check location Permission first");
            } else if (!mp) {
                Log.d("DAC135", "Need to Check GPS Permission first");
            } else {
                performPendingGeofenceTask();
            }
        }

    }

    private void displayGeofenceInterstitialAd(AdResponse adresult) {
        // Same steps as the notification branch above, except that this copies the ad tag from the
        // response and leaves notification_description unchanged.
        this.adresult = adresult;
        ad_tag = adresult.getAdtag();
        notification_text = adresult.getNotification_text();
        click_url = adresult.getClick_url();
        imp_url = adresult.getImp_url();
        ad_type = adresult.getAd_type();
        map = adresult.getgeodata();
        georadius = adresult.getgeoradiusdata();

        // Empty list for storing geofences.
        mGeofenceList = new ArrayList<>();

        // Initially set the PendingIntent used in addGeofences() and removeGeofences() to null.
        mGeofencePendingIntent = null;

        populateGeofenceList();

        // Initialize the GeofencingClient.
        mGeofencingClient = LocationServices.getGeofencingClient(adViewContext);

        boolean lp = hasLocationPermission();

        boolean mp = isGpsEnabled();

        if (!lp) {
            Log.d("DAC135", "Need to Check location Permission first");
        } else if (!mp) {
            Log.d("DAC135", "Need to Check GPS Permission first");
        } else {
            performPendingGeofenceTask();
        }
    }

    /**
     * Builds one broadcast PendingIntent per response and reuses it until a display path clears
     * the cache.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.

        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(adViewContext, GeofenceBroadcastReceiver.class);

        intent.putExtra("zoneid", zoneid);
        intent.putExtra("notification_description", notification_description);
        intent.putExtra("notification_text", notification_text);
        intent.putExtra("click_url", click_url);
        intent.putExtra("imp_url", imp_url);
        intent.putExtra("ad_tag", ad_tag);
        intent.putExtra("ad_type", ad_type);

        // Uses request code 0, so every geofence intent from this view matches the same
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
        // current ad fields.
        mGeofencePendingIntent = PendingIntent.getBroadcast(adViewContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    private void performPendingGeofenceTask() {
        addGeofences();
    }

    private boolean isGpsEnabled() {
        // Checks only the GPS provider. Network-based location does not count as enabled here.
        LocationManager locationManager = (LocationManager) adViewContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return false;
        }
    }

    private boolean hasLocationPermission() {
        // On every API level, either a fine or a coarse location grant is enough for this check to
        // pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ActivityCompat.checkSelfPermission(adViewContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(adViewContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ActivityCompat.checkSelfPermission(adViewContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(adViewContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * Adds geofences. This method should be called after the user has granted the location
     * permission.
     */
    private void addGeofences() {

        // remove the geofences before adding them again
        removeGeofences();

        // A SecurityException, for example from a permission revoked after the check, is printed
        // and no geofences are added.
        try {
            mGeofencingClient.addGeofences(getGeofencingRequest(),
                    getGeofencePendingIntent()
            );
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
        }
    }

    private void removeGeofences() {
        // Removes every geofence tied to this PendingIntent. onComplete then updates the stored
        // flag.
        mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this);
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private GeofencingRequest getGeofencingRequest() {
        // Wraps the current mGeofenceList. Adding an empty list is passed on to Play services
        // unchanged.
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);


        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    /**
     * Builds the geofence list from the coordinates and radii of the ad response.
     */
    private void populateGeofenceList() {

        // Request ids count only the geofences actually built. With keys A, B and C where only B
        // lacks a radius, A gets "0" and C gets "1".
        int i = 0;

        // map and georadius must be non-null, so this runs only after a display path has copied
        // them from the response.
        for (Map.Entry<String, LatLng> entry : map.entrySet()) {
            Log.e("dJAXM", "Key : " + entry.getKey() + ","
                    + "Value : " + georadius.get(entry.getKey()));

            String radius = georadius.get(entry.getKey());

            // Entries with no radius are skipped. A radius that is not numeric throws
            // NumberFormatException out of the display path, and no geofence is added.
            if (radius != null) {
                mGeofenceList.add(new Geofence.Builder()
                        // Set the request ID of the geofence. This is a string to identify this
                        // geofence.
                        .setRequestId(String.valueOf(i))

                        // Set the circular region of this geofence.
                        .setCircularRegion(
                                entry.getValue().latitude,
                                entry.getValue().longitude,
                                Float.parseFloat(radius)
                        )

                        // Set the expiration duration of the geofence (12 hours). This geofence gets
                        // automatically removed after this period of time.
                        .setExpirationDuration(43200000L)

                        // Set the transition types of interest. Alerts are only generated for these
                        // transitions. Entry and exit transitions are tracked.
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                Geofence.GEOFENCE_TRANSITION_EXIT)

                        // Create the geofence.
                        .build());
                i = i + 1;
                Log.i("autolog", "i: " + i);
            }
        }
    }

    // Image View Extra Code for Extra Ads
    public void displayImageViewAd(AdResponse adresult) {
        // Every failure inside, including a missing img element, ends in a single onBannerAdFailed
        // call with no view added.
        try {


            // Html.fromHtml turns an entity-escaped tag such as &lt;img&gt; back into markup
            // before it is parsed.
            String ad_code = Html.fromHtml(adresult.getAdtag()).toString();

            Log.d("mSDK Debug", "HTML CODE:" + ad_code);


            // Wraps the tag in a page whose body margin and padding come from getMargin() and
            // getPadding().
            String videoTag = "<!DOCTYPE html><html><meta name=\"viewport\" content=\"width=device-width\" /><body style= \"max-width:100%; margin:"+getMargin()+"px; padding:"+ getPadding() +"px ; height:auto; user-scalable:yes;\">"
                    + ad_code
                    + "</body></html>";


            LogE.printMe("AdResponse banner Ad" + videoTag);
            Document videoTagDocument = Jsoup.parse(videoTag);

            ad_container_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Only an ad whose first img src contains .jpg, .gif or .png is shown natively. Any
            // other ad is reported as failed below.
            if (videoTagDocument.select("img").get(0).attr("src").contains(".jpg") || videoTagDocument.select("img").get(0).attr("src").contains(".gif") || videoTagDocument.select("img").get(0).attr("src").contains(".png")) {

                try {
                    // The width and height changes only affect the parsed document and the log.
                    // The image itself is loaded from imgSrc.
                    videoTagDocument.select("img").get(0).attr("height", "auto").attr("width", "100%");
                    System.out.println(videoTagDocument);
                    // trying to fetch image url
                    imgSrc = videoTagDocument.select("img").first().absUrl("src");
                    // The tag must contain a link. Without one, first() is null, the call throws,
                    // and the inner catch reports a failure.
                    clickUrl = videoTagDocument.select("a").first().absUrl("href");

                    // Any image that is not a .jpg/.gif/.png is treated as the impression pixel
                    Elements value = videoTagDocument.select("img");
                    // The last img whose src lacks all three extensions becomes the impression
                    // URL. If every img is an image file, impSrc keeps its previous value.
                    for (int i = 0; i < value.size(); i++) {

                        if (videoTagDocument.select("img").get(i).absUrl("src").contains(".jpg") || videoTagDocument.select("img").get(i).absUrl("src").contains(".gif") || videoTagDocument.select("img").get(i).absUrl("src").contains(".png")) {
                            continue;
                        } else {
                            impSrc = videoTagDocument.select("img").get(i).absUrl("src");
                        }
                    }

                    LogE.printMe("image Url: " + imgSrc);
                    LogE.printMe("click Url: " + clickUrl);
                    LogE.printMe("impression Url: " + impSrc);

                    GalnerenImageView adImage = new GalnerenImageView(adViewContext);
                    // FIT_XY stretches the drawable to the view bounds after the Glide transforms
                    // run.
                    adImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    Glide.with(adViewContext)
                            .load(imgSrc)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (bannerAdListeners != null)
                                        bannerAdListeners.onBannerAdFailed(this);
                                    // Returning false lets Glide handle the failure itself, as it
                                    // would without a listener.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (bannerAdListeners != null)
                                        bannerAdListeners.onBannerAdLoaded(this);


                                    // The impression is tracked only once the image is ready, so a
                                    // failed image load records no impression.
                                    NetWorkCall.getInstance(adViewContext).impressionTracking(impSrc, 1);

                                    // Returning false lets Glide still set the drawable on
                                    // adImage.
                                    return false;
                                }
                            })
                            .transform(new CenterInside(), new RoundedCorners(cornerRadius) )
                            .into(adImage);

                    // Tells the listener before opening clickUrl with ACTION_VIEW. The URL is read
                    // at click time from the field.
                    adImage.setOnClickListener(v -> {
                        if (bannerAdListeners != null)
                            bannerAdListeners.onBannerAdClicked(GalnerenAdView.this);
                        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                        adViewContext.startActivity(openUrlIntent);
                    });

                    adImage.setLayoutParams(ad_container_params);
                    // Replaces any earlier ad, so the container holds exactly one ad view.
                    ad_container.removeAllViews();
                    ad_container.addView(adImage);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (bannerAdListeners != null)
                        bannerAdListeners.onBannerAdFailed(GalnerenAdView.this);
                    // The inner and outer catches each report one failure and return without
                    // touching the container.
                    return;
                }

            } else {
                // Reached when the first image is not .jpg, .gif or .png, for example an SVG.
                if (bannerAdListeners != null)
                    bannerAdListeners.onBannerAdFailed(GalnerenAdView.this);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (bannerAdListeners != null)
                bannerAdListeners.onBannerAdFailed(GalnerenAdView.this);
            return;
        }


    }

    // WebView Method that Contains Display for HTML Code of the Advertisement
    public void displayHTMLAd(AdResponse adresult) {
        // Any exception here, such as a null ad tag, is reported as a banner failure. No success
        // callback is sent from this path.
        try {
            String ad_code = Html.fromHtml(adresult.getAdtag()).toString();

            Log.d("mSDK Debug", "HTML CODE:" + ad_code);

            WebView htmlAd = new WebView(adViewContext);
            htmlAd.setBackgroundColor(Color.TRANSPARENT);
            htmlAd.setPadding(0, 0, 0, 0);
            // JavaScript is enabled so that script-based ad tags can run inside the view.
            htmlAd.getSettings().setJavaScriptEnabled(true);


            // When resize-to-fit is on, the tag is wrapped with a device-width viewport so that
            // its first image scales to the full width.
            if (isResizeToFit) {

                String videoTag = "<!DOCTYPE html><html><meta name=\"viewport\" content=\"width=device-width\" /><body style= \"max-width:100%; margin:"+getMargin()+"px; padding:"+getPadding()+"px ; height:auto; user-scalable:yes;\">"
                        + ad_code
                        + "</body></html>";

                LogE.printMe("AdResponse banner Ad" + videoTag);
                Document videoTagDocument = Jsoup.parse(videoTag);

                // Elements.attr returns the src of the first matching img that has one, or an
                // empty string when there are no images, so get(0) below is reached only when an
                // image exists.
                if (videoTagDocument.select("img").attr("src").contains(".jpg") || videoTagDocument.select("img").attr("src").contains(".gif") || videoTagDocument.select("img").attr("src").contains(".png")) {
                    videoTagDocument.select("img").get(0).attr("height", "auto").attr("width", "100%");
                    System.out.println(videoTagDocument);
                }
                // The empty base URL means relative links in the tag have nothing to resolve
                // against.
                htmlAd.loadDataWithBaseURL("", videoTagDocument.html(), "text/html", "utf-8", "");
            } else {
                // Without resize-to-fit the body fills the view, and the tag is inserted as it
                // stands.
                htmlAd.loadDataWithBaseURL("", "<!DOCTYPE html><html><body style= \"width:100%;height:100%; margin:"+ getMargin() +"px; padding:"+ getPadding() +"px; initial-scale:1.0; maximum-scale:1.0; user-scalable:no;\">" + ad_code +  "</body></html>",
                        "text/html", "utf-8", "");
            }

            ad_container_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            htmlAd.setLayoutParams(ad_container_params);
            htmlAd.setClickable(true);
            htmlAd.setVerticalScrollBarEnabled(false);
            htmlAd.setHorizontalScrollBarEnabled(false);
            ad_container.removeAllViews();
            ad_container.addView(htmlAd);

        } catch (Exception e) {
            e.printStackTrace();
            if (bannerAdListeners != null)
                bannerAdListeners.onBannerAdFailed(GalnerenAdView.this);
        }
    }

    // WebView Method that loads the passback ad URL
    public void displayPassbackAds(AdResponse adresult) {

        // Loads the ad tag as a URL instead of as markup, with zoom, DOM storage and a wide
        // viewport for full web pages.
        Log.d("mSDK Debug", "ENCODE HTML CODE:" + adresult.getAdtag());

        WebView htmlAd = new WebView(adViewContext);
        htmlAd.setBackgroundColor(Color.TRANSPARENT);
        htmlAd.setPadding(0, 0, 0, 0);
        htmlAd.getSettings().setJavaScriptEnabled(true);
        // The wide viewport together with overview mode fits the page's own layout width to the
        // view.
        htmlAd.getSettings().setLoadWithOverviewMode(true);
        htmlAd.getSettings().setUseWideViewPort(true);
        htmlAd.getSettings().setDomStorageEnabled(true);
        htmlAd.getSettings().setSupportZoom(true);
        htmlAd.getSettings().setBuiltInZoomControls(true);

        htmlAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // redirects and the page's own navigation load in the ad; a tap is a click, opened outside only
                if (!request.hasGesture())
                    return false;
                // A tap counts as a click: the string overload opens the URL outside the app.
                // Returning true keeps the WebView on the ad page.
                shouldOverrideUrlLoading(view, request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the platform calls this overload directly, its false return also lets the
                // WebView load the URL itself after the external open.
                super.shouldOverrideUrlLoading(view, url);
                if (bannerAdListeners != null)
                    bannerAdListeners.onBannerAdClicked(this);
                try {
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                    videoIntent.setData(Uri.parse(url));
                    // Failing to open the link, for example when no app can handle the URL, is
                    // only printed.
                    adViewContext.startActivity(videoIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogE.printMe("onpage started " + this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress check only affects the log. The loaded callback below fires on
                // every finished page, including redirects.
                if (htmlAd.getProgress() == 100) {
                    LogE.printMe("onpage Finished Called " + this);
                }
                if (bannerAdListeners != null)
                    bannerAdListeners.onBannerAdLoaded(this);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Fires for failed sub-resources as well as the main page, so one broken image can
                // report a failure after a load.
                super.onReceivedError(view, request, error);
                LogE.printMe("onpage Failed " + this);
                if (bannerAdListeners != null)
                    bannerAdListeners.onBannerAdFailed(this);
            }
        });

        htmlAd.loadUrl(adresult.getAdtag());
        // Passback pages fill the container, unlike the wrap-content HTML and image ads.
        ad_container_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        htmlAd.setLayoutParams(ad_container_params);
        htmlAd.setClickable(true);
        htmlAd.setVerticalScrollBarEnabled(false);
        htmlAd.setHorizontalScrollBarEnabled(false);
        ad_container.removeAllViews();
        ad_container.addView(htmlAd);

    }

    // Displays an IAB ad tag in a WebView
    public void displayIABAd(AdResponse adresult) {
        Log.d("mSDK Debug", "ENCODE HTML CODE:" + adresult.getAdtag());

        // Used as it arrives, without Html.fromHtml, so an escaped tag would be shown as text.
        String ad_code = adresult.getAdtag();

        Log.d("mSDK Debug", "HTML CODE:" + ad_code);

        WebView htmlAd = new WebView(adViewContext);
        htmlAd.setBackgroundColor(Color.TRANSPARENT);
        htmlAd.setPadding(0, 0, 0, 0);
        htmlAd.getSettings().setJavaScriptEnabled(true);
        // The 98% body size leaves a small margin inside the full-size view.
        htmlAd.loadDataWithBaseURL("", "<html><body style='width:98%;height:98%;'>" + ad_code + "</body></html>",
                "text/html", "utf-8", "");
        ad_container_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        htmlAd.setLayoutParams(ad_container_params);
        htmlAd.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The start time is a static on the show-ad activity, so overlapping loads
                // overwrite each other's start time.
                GalnerenShowAdActivity.bannerAdLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only logs the load time. This path sends no banner listener callbacks.
                LogE.printMe("Banner Ad Finished Loading Time: " + (System.currentTimeMillis() - GalnerenShowAdActivity.bannerAdLoadTime));
            }
        });
        htmlAd.setClickable(true);
        htmlAd.setVerticalScrollBarEnabled(false);
        htmlAd.setHorizontalScrollBarEnabled(false);
        ad_container.removeAllViews();
        ad_container.addView(htmlAd);

    }

    /**Consent Manager Methods called when initializing the SDK*/

    private SdkInitializationListener initSdkListener() {
        // The consent dialog is requested only after SDK initialization. The null check covers a
        // callback that arrives before the constructor assigns mPersonalInfoManager.
        return () -> {
            // SDK has been initialized.
            Log.d("SDK", "Adserver :  SDK initialized.");
            if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
                mPersonalInfoManager.loadConsentDialog(initDialogLoadListener());
            }
        };
    }

    private ConsentDialogListener initDialogLoadListener() {
        // Shows the dialog only after it has loaded. A load failure is logged and nothing is
        // shown.
        return new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                // Consent dialog loaded successfully and ready to display to user.
                if(mPersonalInfoManager!=null) {
                    mPersonalInfoManager.showConsentDialog();
                }
            }

            @Override
            public void onConsentDialogLoadFailed() {
                // Consent dialog failed to load.
                Log.d("SDK", "Adserver :   Consent dialog failed to load.");
            }
        };
    }



}
