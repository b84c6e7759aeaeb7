/*
 * Obtains the app's install referrer from the Google Play or Huawei referrer service, saves its
 * UTM values and timestamps in the "kEMMAFilesName" shared preferences, and queues an attribution
 * request built from what was saved. The constructor picks the referrer type and builds a client
 * wrapper for it. startInstallReferrerConnection checks the attribution-sent flag, any stored
 * medium and the type, then starts a thread that opens the connection. The wrapper reports back
 * through the listener callbacks, which lead to either the success path or the error path. On
 * success the details are cached and stored, and sendAttributionReferrer reads the preferences,
 * builds JSON and adds a request to the operations queue after 3 seconds; testReferrer feeds the
 * same storing and sending path with a given string.
 */
package io.emma.android.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import io.emma.android.enums.EMMAReferrerType;
import io.emma.android.exceptions.NoReferrerFoundException;
import io.emma.android.interfaces.InstallReferrerStateListenerWrapper;
import io.emma.android.model.internal.EMMAReferrerAttrRequest;
import io.emma.android.model.internal.InstallReferrerClientWrapper;
import io.emma.android.model.internal.ReferrerDetailsWrapper;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener interface itself so that the client wrapper can report connection
 * results straight back to this controller.
 */
public class EMMAInstallReferrerController
        extends EMMABaseController
        implements InstallReferrerStateListenerWrapper {

    //region VARIABLES
    private static final List<String> EXPECTED_PARAMETERS = Arrays.asList(
            "utm_source",
            "utm_medium",
            "utm_term",
            "utm_content",
            "utm_campaign"
    );
    /**
     * Internal codes passed to installReferrerResponseError when startConnection throws (100) or
     * processing the response throws (101); they are only logged.
     */
    private final int
        INSTALL_REFERRER_CONNECTION_ERROR = 100,
        INSTALL_REFERRER_PROCESS_RESPONSE_ERRORS = 101;

    /**
     * Created once in the constructor for the detected type; its success and disconnect codes are
     * read from it in the callbacks.
     */
    private InstallReferrerClientWrapper installReferrerClient;
    /**
     * Details from the last successful response, or null before one arrives; written and read only
     * in synchronized methods.
     */
    private ReferrerDetailsWrapper currentReferrerDetails;
    /**
     * Fixed at construction; NONE stops startInstallReferrerConnection before any connection, and
     * GOOGLE versus anything else picks the stored referrer_source label.
     */
    private EMMAReferrerType type;
    //endregion

    //region CONSTRUCTOR
    /**
     * Instantiates a new EMMA install referrer controller.
     *
     * @param controller the main EMMA controller
     */
    EMMAInstallReferrerController(EMMAController controller) {

        // super must run first because obtainReferrerType and the client wrapper both reach the
        // application context through getMainController.
        super(controller);
        // The type has to be known before the wrapper is built, because the wrapper takes it as an
        // argument.
        type = obtainReferrerType();
        installReferrerClient = new InstallReferrerClientWrapper(
            getMainController().getApplicationContext(),
            type
        );
    }
    //endregion

    //region COMPLETION
    private Thread referrerClientThread = new Thread() {
        // Opens the connection off the caller's thread; the outcome arrives later through
        // onInstallReferrerSetupFinished or onInstallReferrerServiceDisconnected, not from this
        // method.
        @Override
        public void run() {

            try {

                installReferrerClient.startConnection(EMMAInstallReferrerController.this);

            } catch (Exception e) {

                // A throw here means no callback will follow, so the error path is taken directly
                // with code 100, which ends without sending anything.
                EMMALog.e("Install referrer start connection error", e);
                installReferrerResponseError(INSTALL_REFERRER_CONNECTION_ERROR);
            }
        }
    };
    //endregion

    //region PRIVATE
    private boolean existsValidReferrerParams() {

        // utm_medium acts as the marker for a referrer parsed earlier; it is stored only when
        // present in the referrer, so a stored referrer without a medium counts as absent here.
        return getReferrerMedium(getMainController().getApplicationContext()) != null;
    }

    /**
     * Returns 0 when the key is missing; removePreviousReferrerParams also resets it to 0, so
     * "never stored" and "cleared" read the same.
     */
    private static long getClickTimestamp(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getLong("referrer_click_timestamp_seconds", 0);
    }


    private static long getInstallBeginTimestamp(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getLong("install_begin_timestamp_seconds", 0);
    }


    /**
     * Each of these getters returns null when the key is absent; removePreviousReferrerParams
     * writes null, which SharedPreferences treats as removing the key.
     */
    private static String getReferrerCampaign(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getString("utm_campaign", null);
    }


    private static String getReferrerContent(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getString("utm_content", null);
    }


    private static String getReferrerMedium(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getString("utm_medium", null);
    }


    private static String getReferrerSource(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getString("utm_source", null);
    }


    private static String getReferrerTerm(Context context) {

        return context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .getString("utm_term", null);
    }

    /**
     * Only a true value leads to sending; false ends the flow with nothing else done.
     */
    private void installReferrerNotifyFinish(boolean hasInstallReferrer) {

        if (hasInstallReferrer) {

            sendAttributionReferrer();
        }
    }

    /**
     * The response code is used only for the log line; every error ends as a finish with no
     * referrer.
     */
    private void installReferrerResponseError(int responseCode) {

        EMMALog.d("Install referrer response error with code " + responseCode);
        installReferrerNotifyFinish(false);
    }

    /**
     * Runs once the setup callback reports the wrapper's success code.
     */
    private void installReferrerSuccessResponse() {

        EMMALog.i("Install referrer success response");
        String installReferrer = null;

        try {

            ReferrerDetailsWrapper referrerDetails = installReferrerClient.getInstallReferrer();

            if (referrerDetails != null) {

                // Cached before the null check on the referrer string, so getCurrentReferrerParams
                // can see details whose string is null and will then throw.
                setCurrentReferrerOnCache(referrerDetails);
                installReferrer = referrerDetails.getInstallReferrer();

                if (installReferrer != null) {

                    EMMALog.d("Install referrer: " + installReferrer);
                    long installBeginTimestampSeconds = referrerDetails.getInstallBeginTimestampSeconds();
                    long referrerClickTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds();
                    EMMALog.d("Install referrer timestamps: [" + referrerClickTimestampSeconds + "," + installBeginTimestampSeconds + "]");

                    // Saves the UTM values and both timestamps to preferences, where
                    // sendAttributionReferrer reads them next.
                    storeReferrerClientParams(
                        getMainController().getApplicationContext(),
                        type,
                        installReferrer,
                        referrerClickTimestampSeconds,
                        installBeginTimestampSeconds
                    );
                }
            }

            // Sends only when both the details and the referrer string exist; otherwise the call
            // does nothing.
            installReferrerNotifyFinish(referrerDetails != null && installReferrer != null);

        } catch (IOException ex) {

            EMMALog.w("Install referrer error process response: " + ex.getMessage());
            installReferrerResponseError(INSTALL_REFERRER_PROCESS_RESPONSE_ERRORS);

        } catch (Exception ex) {

            EMMALog.e("Install referrer error process response ", ex);
            installReferrerResponseError(INSTALL_REFERRER_PROCESS_RESPONSE_ERRORS);

        } finally {

            // Runs on every outcome of this method, including thrown exceptions, so the connection
            // is ended once the response has been handled.
            installReferrerClient.endConnection();
        }
    }

    private static boolean isCampaignFromEmma(Context context) {

        // Both this check and isOrganic read the stored utm_medium value, so they depend on
        // storeReferrerParams having run.
        return "emma".equals(getReferrerMedium(context));
    }

    private boolean isInstallAttributionSent() {

        return getMainController()
            .getDataController()
            .isInstallAttributionSent();
    }

    private static boolean isOrganic(Context context) {

        return "organic".equals(getReferrerMedium(context));
    }

    /**
     * Google is chosen first when both services are available; each choice needs both its services
     * check and its client class on the classpath, otherwise NONE.
     */
    private EMMAReferrerType obtainReferrerType() {

        Context context = getMainController().getApplicationContext();

        if (EMMAUtils.checkGooglePlayServices(context) &&
            EMMAUtils.existClass("com.android.installreferrer.api.InstallReferrerClient")) {

            return EMMAReferrerType.GOOGLE;

        } else if (EMMAUtils.checkHuaweiPlayServices(context) &&
                    EMMAUtils.existClass("com.huawei.hms.ads.installreferrer.api.InstallReferrerClient")) {

            return EMMAReferrerType.HUAWEI;
        }

        return EMMAReferrerType.NONE;
    }

    /**
     * Obtain an Hashmap that represents all the parameters
     * contained on install referrer referrer, null in otherwise.
     */
    private static HashMap<String, String> parseReferrerQueryParameters(String installReferrer) {

        // Decodes the whole string once, splits on "&", then on "="; for example
        // "utm_source=a&utm_medium=emma" gives {utm_source=a, utm_medium=emma}. Pairs without a
        // value are dropped, "a=b=c" keeps a→b, and a repeated key keeps its last value.
        try {

            HashMap<String, String> params = new HashMap<String, String>();
            String decodedReferrerString = installReferrer;

            decodedReferrerString = URLDecoder.decode(decodedReferrerString, "UTF-8");

            String[] queryParams = decodedReferrerString.split("&");

            for (String paramPair : queryParams) {

                String[] paramPairArr = paramPair.split("=");
                if (paramPairArr.length > 1) {
                    params.put(paramPairArr[0], paramPairArr[1]);
                }
            }

            return params;

        } catch (UnsupportedEncodingException ex) {

            EMMALog.w("Referrer unsupported encoding exception.");

        } catch (UnsupportedCharsetException ex) {

            EMMALog.w("Referrer unsupported charset exception.");
        }

        // Reached only when decoding throws one of the two encoding exceptions above.
        return null;
    }

    /**
     * Method to clean the referrer parameters.
     *
     * @param editor Shared preferences editor instance
     */
    public static void removePreviousReferrerParams(SharedPreferences.Editor editor) {

        // Takes effect only once the caller applies or commits the editor; storeReferrerParams
        // applies it together with the new values.
        for (String parameter : EXPECTED_PARAMETERS) {

            editor.putString(parameter, null);
        }

        // Resetting to 0 matches the default used by getClickTimestamp and
        // getInstallBeginTimestamp.
        editor.putLong("referrer_click_timestamp_seconds", 0);
        editor.putLong("install_begin_timestamp_seconds" , 0);
    }

    private static void saveTimestamps(
        Context context,
        long referrerClickTimestampSeconds,
        long installBeginTimestampSeconds) {

        // Uses its own editor, separate from the one in storeReferrerParams, and writes with
        // apply.
        SharedPreferences.Editor editor = context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .edit();

        editor.putLong("referrer_click_timestamp_seconds" , referrerClickTimestampSeconds);
        editor.putLong("install_begin_timestamp_seconds" , installBeginTimestampSeconds);
        editor.apply();
    }
    //endregion

    //region ASYNC
    private void sendAttributionReferrerAsync(final JsonObject referrerParams) {

        // Pairs the current device with the referrer JSON; sending is left to whatever consumes
        // the operations queue.
        EMMAReferrerAttrRequest request = new EMMAReferrerAttrRequest(
                getMainController().getDevice(),
                referrerParams
        );

        getMainController().getOperationsQueue().addObjectToQueue(request);
    }
    //endregion

    //region PUBLIC
    /**
     * Mark install attribution as sent
     */
    public void applyInstallAttributionAsSent() {

        getMainController().getDataController().applyInstallAttributionAsSent();
    }

    /**
     * Obtain an Hashmap that represents all the parameters
     * used for instrumented registration
     */
    public synchronized Map<String, String> getCurrentReferrerParams() throws NoReferrerFoundException {

        // Throws when no successful response has been cached yet or when its referrer string is
        // null.
        if (currentReferrerDetails == null || currentReferrerDetails.getInstallReferrer() == null) {

            throw new NoReferrerFoundException();
        }

        // A null result here means decoding failed, which is reported the same way as a missing
        // referrer.
        HashMap<String, String> params = parseReferrerQueryParameters(currentReferrerDetails.getInstallReferrer());

        if (params == null){

            throw new NoReferrerFoundException();
        }

        // The timestamp entries use server key names and overwrite any referrer parameter that has
        // the same name.
        params.put(
            EMMAKeysController.get(EMMAKeysController.ServerKey.INSTALL_CLICK_TIMESTAMP),
            String.valueOf(currentReferrerDetails.getReferrerClickTimestampSeconds())
        );

        params.put(
            EMMAKeysController.get(EMMAKeysController.ServerKey.INSTALL_BEGIN_TIMESTAMP),
            String.valueOf(currentReferrerDetails.getInstallBeginTimestampSeconds())
        );

        return params;
    }

    /**
     * Example: medium "emma", campaign "123", source "x" gives {referer_id:123, utm_source:x,
     * click timestamp, begin timestamp}. Any other non-null medium, or a null one, skips
     * referer_id but still adds term, content, source and both timestamps, which may be 0.
     */
    public static JsonObject getReferrerParamsToRequest(Context context) {

        JsonObject referrerParams = new JsonObject();

        if (isOrganic(context)) {
            /*
                If the campaign was organic, nothing is sent with attribution.
            */
            return null;

        } else if (isCampaignFromEmma(context)) {
            /*
                If the campaign was from EMMA, the campaign is sent as the referer_id parameter.
            */
            String campaign = getReferrerCampaign(context);

            // A campaign of "-1" is treated the same as no campaign.
            if (campaign == null || campaign.equals("-1")) {
                /*
                    Without a valid campaign nothing is sent.
                */
                return null;
            }

            referrerParams.addProperty(
                EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.REFERER_ID),
                campaign
            );
        }

        String term = getReferrerTerm(context);
        String content = getReferrerContent(context);
        String source = getReferrerSource(context);
        // Boxed so they go to the Number overload of addProperty; both timestamps are always
        // added, unlike the optional strings above.
        Long clickTimestamp = getClickTimestamp(context);
        Long beginTimestamp = getInstallBeginTimestamp(context);

        if (term != null) {

            referrerParams.addProperty(
                    EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UTM_TERM),
                    term
            );
        }
        if (content != null) {

            referrerParams.addProperty(
                    EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UTM_CONTENT),
                    content
            );
        }
        if (source != null) {

            referrerParams.addProperty(
                    EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UTM_SOURCE),
                    source
            );
        }

        referrerParams.addProperty(
                EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.INSTALL_CLICK_TIMESTAMP),
                clickTimestamp
        );
        referrerParams.addProperty(
                EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.INSTALL_BEGIN_TIMESTAMP),
                beginTimestamp
        );

        return referrerParams;
    }

    //region INTERFACE: InstallReferrerStateListenerWrapper
    @Override
    public void onInstallReferrerServiceDisconnected() {

        EMMALog.i("Install referrer service disconnected");
        // A disconnect goes down the error path with the wrapper's disconnect code, so no
        // attribution follows from it.
        installReferrerResponseError(installReferrerClient.getDisconnectedCode());
    }


    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        EMMALog.d("Install referrer setup finished with code " + responseCode);

        // The success code comes from the wrapper, which was built for the chosen referrer type.
        if (responseCode == installReferrerClient.getSuccessCode()) {

            installReferrerSuccessResponse();

        } else {

            installReferrerResponseError(responseCode);
        }
    }
    //endregion

    //region ATTRIBUTIONS
    /**
     * Send async install referrer attribution.
     */
    public void sendAttributionReferrer() {

        Context context = getMainController().getApplicationContext();

        // Null means organic traffic or an EMMA medium without a valid campaign; nothing is queued
        // in those cases.
        final JsonObject referrerParams = getReferrerParamsToRequest(context);

        if (referrerParams == null) {

            return;
        }
        /*
            The attribution request is queued with a delay of 3000ms.
        */
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Each call makes its own single-thread scheduler; after shutdown the already scheduled
        // delayed task still runs by the default policy, and the thread ends once it is done.
        executor.schedule(
                new Runnable() {
                    @Override
                    public void run() {

                        sendAttributionReferrerAsync(referrerParams);
                    }
                },
                3000,
                TimeUnit.MILLISECONDS
        );
        executor.shutdown();
    }

    /**
     * Set the actual install referrer on current cache.
     *
     * @param referrer {@link ReferrerDetailsWrapper} referrer details.
     */
    public synchronized void setCurrentReferrerOnCache(
        ReferrerDetailsWrapper referrer) {

        // Synchronized with getCurrentReferrerParams so a reader sees either the old details or
        // the new ones.
        currentReferrerDetails = referrer;
    }
    //endregion

    //region STATIC
    /**
     * Store google/huawei play services install referrer
     *
     * @param context          application context
     * @param installReferrer install referrer parameters
     */
    public static void storeReferrerClientParams(
        Context context,
        EMMAReferrerType type,
        String installReferrer,
        long referrerClickTimestampSeconds,
        long installBeginTimestampSeconds) {

        // Any type other than GOOGLE, including NONE on the test path, is labelled "hms_api".
        storeReferrerParams(context, installReferrer, EMMAReferrerType.GOOGLE == type ? "google_play_api" : "hms_api");
        saveTimestamps(context, referrerClickTimestampSeconds, installBeginTimestampSeconds);
    }

    /**
     * Store intent install referrer
     *
     * @param context          application context
     * @param installReferrer install referrer parameters
     */
    public static void storeReferrerParams(Context context, String installReferrer, String from) {

        // Decodes the whole referrer before touching stored data, so a failed decode returns early
        // and keeps the previous values.
        SharedPreferences.Editor editor = context
            .getSharedPreferences("kEMMAFilesName", Context.MODE_PRIVATE)
            .edit();
        String decodedReferrerString = null;

        try {

            decodedReferrerString = URLDecoder.decode(installReferrer, "UTF-8");

        } catch (UnsupportedEncodingException ex) {

            EMMALog.w("Referrer unsupported encoding exception.");

        } catch (UnsupportedCharsetException ex) {

            EMMALog.w("Referrer unsupported charset exception.");
        }

        if (decodedReferrerString == null) {

            return;
        }
        // Old values are cleared in the same editor as the new ones, so one apply replaces the
        // whole set and parameters missing from this referrer do not survive.
        removePreviousReferrerParams(editor);
        String[] referrerQueryParams = decodedReferrerString.split("&");

        for (String paramPair : referrerQueryParams) {

            // An empty pair splits into one empty key with a null value, which is skipped.
            String[] paramPairArr = paramPair.split("=");
            String key = paramPairArr[0];
            String value = paramPairArr.length > 1 ? paramPairArr[1] : null;

            try {
                // Only the five utm keys that have values are kept, and each value is decoded a
                // second time with the platform default charset; for example
                // "utm_source=google&gclid=x" stores only utm_source=google. A bad escape throws
                // here and skips just that pair.
                if (EXPECTED_PARAMETERS.contains(key) && (value != null)) {
                    editor.putString(key, URLDecoder.decode(value));
                }
            } catch (Exception ex) {

                EMMALog.e("Referrer unsupported format.");
            }
        }


        // Records which path supplied the referrer, for example "google_play_api", "hms_api" or a
        // caller's own label.
        editor.putString("referrer_source", from);
        editor.apply();
    }
    //endregion

    //region INSTALL REFERRER
    /**
     * Start install referrer connection
     */
    public void startInstallReferrerConnection() {

        // Checks run in this order: an attribution already sent stops everything, stored
        // parameters are sent without a connection, and only then is the service type needed.
        if (isInstallAttributionSent()) {

            return;
        }
        if (existsValidReferrerParams()) {
            /*
                Referrer data is already stored, so it is sent without a new connection.
            */
            sendAttributionReferrer();
            return;
        }
        if (type == EMMAReferrerType.NONE) {

            EMMALog.w("There is no compatible install referrer for this device. Check dependencies.");
            return;
        }

        // Starts the thread held in the field, which opens the client connection.
        referrerClientThread.start();
    }
    //endregion

    //region TESTING
    public void testReferrer(final String testReferrerData) {

        // Runs the test referrer after 2 seconds on a Timer thread, through the same storing and
        // sending path a real response uses.
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {

                testReferrerAsync(testReferrerData);
            }
        };

        Timer timer = new Timer();
        timer.schedule(timerTask, 2000);
    }

    private void testReferrerAsync(final String testReferrerData) {


        EMMALog.d("Processing test referrer " + testReferrerData);

        // Fake timestamps in seconds, with install begin 15 seconds after the click; for example a
        // click at 1000 gives a begin of 1015.
        long dummyClickTimestampSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long dummyBeginTimestampSeconds = dummyClickTimestampSeconds + TimeUnit.MILLISECONDS.toSeconds(15000);

        storeReferrerClientParams(
            getMainController().getApplicationContext(),
            type,
            testReferrerData,
            dummyClickTimestampSeconds,
            dummyBeginTimestampSeconds
        );

        // Sent regardless of the type, even though stored parameters may be empty if the test
        // string had no utm keys.
        sendAttributionReferrer();
    }
    //endregion
}
