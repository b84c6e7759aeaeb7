/*
 * Acts as the hub that builds every feature controller, handing each a reference back to itself,
 * and owns the operations queue and the current activity. A session starts through startSession,
 * or startSessionBackground, which sets the backgroundSession flag and asks the device controller
 * for a device ID. When onObtainedDeviceId runs, device info is refreshed, queued operations are
 * flushed and the user is updated. Only in a foreground session does it then call the stored start
 * listener and send the install auto event, and only when no install date has been stored yet.
 */
package io.emma.android.controllers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import io.emma.android.activities.EMMAInternalPushActivity;
import io.emma.android.activities.EMMAWebViewActivity;
import io.emma.android.appbehavior.EMMAActivityLifecycleCallbacks;
import io.emma.android.exceptions.NoReferrerFoundException;
import io.emma.android.interfaces.EMMADeviceInfoUpdated;
import io.emma.android.interfaces.EMMASessionStartListener;
import io.emma.android.model.EMMACampaign;
import io.emma.android.model.internal.EMMADevice;
import io.emma.android.net.EMMAOperationQueue;
import io.emma.android.utils.EMMADateUtils;
import io.emma.android.utils.EMMALog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMMAController implements EMMADeviceInfoUpdated {

    private EMMAAppController appController;

    private EMMAAttributionController attributionController;

    private EMMACampaignController campaignController;

    private Activity currentActivity;

    private EMMADataController dataController;

    private EMMADeviceController deviceController;

    private EMMAEventController eventController;

    private EMMAInAppPluginController inAppPluginController;

    private EMMAInstallAttributionController installAttributionController;

    private EMMAOperationQueue operationsQueue;

    private EMMAOrderController orderController;

    private EMMAPermissionsController permissionsController;

    private EMMAPushController pushController;

    private EMMAInstallReferrerController referrerController;

    private EMMASessionController sessionController;

    private EMMAUserController userController;

    private EMMAWebServiceController webServiceController;

    private Context appContext;

    private boolean backgroundSession = false;

    private EMMASessionStartListener sessionStartListener;

    /**
     * Classes exposed through getSystemActivities; the getter returns this same list, so changes
     * made by callers are seen here too.
     */
    private final List<Class> systemActivities = new ArrayList<Class>() {{
        add(EMMAWebViewActivity.class);
        add(EMMAInternalPushActivity.class);
        add(EMMALinkController.class);
    }};

    public EMMAController(final Context appContext) {
        // Must be set before initControllers, because the data controller's constructor reads the
        // context through getApplicationContext.
        this.appContext = appContext;
        this.initControllers();
        // The queue is built after initControllers so that the campaign controller already exists
        // when it is set as the rule handler.
        this.operationsQueue = new EMMAOperationQueue(this);
        this.operationsQueue.setRuleHandler(this.campaignController);
    }

    private void initControllers() {
        this.dataController = new EMMADataController(this);
        this.appController = new EMMAAppController(this);
        this.sessionController = new EMMASessionController(this);
        this.deviceController = new EMMADeviceController(this);
        this.campaignController = new EMMACampaignController(this);
        this.permissionsController = new EMMAPermissionsController(this);
        this.orderController = new EMMAOrderController(this);
        this.userController = new EMMAUserController(this);
        this.webServiceController = new EMMAWebServiceController(this);
        this.pushController = new EMMAPushController(this);
        this.eventController = new EMMAEventController(this);
        this.attributionController = new EMMAAttributionController(this);
        this.installAttributionController = new EMMAInstallAttributionController(this);
        this.referrerController = new EMMAInstallReferrerController(this);
        // Unlike the others, this controller is built without a reference to this class.
        this.inAppPluginController = new EMMAInAppPluginController();
    }

    private boolean isFirstSession() {
        // A missing install date marks the first session; sendInstallAutoEvent stores one, so
        // later checks return false.
        return this.dataController.installDate() == null;
    }

    private void registerActivityLifecycleCallbacks() {
        // Lifecycle callbacks can only be registered on an Application; any other context is
        // logged and no callbacks are installed.
        if (getApplicationContext() instanceof Application) {
            ((Application) getApplicationContext())
                    .registerActivityLifecycleCallbacks(
                            new EMMAActivityLifecycleCallbacks(this));
        } else {
            EMMALog.i("Context is not an Application");
        }
    }

    private synchronized void sendInstallAutoEvent(Date date) {
        String isoDate = EMMADateUtils.dateToString(date);
        // The install date is stored before the event is tracked, so a later onObtainedDeviceId
        // call in the same process will not send a second install event.
        this.dataController.applyInstallDate(EMMADateUtils.dateToString(date));
        Map eventParams = new HashMap<String, String>();

        eventParams.put("e_install_date", isoDate);
        eventParams.put("e_auto_event_type", "e_install_event");

        try {
            Map<String, String> dictionary =
                    this.referrerController.getCurrentReferrerParams();
            if (dictionary != null) {
                // Referrer parameters are merged after the fixed keys, so a referrer key named
                // e_install_date or e_auto_event_type replaces the value set above.
                for (Object entry : dictionary.entrySet()) {
                    eventParams.put(((Map.Entry<?, ?>) entry).getKey(),
                            ((Map.Entry<?, ?>) entry).getValue());
                }
            }

        } catch (NoReferrerFoundException e) {
            // With no referrer, or a failure while reading it, the install event is still tracked,
            // carrying only the two fixed parameters.
            EMMALog.i("No referrer in this session");
        } catch (Exception e) {
            EMMALog.e("Error parsing referrer parameters");
        }

        this.getEventController()
                .trackEvent("emma_auto_event", eventParams, false);
    }

    public void checkDelegateMethods() {
        // Triggers each delegate lookup in turn: device user info, the user ID callback,
        // notification info and the push token.
        this.getDeviceController().getUserInfo();
        this.getDataController().getUserID();
        this.getPushController().getNotificationInfo();
        this.getPushController().getPushToken();
    }

    public EMMAAppController getAppController() {
        return this.appController;
    }

    public Context getApplicationContext() {
        return this.appContext;
    }

    public EMMAAttributionController getAttributionController() {
        return this.attributionController;
    }

    public EMMACampaignController getCampaignController() {
        return this.campaignController;
    }

    public EMMACouponsController getCouponsController() {
        return this.campaignController.getCouponsController();
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public EMMADataController getDataController() {
        return dataController;
    }

    public EMMADevice getDevice() {
        return getDeviceController().getCurrentDevice();
    }

    public EMMADeviceController getDeviceController() {
        return this.deviceController;
    }

    public EMMAEventController getEventController() {
        return this.eventController;
    }

    public EMMAInAppPluginController getInAppPluginController() {
        return this.inAppPluginController;
    }

    public EMMAInstallAttributionController getInstallAttributionController() {
        return this.installAttributionController;
    }

    public EMMAOperationQueue getOperationsQueue() {
        return this.operationsQueue;
    }

    public EMMAOrderController getOrderController() {
        return orderController;
    }

    public EMMAPermissionsController getPermissionsController() {
        return this.permissionsController;
    }

    public EMMAPushController getPushController() {
        return this.pushController;
    }

    public EMMAInstallReferrerController getReferrerController() {
        return this.referrerController;
    }

    public EMMASessionController getSessionController() {
        return this.sessionController;
    }

    public List<Class> getSystemActivities() {
        return systemActivities;
    }

    public EMMAUserController getUserController() {
        return userController;
    }

    public EMMAWebServiceController getWebServiceController() {
        return webServiceController;
    }

    @Override
    public void onDeviceInfoUpdated() {
        // The device controller refreshes first, so the flush sends queued operations with the
        // updated device.
        this.deviceController.onDeviceInfoUpdated();
        this.operationsQueue
                .flushOperationsCache(this.deviceController.getCurrentDevice());
    }

    public void onObtainedDeviceId() {
        this.onDeviceInfoUpdated();
        // The user update runs for background sessions as well; only the steps inside the check
        // below are skipped.
        this.userController.updateUser(true);

        // Don't track session updated from background
        if (!backgroundSession) {
            // The listener comes from the most recent startSession call that passed a non-null
            // listener.
            if (sessionStartListener != null) {
                EMMALog.i("Executed session started listener");
                sessionStartListener.onSessionStarted();
            }

            // Track install auto event
            if (isFirstSession()) {
                sendInstallAutoEvent(new Date());
            }
        }
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void showCampaign(final EMMACampaign campaign) {
        // A null campaign is ignored. Any exception from show is logged with the campaign ID and
        // type and is not passed on to the caller.
        if (campaign != null) {
            try {
                this.campaignController.show(campaign);
            } catch (Exception ex) {
                EMMALog.e("Error on campaign show "
                        + campaign.getCampaignID()
                        + " "
                        + campaign.getType(), ex);
            }
        }
    }

    public void startSession(final EMMASessionStartListener listener) {
        // Clears any background flag left by startSessionBackground, so onObtainedDeviceId runs
        // the listener and install steps.
        backgroundSession = false;
        if (listener != null) {
            // Passing null keeps the listener from an earlier call instead of clearing it.
            sessionStartListener = listener;
        }
        EMMALog.d("Starting EMMA session: "
                + EMMAConfig.getInstance(appContext).getSessionKey());
        // Only the foreground start registers activity lifecycle callbacks; startSessionBackground
        // stops after requesting the device ID.
        this.getDeviceController().obtainDeviceId();
        this.registerActivityLifecycleCallbacks();
    }

    public void startSessionBackground() {
        backgroundSession = true;
        EMMALog.d("Starting EMMA session: "
                + EMMAConfig.getInstance(appContext).getSessionKey()
                + "in background");
        this.getDeviceController().obtainDeviceId();
    }

}
