package com.solvezo.empark.notifications;

import unnamed.GcmBroadcastReceiverBase;

/**
 * GCM broadcast receiver that hands incoming messages to {@link EOSGcmIntentService}.
 */
public class EOSGcmBroadcastReceiver extends GcmBroadcastReceiverBase {

    /**
     * Tells the base receiver which service handles each incoming GCM message.
     */
    @Override
    protected Class getIntentServiceClass() {
        return EOSGcmIntentService.class;
    }
}
