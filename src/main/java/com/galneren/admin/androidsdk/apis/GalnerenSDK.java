/*
 * Serves as the single entry point of an Android ad and notification SDK. A host gets the shared
 * instance with getInstance, passing a context that also implements the error listener, then calls
 * initialize. initialize starts crash reporting, creates the preference, network, user, device,
 * publisher and alarm helpers, and loads API endpoints on a background thread. Host settings
 * arrive as key maps through setPublisherConfig, setUserInfo and setDeviceInfo, and publisher and
 * user data are stored in shared preferences as JSON. sync fetches publisher configuration through
 * Retrofit, stores it, reschedules the alarm, uploads logged issues and events, and removes
 * expired cached ad responses. Errors go to the host as numbered error objects and to the SDK's
 * own issue log through NetWorkCall.
 */
package com.galneren.admin.androidsdk.apis;

import android.R.layout;
import android.content.Context;
import android.database.Cursor;
import android.widget.ArrayAdapter;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;
import com.galneren.admin.androidsdk.model.allapis.AllApiEndPoints;
import com.galneren.admin.androidsdk.network.ApiService;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.network.ServiceGenerator;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.DeviceInfo;
import com.galneren.admin.androidsdk.utils.GalnerenError;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.OutsideAppZones;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;
import com.galneren.admin.androidsdk.utils.UserInfo;
import com.galneren.admin.androidsdk.view.NotificationHanlder;
import com.rollbar.android.Rollbar;

import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.MatomoApplication;
import org.matomo.sdk.extra.TrackHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Entry point for the SDK's call on other objects
 */


@SuppressWarnings("all")
public class GalnerenSDK {
    /**
     * Zone-type keys from here through video_overlay are matched by setPublisherConfig and read
     * back from the stored outsideAppZones JSON object. setPublisherConfig's switch statement uses
     * them as case labels, so they must stay compile-time constant strings.
     */
    public static final String adhesion = "adhesion";
    public static final String expand = "expand";
    public static final String templateName = "templateName";
    public static final String filmstrip = "filmstrip";
    public static final String flex = "flex";
    public static final String image = "image";
    public static final String interstitial = "interstitial";
    public static final String pull = "pull";
    public static final String reveal = "reveal";
    public static final String slider = "slider";
    public static final String text = "text";
    public static final String video_interstitial = "video_interstitial";
    public static final String video_inline = "video_inline";
    public static final String video_overlay = "video_overlay";
    /**
     * Publisher setting keys through notificationChannel are both setPublisherConfig map keys and
     * JSON keys that getPublisherInfo reads. The stored JSON comes from Gson, so each string must
     * equal the matching PublisherConfig field name or the value reads back as 0, false or null.
     */
    public static final String debugMode = "debugMode";
    public static final String isMaint = "isMaint";
    public static final String isAlarm = "isAlarm";
    public static final String dailyAdTarget = "dailyAdTarget";
    public static final String adDisplayMode = "adDisplayMode";
    public static final String dailyPushLimit = "dailyPushLimit";
    public static final String notificationExpiry = "notificationExpiry";
    public static final String maxNotificationsPullCount = "maxNotificationsPullCount";
    public static final String syncInterval = "syncInterval";
    public static final String isShowNotification = "isShowNotification";
    public static final String isEndofCall = "isEndofCall";
    public static final String notificationChannel = "notificationChannel";
    /**
     * versionName belongs to the publisher settings, while sdkVersion is dispatched to UserInfo by
     * setUserInfo.
     */
    public static final String versionName = "versionName";
    public static final String sdkVersion = "sdkVersion";
    /**
     * latitude, longitude and make through displaywidth and displayheight are routed to DeviceInfo
     * by setDeviceInfo; AdvertisingId through weight, plus sdkVersion and device_email, are routed
     * to UserInfo by setUserInfo.
     */
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String AdvertisingId = "AdvertisingId";
    public static final String fcmToken = "fcmToken";
    public static final String publisherUserId = "publisherUserId";
    public static final String viewerName = "viewerName";
    public static final String viewerEmail = "viewerEmail";
    public static final String viewerPhone = "viewerPhone";
    public static final String cityName = "cityName";
    public static final String countryName = "countryName";
    public static final String countryCode = "countryCode";
    public static final String regionName = "regionName";
    public static final String continentName = "continentName";
    public static final String continentCode = "continentCode";
    public static final String zipcode = "zipcode";
    public static final String stateName = "stateName";
    public static final String age = "age";
    public static final String gender = "gender";
    public static final String height = "height";
    public static final String weight = "weight";
    public static final String location = "location";
    public static final String make = "make";
    public static final String model = "model";
    public static final String os = "os";
    public static final String osv = "osv";
    public static final String carrier = "carrier";
    public static final String didsha1 = "didsha1";
    public static final String didMd5 = "didMd5";
    public static final String appId = "appId";
    public static final String userAgent = "userAgent";
    public static final String connectionType = "connectionType";
    public static final String dataSpeed = "dataSpeed";
    public static final String deviceType = "deviceType";
    public static final String timeZone = "timeZone";
    public static final String displaywidth = "displaywidth";
    public static final String displayheight = "displayheight";
    public static final String device_email = "device_email";
    public static final String GALNEREN = "GALNEREN";
    /**
     * Created by the first getInstance call and then returned by every later getInstance call.
     */
    private static GalnerenSDK single_instance;
    /**
     * Site id passed to the Matomo tracker built in getTracker.
     */
    private static int TRACKING_ID = 2;
    /**
     * Set from the constructor's context. Every error path checks it for null before calling
     * onError, so a null listener only suppresses host notification.
     */
    public GalnerenErrorListener galnerenErrorListener;
    /**
     * Reassigned from SharedPreference.getInstance by several methods, so it always points at
     * whatever that call returns for the current context.
     */
    SharedPreference pref;
    /**
     * Filled by setUser, setUserInfo or initObjects; generatedvertisingId writes the advertising
     * id and FCM token into it from background threads.
     */
    UserInfo userInfo;
    /**
     * Drawable resource id stored by setLogo; it is 0 until setLogo is called.
     */
    private int logo;
    /**
     * Held weakly so that the SDK does not keep an activity alive. initialize replaces it with the
     * application context, so get() stays non-null afterwards.
     */
    private WeakReference<Context> mContext;
    /**
     * Used by nearly every catch block to report issues. It is null until initObjects or
     * initConfiguration assigns it, so calls made before initialize cannot report through it.
     */
    private NetWorkCall networkCall;
    /**
     * Created in initObjects. SettingAlarm depends on it, so initialize must run before sync or
     * SettingAlarm.
     */
    private AlarmCallEvent alarmCallEvent;
    /**
     * Built lazily by getTracker and then reused.
     */
    private Tracker tracker;
    private DeviceInfo deviceInfo;
    /**
     * Replaced by setPublisherInfo, initObjects when null, or setPublisherConfig, which saves it
     * to preferences.
     */
    private PublisherConfig publisherInfo;

    /**
     * Constructor
     *
     * @param context application's {@link Context}
     */
    public GalnerenSDK(Context context) {
        // Keeps the caller's context until initialize swaps in the application context.
        this.mContext = new WeakReference<>(context);
        // The context must implement GalnerenErrorListener; otherwise this cast throws
        // ClassCastException and construction, including getInstance, fails.
        galnerenErrorListener = (GalnerenErrorListener) context;

    }

    /**
     * Static initialisation of GalnerenSDK class
     *
     * @param context application's {@link Context}
     * @return {@link GalnerenSDK} instance
     **/
    public static GalnerenSDK getInstance(Context context) {
        // Only the first call's context is used. Later calls return the same object and ignore
        // their argument, even if it is a different activity.
        if (single_instance == null) {
            single_instance = new GalnerenSDK(context);
        }
        return single_instance;
    }

    public synchronized Tracker getTracker() {
        // Created on first use only; the synchronized method stops two threads from each building
        // a tracker.
        if (tracker == null) {
            tracker = TrackerBuilder
                    .createDefault("http://analytics.example/matomo.php", TRACKING_ID)
                    .build(Matomo.getInstance(mContext.get()));
        }
        return tracker;
    }

    public void submitEvent(String category, String action, Context context) {
        try {
            // The host application must extend MatomoApplication. Otherwise this cast throws, and
            // the catch block only logs the error, so nothing is tracked.
            Tracker tracker=((MatomoApplication)context.getApplicationContext()).getTracker();
            // Each call records three hits on the same tracker: a screen view titled with the
            // action, an event with the fixed name "label" and value 1000, and a download hit.
            TrackHelper.track().screen(category).title(action)
                    .with(tracker);
            TrackHelper.track().event(category, action).name("label")
                    .value(1000f)
                    .with(tracker);
            TrackHelper.track().download().with(tracker);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logError(e);
        }
    }

    public GalnerenSDK initialize(Context context) {
        if (context != null) {
            // Uses the application context so the weak reference does not lapse when an activity
            // is destroyed. A null context skips all setup and only returns the instance.
            mContext = new WeakReference<>(context.getApplicationContext());
            // Crash reporting starts before initObjects, so failures during helper setup can
            // already be captured.
            initRollbar();
            initObjects();
        }
        // Returns the shared instance from getInstance, which is this object only when it was
        // obtained that way.
        return single_instance;
    }

    private void initRollbar() {
        // Both reporters are started from the same context; Rollbar reads its own configuration
        // from that context.
        Rollbar.init(mContext.get());
        SentryAndroid.init(mContext.get(),options -> {
            // Sentry's before-send hook discards DEBUG-level events and passes every other level
            // through unchanged.
            options.setBeforeSend((event, hint) -> {
                if (SentryLevel.DEBUG.equals(event.getLevel())) {
                    // Drop the event by returning null.
                    return null;
                } else {
                    // Pass the event.
                    return event;
                }
            });
        });
    }

    public void setUser(UserInfo userInfo) {
        try {
            // Replaces any user object already held. initObjects assigns only null helpers, so a
            // user set before initialize survives it.
            this.userInfo = userInfo;
        } catch (Exception e) {
            LogE.printMe(e.toString());
            networkCall.allModuleIssues(Logger.getMethodName(e),"setting user info","ERROR",
                    "Exception",e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // As with setUser, a value set here before initialize is kept because initObjects fills
        // only null helpers.
        this.deviceInfo = deviceInfo;
    }

    public void setPublisherInfo(PublisherConfig publisherInfo) {
        // Used by nothing in this class except setPublisherConfig, which overwrites it;
        // getPublisherInfo reads from preferences instead.
        this.publisherInfo = publisherInfo;
    }

    /**
     * Initial objects
     */
    private void initObjects() {
        try {
            // Each helper is created only if still null, so repeated initialize calls reuse
            // objects the host has already supplied.
            if (pref == null) pref = SharedPreference.getInstance(mContext.get());
            if (networkCall == null)
                networkCall = NetWorkCall.getInstance(mContext.get());

            if (userInfo == null)
                userInfo = UserInfo.getInstance(mContext.get());

            if (deviceInfo == null)
                deviceInfo = DeviceInfo.getInstance(mContext.get());

            if (publisherInfo == null)
                publisherInfo = PublisherConfig.getInstance(mContext.get());

            // The alarm helper must exist before setUp, because later sync responses call
            // SettingAlarm.
            if (alarmCallEvent == null)
                alarmCallEvent = AlarmCallEvent.getInstance(mContext.get());

            // setUp runs after all helpers exist, since it and initConfiguration report failures
            // through networkCall.
            setUp();
            // The log path is set only after setUp has started the endpoint loading thread.
            LogE.initLogPath(mContext.get());
        } catch (Exception e) {
            LogE.printMe(e);
            // If networkCall itself failed to initialise, this report throws NullPointerException
            // out of initObjects.
            networkCall.allModuleIssues(Logger.getMethodName(e),"initialising objects and setup",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
        }
    }

    /***
     * Settling up with some default configuration if sdk initiated first time
     ***/
    private void setUp() {
        try {

            pref = SharedPreference.getInstance(mContext.get());
            // The default ad selection is written only while pref_update is false, so once that
            // flag is stored as true the host's selection is not overwritten.
            if (!pref.getBoolean("pref_update", false)) {
                // set default ad selection
                CommonUtils.setDefaultUserAdSelection(pref, mContext.get());
            }
            // initConfiguration returns at once; endpoint loading continues on its own thread
            // after initialize returns.
            initConfiguration();

        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"setting up for api key",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
        }
    }

    /**
     * Generate ADID on a background thread. It may take time.
     */
    public void generatedvertisingId() {
        try{

            // The advertising id lookup blocks on Play services and must not run on the main
            // thread, so all of this work runs on a new thread.
            new Thread(() -> {
                AdvertisingIdClient.Info AdInfo = null;
                try {
                    // Any failure here, such as Play services being unavailable, leaves AdInfo
                    // null, so the id and FCM steps below are skipped.
                    AdInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext.get());
                }catch (Exception pe){
                    try {
                        // Reports the lookup failure and then continues; the later block sees
                        // AdInfo as null and does nothing.
                        networkCall.allModuleIssues(Logger.getMethodName(pe),"generating avdertising Id for apiKey",
                                "ERROR","Exception",pe.toString(), Logger.getLineNumber(pe),
                                Logger.getClassName(pe));
                        pe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                        LogE.printMe(e);

                        networkCall.allModuleIssues(Logger.getMethodName(e),"generating avdertising Id for apiKey",
                                "ERROR","Exception",e.toString(), Logger.getLineNumber(e),
                                Logger.getClassName(e));
                        // The thread stops only when reporting the first failure also threw.
                        return;
                    }
                }
                try {
                    String ADID = null;
                    // A user who has limited ad tracking may yield a null id, which also skips the
                    // update below.
                    if (AdInfo != null) ADID = AdInfo.getId();
                    // The reassigned preference object is not used later in this thread.
                    pref = SharedPreference.getInstance(mContext.get());
                    // Both the id and a user object are needed; without a user object, the id is
                    // not stored and no FCM token is requested.
                    if (ADID != null && userInfo !=null) {
                        userInfo.setAdvertisingId(ADID);
                        // The FCM token arrives later on the Tasks callback. Code that reads the
                        // user's token right after this method may still see the old value.
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                // Only the success path is handled, so a failed token request
                                // leaves the previous token in place.
                                userInfo.setFcmToken(instanceIdResult.getToken());
                            }

                        });

                    }
                }catch (NullPointerException pe){
                    networkCall.allModuleIssues(Logger.getMethodName(pe),"generating avdertising Id for apiKey",
                            "ERROR","Exception",pe.toString(), Logger.getLineNumber(pe),
                            Logger.getClassName(pe));

                    pe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();

                    LogE.printMe(e);

                    networkCall.allModuleIssues(Logger.getMethodName(e),"generating avdertising Id for apiKey",
                            "ERROR","Exception",e.toString(), Logger.getLineNumber(e),
                            Logger.getClassName(e));
                }
            }).start();

        }catch (Exception e){
            e.printStackTrace();
            networkCall.allModuleIssues(Logger.getMethodName(e),"generating avdertising Id for apiKey",
                    "ERROR","Exception",e.toString(), Logger.getLineNumber(e),
                    Logger.getClassName(e));
        }
    }

    /**
     * Sets the brand icon.
     * @param iconId Drawable Id of the icon
     */
    public void setLogo(int iconId){
        try{
            logo = iconId;
        }catch (Exception e){
            GalnerenError error;
            error = new GalnerenError(7, e.getMessage(), "");
            if (galnerenErrorListener != null) {
                galnerenErrorListener.onError(error);
            }
            e.printStackTrace();
        }

    }

    public int getLogo() {
        return logo;
    }


    /**
     * call periodically after fixed interval(sync)
     */
    public void sync() {

        try {

            // Reads the stored configuration, with missing fields defaulted, rather than the
            // publisherInfo field.
            PublisherConfig pubConfig = getPublisherInfo();

            SharedPreference pref = SharedPreference.getInstance(mContext.get());
            // Endpoints come from preferences saved by the background endpoint loading. Before
            // that finishes, this may be null, which sends sync to the error branch below.
            AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, mContext.get());
            long interval=pubConfig.getSyncInterval();
            // Turns the interval from minutes into seconds. For example, a syncInterval of 60
            // gives 3600, and diff below is also in seconds.
            int milliInterval= (int) TimeUnit.MINUTES.toSeconds(interval);
            // Elapsed milliseconds since the last successful sync. When no time is stored, the
            // default 0 makes this the time since the epoch, so a first sync passes the interval
            // check.
            long lastSyncTime= System.currentTimeMillis() - pref.getLong("key_last_sync_time",0);
            int diff= (int) TimeUnit.MILLISECONDS.toSeconds(lastSyncTime);


            // All five conditions must hold: network up, endpoints known, preferences URL present,
            // interval exceeded and SDK status on. Example: 1800 seconds elapsed against 3600
            // fails, so no request is made.
            if (CommonUtils.isNetworkAvailable(mContext.get()) && allApiEndPoints !=null && allApiEndPoints.getPublisherAdPreferences()!=null &&  diff > milliInterval && getSDKStatus(mContext.get())) {

                try {

                    Map<String, String> headers = new HashMap<>();

                    // A null or empty publisher key stops sync with error code 4. This return also
                    // skips the ad cache cleanup at the end.
                    if(CommonUtils.generatePublisherKey(mContext.get())==null || CommonUtils.generatePublisherKey(mContext.get()).isEmpty()){

                        GalnerenError error = new GalnerenError(4, "Publisher Key is empty", CommonUtils.generatePublisherKey(mContext.get()));
                        if (galnerenErrorListener != null) {
                            galnerenErrorListener.onError(error);
                        }

                        return;
                    }

                    // The key is computed again for the header, the same way as in the check
                    // above.
                    headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(mContext.get()));

                    // The listener is handed to the generator so that it can report build
                    // problems. A null service skips the request, but the user-info comparison
                    // below still runs.
                    ApiService apiService = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, galnerenErrorListener);

                    if (apiService != null) {

                        // enqueue is asynchronous, so everything in the callback runs after sync
                        // has already returned.
                        apiService.getPublisherConfig(allApiEndPoints.getPublisherAdPreferences()).enqueue(new Callback<PublisherConfig>() {

                            @EverythingIsNonNull
                            @Override
                            public void onResponse(Call<PublisherConfig> call, Response<PublisherConfig> response) {
                                try {
                                    // Logs the round-trip time from the raw OkHttp response's sent
                                    // and received timestamps.
                                    LogE.printMe(allApiEndPoints.getPublisherAdPreferences()+"duration :"+(response.raw().receivedResponseAtMillis()-response.raw().sentRequestAtMillis()));
                                    if (response.code() == 200 && response.body() != null) {

                                        try {
                                            // The last sync time advances only on a 200 response
                                            // with a body, so failed attempts do not delay the
                                            // next try.
                                            pref.setLong("key_last_sync_time",System.currentTimeMillis());

                                            // In live mode (0), the server's configuration
                                            // replaces the stored one entirely.
                                            if (pubConfig.getDebugMode() == 0) {
                                                LogE.printMe("publisher config successfully updated ");
                                                savePublisherConfig(response.body());
                                            } else if (pubConfig.getDebugMode() > 0 && pubConfig.getDebugMode() <= 5) {

                                                // In debug modes 1 to 5, the locally set limits,
                                                // interval and expiry are kept. Only display mode,
                                                // the alarm, end-of-call, maintenance and
                                                // notification flags, and the zones are taken from
                                                // the server. Any other mode saves nothing.
                                                pubConfig.setAdDisplayMode(response.body().getAdDisplayMode());
                                                pubConfig.setAlarm(response.body().isAlarm());
                                                pubConfig.setEndofCall(response.body().isEndofCall());
                                                pubConfig.setMaint(response.body().isMaint());
                                                pubConfig.setShowNotification(response.body().isShowNotification());
                                                pubConfig.setOutsideAppZones(response.body().getOutsideAppZones());
                                                savePublisherConfig(pubConfig);
                                            }

                                            // After saving, the alarm is rescheduled and pending
                                            // issues, notification logs and events are uploaded,
                                            // in that order.
                                            SettingAlarm();
                                            updateAllModuleIssue();
                                            deleteNotificationContent();
                                            updateEvents();
                                        } catch (Exception e) {
                                            // If any step above throws, the server body is saved
                                            // as-is and the alarm is set again, so the next sync
                                            // still gets scheduled.
                                            savePublisherConfig(response.body());
                                            SettingAlarm();
                                            LogE.printMe(e);
                                            networkCall.allModuleIssues(Logger.getMethodName(e),"syncing process",
                                                    "ERROR","Exception",e.toString(),
                                                    Logger.getLineNumber(e),Logger.getClassName(e));

                                        }


                                    } else {

                                        GalnerenError error;
                                        // A non-200 or empty-body response reports the HTTP status
                                        // code and message, then reschedules the alarm without
                                        // updating the last sync time.
                                        error = new GalnerenError(response.code(), response.message(), "Please Check sync");
                                        if (galnerenErrorListener != null) {
                                            galnerenErrorListener.onError(error);
                                        }
                                        SettingAlarm();
                                    }


                                } catch (Exception e) {

                                    LogE.printMe(e);
                                }

                            }

                            @EverythingIsNonNull
                            @Override
                            public void onFailure(Call<PublisherConfig> call, Throwable t) {

                                GalnerenError error;
                                // A transport failure uses error code 2 and also reschedules the
                                // alarm, so sync is retried later.
                                error = new GalnerenError(2, t.getMessage(), "Please Check sync");
                                if (galnerenErrorListener != null) {
                                    galnerenErrorListener.onError(error);
                                }

                                LogE.printMe("server response failure : updateAppVersion");
                                LogE.printMe(t);

                                // Wraps the Throwable so that Logger can extract a method, line
                                // and class for the issue log.
                                Exception exception = new Exception(t);
                                networkCall.allModuleIssues(Logger.getMethodName(exception),"syncing process","ERROR",
                                        "Exception",t.toString(),
                                        Logger.getLineNumber(exception), Logger.getClassName(exception));
                                SettingAlarm();
                            }
                        });
                    }
                    // This comparison runs as soon as the request is queued, without waiting for
                    // the response. It reads the copy stored under user_info_saved.
                    UserInfo saved = getUserInfo("user_info_saved");
                    if (saved != null && userInfo !=null) {
                        // && binds tighter than ||, so each clause means "current value present
                        // and different, ignoring case". For example, a saved token "abc" and a
                        // current "ABC" count as equal.
                        if (userInfo.getAdvertisingId() != null && !saved.getAdvertisingId().equalsIgnoreCase(userInfo.getAdvertisingId()) ||
                                userInfo.getSdkVersion() != null && !saved.getSdkVersion().equalsIgnoreCase(userInfo.getSdkVersion()) ||
                                userInfo.getFcmToken() != null && !saved.getFcmToken().equalsIgnoreCase(userInfo.getFcmToken()) ||
                                userInfo.getPublisherUserId() != null && !saved.getPublisherUserId().equalsIgnoreCase(userInfo.getPublisherUserId())

                        ) {
                            // Any changed field restarts advertising id lookup, which also
                            // refreshes the FCM token.
                            generatedvertisingId();
                        }
                    }
                } catch (Exception e) {

                    LogE.printMe(e);
                    networkCall.allModuleIssues(Logger.getMethodName(e),"syncing process","ERROR",
                            "Exception",e.toString(),Logger.getLineNumber(e), Logger.getClassName(e));
                }


            } else {

                // With no network, the method reports error code 1 and returns early, which also
                // skips the ad cache cleanup.
                if (!CommonUtils.isNetworkAvailable(mContext.get())) {
                    GalnerenError error;
                    error = new GalnerenError(1, "No_network_available", "");

                    if (galnerenErrorListener != null) {
                        galnerenErrorListener.onError(error);
                    }
                    return;
                } else if (allApiEndPoints == null || allApiEndPoints.getPublisherAdPreferences()==null) {
                    // A missing endpoints object or preferences URL gives error code 6. When only
                    // the interval has not yet passed or the SDK is off, nothing is reported.
                    GalnerenError error;
                    error = new GalnerenError(6, "publisherAdPreference Url is empty", "");

                    if (galnerenErrorListener != null) {
                        galnerenErrorListener.onError(error);
                    }
                }
            }
        } catch (Exception e) {

            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"syncing process","ERROR",
                    "Exception",e.toString(), Logger.getLineNumber(e),Logger.getClassName(e));
            // An unexpected failure still reschedules the alarm so that sync keeps being
            // triggered.
            SettingAlarm();
        }
        // Expired ad cache entries are cleared after every sync that does not return early,
        // including syncs that made no request.
        clearAdCacheFromPreference();
    }

    private void updateEvents() {
        // Event upload is delegated to NetWorkCall with the current context.
        networkCall.updateEventLog(mContext.get());
    }

    private void clearAdCacheFromPreference() {
        // Each cached ad uses three keys sharing a request id: a ZoneID_ timestamp, an AdResponse_
        // body and a cacheTimeOut_ in seconds.
        SharedPreference sharedPreference = SharedPreference.getInstance(mContext.get());
        Map<String, ?> prefs = sharedPreference.getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            // contains matches ZoneID_ anywhere in the key, and the replace below strips every
            // occurrence, so keys must use it only as a prefix.
            if (entry.getKey().contains("ZoneID_")) {

                String requestID = entry.getKey().replace("ZoneID_", "");
                // A missing timeout reads as 0 seconds, so that entry expires as soon as any time
                // has passed.
                int cacheTimeOutInSec = sharedPreference.getInt("cacheTimeOut_" + requestID, 0);
                long cacheTimeOutInMilliSec = TimeUnit.SECONDS.toMillis(cacheTimeOutInSec);
                // The ZoneID_ value must parse as epoch milliseconds. Example: timeout 300 becomes
                // 300000 ms, and an entry stored 400000 ms ago is removed.
                long diff = System.currentTimeMillis() - Long.parseLong(entry.getValue().toString());
                if (diff > cacheTimeOutInMilliSec) {
                    // All three keys for the request id are removed together, so no orphaned
                    // response or timeout is left.
                    sharedPreference.remove("ZoneID_" + requestID);
                    sharedPreference.remove("AdResponse_" + requestID);
                    sharedPreference.remove("cacheTimeOut_" + requestID);
                }
            }
        }

    }

    public ArrayAdapter<?> getGender(Context context){

        // Each of these helpers builds an adapter over a string-array resource using the
        // platform's one-line list item layout, ready for a spinner or list.
        return ArrayAdapter.createFromResource(context,
                R.array.gender_array, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getInterest(Context context){

        // Options come from the personal_interest array.
        return ArrayAdapter.createFromResource(context,
                R.array.personal_interest, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getMaritalStatus(Context context){

        // Options come from the marital_status_array resource.
        return ArrayAdapter.createFromResource(context,
                R.array.marital_status_array, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getEducationalValue(Context context){

        // Options come from the education_status_array resource.
        return ArrayAdapter.createFromResource(context,
                R.array.education_status_array, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getProfessional(Context context){

        // Options come from the professional_status_array resource.
        return ArrayAdapter.createFromResource(context,
                R.array.professional_status_array, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getEmploymentStatus(Context context){

        // Options come from the employment_status_array resource.
        return ArrayAdapter.createFromResource(context,
                R.array.employment_status_array, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getOccupationalStatus(Context context){

        // Options come from the occupation_array resource.
        return ArrayAdapter.createFromResource(context,
                R.array.occupation_array, layout.simple_list_item_1);
    }

    public ArrayAdapter<?> getAgeGroup(Context context){

        // Options come from the age_group_array resource.
        return ArrayAdapter.createFromResource(context,
                R.array.age_group_array, layout.simple_list_item_1);
    }
    /**
     * For testing purpose
     * @param level 0=live, 1 ... 5
     */
    public void setDebugMode(int level) {

        // Starts from the stored configuration, so fields that a level does not set keep their
        // saved values.
        PublisherConfig publisherConfig = getPublisherInfo();

        LogE.printMe("Setting DEBUG MODE : "+level);

        // Levels outside 0 to 5 match no case and change nothing. Sync intervals are in minutes
        // and notification expiry in milliseconds.
        switch (level) {

            case 0: {

                try {

                    // Live mode sets the notification window to 08:00 AM through 08:00 PM and
                    // keeps the other limits.
                    publisherConfig.setDebugMode(0);
                    publisherConfig.setFromTime("08:00 AM");
                    publisherConfig.setToTime("08:00 PM");
                    savePublisherConfig(publisherConfig);
                    // Only level 0 syncs at once, and with debugMode now 0, the server response
                    // replaces the whole configuration.
                    sync();
                }catch (Exception e){
                    LogE.printMe(e);
                    CommonUtils.logError(e);
                }
                break;
            }
            case 1: {

                try {

                    // Level 1 allows 20 pushes and 15 ads a day, with up to 3 notifications per
                    // pull.
                    publisherConfig.setDailyPushLimit(20);
                    publisherConfig.setDailyAdTarget(15);
                    publisherConfig.setMaxNotificationsPullCount(3);
                    // 60 minutes, so sync requests at most hourly.
                    publisherConfig.setSyncInterval(60);
                    // 3 hours in milliseconds: 3 × 3600 × 1000 = 10,800,000.
                    publisherConfig.setNotificationExpiry(3 * 60 * 60 * 1000);
                    publisherConfig.setDebugMode(1);
                    savePublisherConfig(publisherConfig);
                }catch (Exception e){
                    LogE.printMe(e);
                    CommonUtils.logError(e);
                }
                break;

            }

            case 2: {

                try {

                    // Level 2 allows 30 pushes and 30 ads a day, syncs every 45 minutes, and
                    // notifications expire after one hour (3,600,000 ms).
                    publisherConfig.setDailyPushLimit(30);
                    publisherConfig.setDailyAdTarget(30);
                    publisherConfig.setMaxNotificationsPullCount(3);
                    publisherConfig.setSyncInterval(45);
                    publisherConfig.setNotificationExpiry(60 * 60 * 1000);
                    publisherConfig.setDebugMode(2);
                    savePublisherConfig(publisherConfig);
                }catch (Exception e){
                    LogE.printMe(e);
                    CommonUtils.logError(e);
                }
                break;

            }

            case 3: {

                try {

                    // Level 3 raises both daily limits to 50 and the pull count to 5, with a
                    // 30-minute sync.
                    publisherConfig.setDailyPushLimit(50);
                    publisherConfig.setDailyAdTarget(50);

                    publisherConfig.setMaxNotificationsPullCount(5);
                    publisherConfig.setSyncInterval(30);
                    publisherConfig.setNotificationExpiry(60 * 60 * 1000);
                    publisherConfig.setDebugMode(3);
                    savePublisherConfig(publisherConfig);
                }catch (Exception e){
                    LogE.printMe(e);
                    CommonUtils.logError(e);
                }
                break;

            }

            case 4: {

                try {

                    // Level 4 sets limits of 100 and a 20-minute sync.
                    publisherConfig.setDailyPushLimit(100);
                    publisherConfig.setDailyAdTarget(100);
                    publisherConfig.setMaxNotificationsPullCount(10);
                    publisherConfig.setSyncInterval(20);
                    publisherConfig.setNotificationExpiry(60 * 60 * 1000);
                    publisherConfig.setDebugMode(4);
                    // From level 4 on, the notification window covers the whole day; levels 1 to 3
                    // keep the stored window.
                    publisherConfig.setFromTime("00:00 AM");
                    publisherConfig.setToTime("11:59 PM");
                    savePublisherConfig(publisherConfig);
                }catch (Exception e){
                    LogE.printMe(e);
                    CommonUtils.logError(e);
                }
                break;

            }

            case 5: {

                try {

                    // Level 5 allows 500 pushes and 200 ads a day with a 15-minute sync.
                    publisherConfig.setDailyPushLimit(500);
                    publisherConfig.setDailyAdTarget(200);
                    publisherConfig.setMaxNotificationsPullCount(10);
                    publisherConfig.setSyncInterval(15);
                    // 15 minutes: 15 × 60 × 1000 = 900,000 ms.
                    publisherConfig.setNotificationExpiry(15 * 60 * 1000);
                    publisherConfig.setDebugMode(5);
                    publisherConfig.setFromTime("00:00 AM");
                    publisherConfig.setToTime("11:59 PM");
                    savePublisherConfig(publisherConfig);
                }catch (Exception e){
                    LogE.printMe(e);
                    CommonUtils.logError(e);
                }
                break;

            }
        }


    }

    public void updateAllModuleIssue(){

        try{
            // Issues logged locally are read back as a cursor from the database.
            DatabaseOperations databaseOperations = DatabaseOperations.getInstance(mContext.get());

            Cursor allIssues=databaseOperations.getAllModuleIssues();

            // Uploads only when at least one row exists; an empty cursor is simply closed.
            if(allIssues!=null && allIssues.getCount()>0) networkCall.uploadAllModuleIssues(allIssues, databaseOperations);
            // The cursor is closed on this thread right after the upload call returns.
            if(allIssues!=null) allIssues.close();

        } catch (Exception e) {

            e.printStackTrace();

            CommonUtils.logError(e);

        }
    }

    private void deleteNotificationContent() {

        try{
            DatabaseOperations databaseOperations = DatabaseOperations.getInstance(mContext.get());

            // The notification event log is handed over even when it has no rows, leaving
            // NetWorkCall to decide what to send.
            Cursor notificationEventLogCursor=databaseOperations.getNotificationEventLog();

            if(notificationEventLogCursor!=null) networkCall.updateNotificationEventLog(notificationEventLogCursor, databaseOperations);
            // Closed here after the call, whatever its result.
            if(notificationEventLogCursor!=null) notificationEventLogCursor.close();

        } catch (Exception e) {

            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"deleting content of notification and calling an API",
                    "ERROR","Exception",e.toString()
                    ,Logger.getLineNumber(e),Logger.getClassName(e));

        }

    }

    /**
     * Setting Alram for interval of sync() and wakeup event.
     */
    public void SettingAlarm() {

        try {
            // Sets the wake-up alarm first, then the sync interval alarm. Before initialize,
            // alarmCallEvent is null and the catch reports the failure.
            alarmCallEvent.wakeUpAlarm();
            alarmCallEvent.setAlarm();
        } catch (Exception e) {
            e.printStackTrace();
            networkCall.allModuleIssues(Logger.getMethodName(e),"Setting up Alarm to Trigger Wake Up and each Interval",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
        }
    }

    public void savePublisherConfig(PublisherConfig pb) {
        try {

            Gson gson = new Gson();
            // Gson writes fields under their Java names, which must match the keys
            // getPublisherInfo reads.
            String json = gson.toJson(pb);
            pref = SharedPreference.getInstance(mContext.get());
            // The stored JSON replaces the previous publisher configuration as a whole.
            pref.setString("publisher_info", json);

        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"saving publisher info in sharedpreference",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),
                    Logger.getClassName(e));
        }
    }

    public void saveUserConfig() {
        try {
            Gson gson = new Gson();
            // Serialises the current userInfo field; if it is null, Gson writes the JSON literal
            // null.
            String json = gson.toJson(userInfo);
            pref = SharedPreference.getInstance(mContext.get());
            // Written under user_info; getUserInfo can read it back with that key.
            pref.setString("user_info", json);

        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"saving user info in sharedpreference",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),
                    Logger.getClassName(e));
        }
    }

    public PublisherConfig getPublisherInfo() {

        try {
            pref = SharedPreference.getInstance(mContext.get());
            // An absent entry reads as empty and falls through to the default object below.
            String publisher_info = pref.getString("publisher_info", "");
            if (publisher_info != null && !publisher_info.isEmpty()) {
                // Parsed with org.json rather than Gson so that each field can fall back on its
                // own default.
                JSONObject jsonObject = new JSONObject(publisher_info);
                PublisherConfig publisherConfig= PublisherConfig.getInstance(mContext.get());
                 // optInt and optBoolean give 0 and false for missing or mismatched keys, so an
                 // old saved JSON without a field still loads.
                 publisherConfig.setAdDisplayMode(jsonObject.optInt(adDisplayMode));
                 publisherConfig.setAlarm(jsonObject.optBoolean(isAlarm));
                 publisherConfig.setDailyAdTarget(jsonObject.optInt(dailyAdTarget));
                 publisherConfig.setEndofCall(jsonObject.optBoolean(isEndofCall));
                 publisherConfig.setMaint(jsonObject.optBoolean(isMaint));
                 publisherConfig.setDailyPushLimit(jsonObject.optInt(dailyPushLimit));
                 publisherConfig.setMaxNotificationsPullCount(jsonObject.optInt(maxNotificationsPullCount));
                 publisherConfig.setNotificationExpiry(jsonObject.optInt(notificationExpiry));
                 publisherConfig.setShowNotification(jsonObject.optBoolean(isShowNotification));
                 publisherConfig.setSyncInterval(jsonObject.optInt(syncInterval));
                 publisherConfig.setDebugMode(jsonObject.optInt(debugMode));
                 // The string fields default to null rather than empty when absent.
                 publisherConfig.setFromTime(jsonObject.optString("fromTime", null));
                 publisherConfig.setToTime(jsonObject.optString("toTime", null));
                 publisherConfig.setVersionName(jsonObject.optString(versionName, null));
                 publisherConfig.setNotificationChannel(jsonObject.optString(notificationChannel, null));
                 publisherConfig.setLogendofcall(jsonObject.optBoolean("isLogendofcall"));
                 publisherConfig.setLogalarmevent(jsonObject.optBoolean("isLogalarmevent"));
                 publisherConfig.setLogpushnotification(jsonObject.optBoolean("isLogpushnotification"));
                 publisherConfig.setDisableEventLog(jsonObject.optBoolean("isDisableEventLog"));
                 publisherConfig.setDisableAllmoduleissues(jsonObject.optBoolean("isDisableAllmoduleissues"));


                 OutsideAppZones outsideAppZones = new OutsideAppZones();
                 // Unlike the optional reads above, getJSONObject throws when outsideAppZones is
                 // missing. The catch then reports it and the method returns null.
                 JSONObject outsideAppZoneObject=jsonObject.getJSONObject("outsideAppZones");
                 // Zone values default to empty strings when absent.
                 outsideAppZones.setAdhesion(outsideAppZoneObject.optString(adhesion));
                 outsideAppZones.setExpand(outsideAppZoneObject.optString(expand));
                 outsideAppZones.setTemplateName(outsideAppZoneObject.optString("templateName"));
                 outsideAppZones.setFilmstrip(outsideAppZoneObject.optString(filmstrip));
                 outsideAppZones.setFlex(outsideAppZoneObject.optString(flex));
                 outsideAppZones.setImage(outsideAppZoneObject.optString(image));

                 outsideAppZones.setInterstitial(outsideAppZoneObject.optString(interstitial));
                 outsideAppZones.setPull(outsideAppZoneObject.optString(pull));
                 outsideAppZones.setReveal(outsideAppZoneObject.optString(reveal));
                 outsideAppZones.setSlider(outsideAppZoneObject.optString(slider));
                 outsideAppZones.setText(outsideAppZoneObject.optString(text));
                 outsideAppZones.setVideo_interstitial(outsideAppZoneObject.optString(video_interstitial));
                 // The returned object is the one from PublisherConfig.getInstance, now holding
                 // the stored values.
                 publisherConfig.setOutsideAppZones(outsideAppZones);
                return publisherConfig;
            } else {
                // With nothing stored, the unmodified instance is returned.
                return PublisherConfig.getInstance(mContext.get());
            }
        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"get publisher info ",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
        }
        // Reached only after an exception, so callers such as sync and setDebugMode can receive
        // null.
        return null;
    }

    public UserInfo getUserInfo(String key) {
        try {
            Gson gson = new Gson();
            pref = SharedPreference.getInstance(mContext.get());
            // The key selects which saved copy to read; sync passes user_info_saved.
            String user_info = pref.getString(key, "");
            if (user_info != null && !user_info.isEmpty()) {
                // Stored JSON is parsed straight into a new UserInfo, not into the shared
                // instance.
                return gson.fromJson(user_info, UserInfo.class);
            } else {
                // With nothing stored under the key, the object from UserInfo.getInstance is
                // returned.
                return UserInfo.getInstance(mContext.get());
            }
        } catch (Exception e) {
            LogE.printMe(e);
            networkCall.allModuleIssues(Logger.getMethodName(e),"get user info ",
                    "ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
        }
        // Null here means the read or parse failed.
        return null;
    }


    /**
     * Calls all apis on a background thread to initialise the api end points.
     *
     **/
    private void initConfiguration() {
        // Runs on its own thread so that network calls stay off the caller's thread, which is
        // usually the main thread during initialize.
        new Thread(() -> {
            try {
                if (CommonUtils.isNetworkAvailable(mContext.get())) {
                    networkCall = NetWorkCall.getInstance(mContext.get());
                    // Loads all API endpoints; sync depends on the result being saved before it
                    // can make its request.
                    networkCall.allApis(galnerenErrorListener);
                } else {
                    GalnerenError error;
                    error = new GalnerenError(1, "No_network_available", "");

                    if (galnerenErrorListener != null) {
                        galnerenErrorListener.onError(error);
                    }
                    // With no exception to inspect, null is passed to Logger for method, line and
                    // class.
                    networkCall.allModuleIssues(Logger.getMethodName(null),
                            "Calling All Apis to initialise api end points","ERROR","Exception",
                            "No Internet Available", Logger.getLineNumber(null), Logger.getClassName(null));
                }
            } catch (Exception e) {

                e.printStackTrace();
                networkCall.allModuleIssues(Logger.getMethodName(e),"Calling All Apis to initialise api end points"
                        ,"ERROR","Exception",e.toString(),Logger.getLineNumber(e),Logger.getClassName(e));
            }
        }).start();
    }



    public void setPublisherConfig(Map<String, Object> config) {

        try {
            // Replaces the held publisher object with the one from PublisherConfig.getInstance
            // before applying the map.
            publisherInfo = PublisherConfig.getInstance(mContext.get());
            // A fresh zones object is built on each call, so zones not in this map end up unset
            // after saving.
            OutsideAppZones outsideAppZones = new OutsideAppZones();

            // Keys are processed in the map's own iteration order; each one is handled
            // independently.
            Iterator iterator = config.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                // Every entry is echoed to standard output.
                System.out.print(entry.getKey() + ":");
                System.out.println(entry.getValue());
                try {
                    // Keys without a matching case, including video_inline and video_overlay, are
                    // ignored silently.
                    switch (entry.getKey()) {

                        case adDisplayMode:
                            try {
                                // Numbers are parsed from toString, so both 5 and "5" work, while
                                // "5.0" throws and reports error code 8.
                                publisherInfo.setAdDisplayMode(Integer.parseInt(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case debugMode:
                            try {
                                publisherInfo.setDebugMode(Integer.parseInt(entry.getValue().toString()));

                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case isEndofCall:
                            try {
                                // parseBoolean never throws; any value other than "true", ignoring
                                // case, sets false.
                                publisherInfo.setEndofCall(Boolean.parseBoolean(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case isAlarm:
                            try {
                                publisherInfo.setAlarm(Boolean.parseBoolean(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case versionName:
                            // A null value makes toString throw; for cases without their own try,
                            // the per-entry catch below reports code 8.
                            publisherInfo.setVersionName(entry.getValue().toString());
                            break;

                        case isShowNotification:
                            try {
                                publisherInfo.setShowNotification(Boolean.parseBoolean(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case dailyPushLimit:
                            try {
                                publisherInfo.setDailyPushLimit(Integer.parseInt(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case maxNotificationsPullCount:
                            try {
                                publisherInfo.setMaxNotificationsPullCount(Integer.parseInt(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case notificationExpiry:
                            try {
                                // Expiry is parsed as a long, unlike the other numeric settings,
                                // which are parsed as int.
                                publisherInfo.setNotificationExpiry(Long.parseLong(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;


                        case dailyAdTarget:
                            try {
                                publisherInfo.setDailyAdTarget(Integer.parseInt(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case isMaint:
                            try {
                                publisherInfo.setMaint(Boolean.parseBoolean(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;

                        case syncInterval:
                            try {
                                publisherInfo.setSyncInterval(Integer.parseInt(entry.getValue().toString()));
                            } catch (Exception e) {
                                errorPublisher(e, 8);
                                LogE.printMe(e);
                            }
                            break;


                        case notificationChannel:
                            publisherInfo.setNotificationChannel(entry.getValue().toString());
                            break;

                        case templateName:
                            // Zone values are stored as plain strings and only attached to the
                            // configuration after the loop.
                            outsideAppZones.setTemplateName(entry.getValue().toString());
                            break;

                        case image:
                            outsideAppZones.setImage(entry.getValue().toString());
                            break;

                        case text:
                            outsideAppZones.setText(entry.getValue().toString());
                            break;

                        case video_interstitial:
                            outsideAppZones.setVideo_interstitial(entry.getValue().toString());
                            break;

                        case interstitial:
                            outsideAppZones.setInterstitial(entry.getValue().toString());
                            break;

                        case expand:
                            outsideAppZones.setExpand(entry.getValue().toString());
                            break;

                        case reveal:
                            outsideAppZones.setReveal(entry.getValue().toString());
                            break;

                        case flex:
                            outsideAppZones.setFlex(entry.getValue().toString());
                            break;

                        case adhesion:
                            outsideAppZones.setAdhesion(entry.getValue().toString());
                            break;

                        case filmstrip:
                            outsideAppZones.setFilmstrip(entry.getValue().toString());
                            break;

                        case slider:
                            outsideAppZones.setSlider(entry.getValue().toString());
                            break;

                        case pull:
                            outsideAppZones.setPull(entry.getValue().toString());
                            break;

                    }
                } catch (Exception e) {
                    // One bad entry reports code 8, and the loop carries on with the remaining
                    // keys.
                    errorPublisher(e, 8);
                    LogE.printMe(e);
                }
            }
            // Attaching the new zones object replaces any zones the configuration had before.
            publisherInfo.setOutsideAppZones(outsideAppZones);

            // Saving makes these values what getPublisherInfo, and therefore sync, reads next.
            savePublisherConfig(publisherInfo);
        } catch (Exception e) {
            errorPublisher(e, 8);
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }

    private void errorPublisher(Exception e, int code) {

        GalnerenError error;
        // The exception message becomes the error text, with the code chosen by the caller: 8 for
        // publisher, 9 for user, 11 for device.
        error = new GalnerenError(code, e.getMessage(), "");
        if (galnerenErrorListener != null) {
            galnerenErrorListener.onError(error);
        }
    }

    public void setUserInfo(Map<String, Object> userData) {


        try {
            // Starts from the object returned by UserInfo.getInstance, so fields missing from the
            // map keep their current values.
            userInfo = UserInfo.getInstance(mContext.get());

            Iterator iterator = userData.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                System.out.print(entry.getKey() + ":");
                System.out.println(entry.getValue());
                try {
                    switch (entry.getKey()) {

                        case viewerName:
                            // Every user value is stored as a string, including age, height and
                            // weight.
                            userInfo.setViewerName(entry.getValue().toString());
                            break;

                        case AdvertisingId:
                            String advertisingId = entry.getValue().toString();
                            userInfo.setAdvertisingId(advertisingId);
                            break;

                        case viewerEmail:
                            String emailid = entry.getValue().toString();
                            userInfo.setViewerEmail(emailid);
                            break;

                        case viewerPhone:
                            String phone = entry.getValue().toString();
                            userInfo.setViewerPhone(phone);
                            break;

                        case fcmToken:
                            String fcmToken = entry.getValue().toString();
                            userInfo.setFcmToken(fcmToken);
                            break;

                        case cityName:
                            String cityName = entry.getValue().toString();
                            userInfo.setCityName(cityName);
                            break;

                        case countryName:
                            String countryName = entry.getValue().toString();
                            userInfo.setCountryName(countryName);
                            break;

                        case countryCode:
                            String countryCode = entry.getValue().toString();
                            userInfo.setCountryCode(countryCode);
                            break;

                        case regionName:
                            String regionName = entry.getValue().toString();
                            userInfo.setRegionName(regionName);
                            break;

                        case zipcode:
                            String zipcode = entry.getValue().toString();
                            userInfo.setZipcode(zipcode);
                            break;

                        case stateName:
                            String stateName = entry.getValue().toString();
                            userInfo.setStateName(stateName);
                            break;

                        case sdkVersion:
                            String sdkVersion = entry.getValue().toString();
                            userInfo.setSdkVersion(sdkVersion);
                            break;


                        case continentName:
                            String continentName = entry.getValue().toString();
                            userInfo.setContinentName(continentName);
                            break;

                        case continentCode:
                            String continentCode = entry.getValue().toString();
                            userInfo.setContinentCode(continentCode);
                            break;

                        case device_email:
                            String device_email = entry.getValue().toString();
                            userInfo.setDevice_email(device_email);
                            break;

                        case location:
                            String loc = entry.getValue().toString();
                            userInfo.setLocation(loc);
                            break;

                        case age:
                            String age = entry.getValue().toString();
                            userInfo.setAge(age);
                            break;

                        case gender:
                            String gender = entry.getValue().toString();
                            userInfo.setGender(gender);
                            break;

                        case height:
                            String height = entry.getValue().toString();
                            userInfo.setHeight(height);
                            break;

                        case weight:
                            String weight = entry.getValue().toString();
                            userInfo.setWeight(weight);
                            break;

                        case publisherUserId:
                            String publisherUserId = entry.getValue().toString();
                            userInfo.setPublisherUserId(publisherUserId);
                            break;

                    }
                } catch (Exception e) {
                    // A failing entry, such as a null value, reports code 9 and the loop moves to
                    // the next key.
                    errorPublisher(e, 9);
                    LogE.printMe(e);
                }
            }


            // Saves before registering, so the stored user_info copy matches what is registered.
            saveUserConfig();
            // Registers with the current publisher user id, whether it came from this map or an
            // earlier call.
            userInfo.registerUser(userInfo.getPublisherUserId());
        } catch (Exception e) {
            errorPublisher(e, 9);
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }

    public void setDeviceInfo(Map<String, Object> deviceData) {


        try {
            // Starts from the object returned by DeviceInfo.getInstance, so fields missing from
            // the map keep their current values.
            deviceInfo = DeviceInfo.getInstance(mContext.get());

            Iterator iterator = deviceData.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                System.out.print(entry.getKey() + ":");
                System.out.println(entry.getValue());
                try {
                    switch (entry.getKey()) {

                        case displaywidth:
                            try {
                                String width = entry.getValue().toString();
                                // Only display width and height are parsed as integers; a value
                                // like "1080px" reports code 11 and leaves the old width.
                                deviceInfo.setDisplaywidth(Integer.parseInt(width));
                            } catch (Exception e) {
                                errorPublisher(e, 11);
                                LogE.printMe(e);
                            }
                            break;

                        case displayheight:
                            try {
                                String height = entry.getValue().toString();
                                deviceInfo.setDisplayheight(Integer.parseInt(height));
                            } catch (Exception e) {
                                errorPublisher(e, 11);
                                LogE.printMe(e);
                            }
                            break;

                        case make:
                            String make = entry.getValue().toString();
                            // All other device values are stored as strings, and this method
                            // itself writes nothing to preferences.
                            deviceInfo.setMake(make);
                            break;

                        case model:
                            String model = entry.getValue().toString();
                            deviceInfo.setModel(model);
                            break;

                        case os:
                            String os = entry.getValue().toString();
                            deviceInfo.setOs(os);
                            break;

                        case osv:
                            String osv = entry.getValue().toString();
                            deviceInfo.setOsv(osv);
                            break;

                        case carrier:
                            String carrier = entry.getValue().toString();
                            deviceInfo.setCarrier(carrier);
                            break;

                        case didsha1:
                            String didsha1 = entry.getValue().toString();
                            deviceInfo.setDidsha1(didsha1);
                            break;

                        case didMd5:
                            String didMd5 = entry.getValue().toString();
                            deviceInfo.setDidMd5(didMd5);
                            break;

                        case appId:
                            String appId = entry.getValue().toString();
                            deviceInfo.setAppId(appId);
                            break;

                        case userAgent:
                            String userAgent = entry.getValue().toString();
                            deviceInfo.setUserAgent(userAgent);
                            break;

                        case connectionType:
                            String connectionType = entry.getValue().toString();
                            deviceInfo.setConnectionType(connectionType);
                            break;

                        case dataSpeed:
                            String dataSpeed = entry.getValue().toString();
                            deviceInfo.setDataSpeed(dataSpeed);
                            break;

                        case deviceType:
                            String deviceType = entry.getValue().toString();
                            deviceInfo.setDeviceType(deviceType);
                            break;

                        case timeZone:
                            String timeZone = entry.getValue().toString();
                            deviceInfo.setTimeZone(timeZone);
                            break;


                        case latitude:
                            String latitude = entry.getValue().toString();
                            deviceInfo.setLatitude(latitude);
                            break;


                        case longitude:
                            String longitude = entry.getValue().toString();
                            deviceInfo.setLongitude(longitude);
                            break;
                    }
                } catch (Exception e) {
                    // A failing entry reports code 11, and the remaining keys are still applied.
                    errorPublisher(e, 11);
                    LogE.printMe(e);
                }
            }

        } catch (Exception e) {
            errorPublisher(e, 11);
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }

    /**
     * Call Show Local and Push Notification
     *
     **/

    public void handlePushNotification(RemoteMessage remoteMessage){
        try {
            // A new handler is created for each message.
            NotificationHanlder notificationHanlder=new NotificationHanlder();
            // The local notification step runs first, then the incoming remote message is handled,
            // both with the stored context.
            notificationHanlder.handleLocalNotification(mContext.get());
            notificationHanlder.handlePushNotification(remoteMessage,mContext.get());
        } catch (Exception e) {

            e.printStackTrace();
            CommonUtils.logError(e);
        }
    }

    /**
     * This will end the SDK by clearing its status flag.
     * @param context Context
     */
    public static void deInitialize(Context context){

        // Declared outside the try so that the catch can still see it if the cast below fails.
        GalnerenErrorListener galnerenErrorListener=null;

        try{
            // If the context does not implement the listener, this cast throws before the flag is
            // written, so the SDK stays enabled and the error is only logged.
            galnerenErrorListener = (GalnerenErrorListener) context;
            SharedPreference sharedPreference = SharedPreference.getInstance(context);
            // Turning the flag off makes getSDKStatus false, so later sync calls skip their
            // request.
            sharedPreference.setBoolean("key_sdk_status", false);
        } catch (Exception e) {
            GalnerenError error = new GalnerenError(5, e.getMessage(), "");
            if (galnerenErrorListener != null) {
                galnerenErrorListener.onError(error);
            }
            LogE.printMe(e);
            e.printStackTrace();
            CommonUtils.logError(e);
        }

    }
    public static boolean getSDKStatus(Context context) {
        try {
            // A missing flag counts as off, so sync makes no request until true has been stored
            // under key_sdk_status.
            return SharedPreference.getInstance(context).getBoolean("key_sdk_status", false);
        } catch (Exception e) {
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
        // Any failure reading the flag is also treated as off.
        return false;
    }
}
