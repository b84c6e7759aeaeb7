package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.rgpd.EOSAccountRgpdPrivacyTermsObject;

/**
 * Interface that defines the listeners that must be implemented to get the actions
 * related to the RGPD Privacy policy and terms of uses.
 */
public interface EOSAccountRgpdPrivacyTermsListener
        extends EOSRestApiResponseListener<EOSAccountRgpdPrivacyTermsObject> {
}
