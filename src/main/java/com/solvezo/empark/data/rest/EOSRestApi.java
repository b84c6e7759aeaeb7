/*
 * Runs the account REST calls on a single, lazily built instance. getAccountInfo calls getAccount,
 * which fetches the account and stores locale, account and vehicles through finishAccountLogin. It
 * then rejects unvalidated emails or checks through the privacy request that the general terms
 * were accepted. getAccountInfo then pushes profile attributes to analytics and the push handler,
 * and reports success only for active accounts. refresh exchanges the stored refresh token for new
 * tokens and re-queues the original request, retrying a failed refresh a bounded number of times;
 * all requests share the inherited queue and preference stores.
 */
package com.solvezo.empark.data.rest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.account.models.EOSAccountData;
import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse;
import com.solvezo.empark.data.api.auth.models.GrantType;
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse;
import com.solvezo.empark.data.enums.EOSTermsType;
import com.solvezo.empark.data.models.rgpd.EOSAccountRgpdPrivacyTermsObject;
import com.solvezo.empark.data.rest._base.EOSRestBaseApi;
import com.solvezo.empark.data.rest.api.EOSGsonRequest;
import com.solvezo.empark.data.rest.api.EOSJsonObjectRequest;
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountRgpdPrivacyTermsListener;
import com.solvezo.empark.domain.common.exceptions.OperationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AnalyticsUserRegistrationModel;
import unnamed.LogcatLogger;
import unnamed.ClientTokenProvider;
import unnamed.FormFieldLabel;
import unnamed.LocaleManager;
import unnamed.PushNotificationHandler;
import unnamed.VehicleMapper;
import unnamed.YesNoLabel;

public class EOSRestApi extends EOSRestBaseApi {

    @Inject
    PushNotificationHandler salesforceManager;
    @Inject
    LocaleManager localeManager;
    /**
     * Analytics sink for per-field account attributes, written only through
     * trySetEmmaAccountAttribute.
     */
    @Inject
    AnalyticsTracker emmaFacade;

    private static EOSRestApi ourInstance;

    /**
     * The first call creates the instance and injects it from the application component before
     * returning it, so the injected fields are set by the time callers use it; later calls return
     * the same object.
     */
    public static EOSRestApi getInstance() {
        if (ourInstance == null) {
            ourInstance = new EOSRestApi();
            TelparkApplication.appComponent().inject(ourInstance);
        }

        return ourInstance;
    }


    ////////////
    // UTILITY
    ////////////

    private void checkForRGPDState(EOSAccountData model, EOSAccountListener listener) {
        // Final gate of getAccount, calling the listener exactly once: an error from the privacy
        // request is passed through, accepted general terms yield the already fetched model, and
        // anything else yields the RGPD account error.
        LogcatLogger.debug("RGPD_TRACE", "getUserPrivacyList start request");

        getInstance().getUserPrivacyList((data, e) -> {

            if (e != null) {
                listener.onResult(null, e);
            } else {
                if (data.isValueAccepted(EOSTermsType.GENERAL_TERMS)) {
                    LogcatLogger.debug("RGPD_TRACE", "getUserPrivacyList terms ok listener");
                    listener.onResult(model, null);
                } else {
                    LogcatLogger.debug("RGPD_TRACE", "getUserPrivacyList terms not ok error listener");
                    listener.onResult(null, EOSRestApiErrorFactory.getAccountRGPDError());
                }
            }
        });
    }

    /**
     * Fetches the privacy terms for the current account token and wraps the raw JSONObject
     * response; request errors reach the same listener through the factory wrapper.
     */
    @Deprecated
    private void getUserPrivacyList(EOSAccountRgpdPrivacyTermsListener listener) {
        String url = EOSRestConstants.ACCOUNT_PRIVACY.replace(EOSRestConstants.TOKEN_KEY, getAccountToken());
        addRequestToQueue(new EOSJsonObjectRequest<>(Request.Method.GET, url, null,
                response -> {
                    LogcatLogger.info("EOSRestApi", response.toString());
                    listener.onResult(new EOSAccountRgpdPrivacyTermsObject((JSONObject) response), null);
                }, EOSRestApiErrorFactory.wrap(listener)));
    }

    /**
     * Applies a fetched account locally: it sets the locale from the language and country values,
     * stores the account, and replaces the vehicle store with the mapped vehicles, which leaves
     * the store empty when the account has no vehicle list.
     */
    private void finishAccountLogin(EOSAccountData accountData) {

        String language = accountData.getLanguageModel().getValue();
        String country = accountData.getCountryModel().getValue();

        localeManager.setLocale(language, country);

        preferences.getAccountHolder().setEosAccount(accountData);

        // vehicles
        List userVehicles = new ArrayList<>();
        if (accountData.getVehicles() != null) {
            accountData.getVehicles().forEach(v -> {
                userVehicles.add(VehicleMapper.map(v));
            });
        }
        preferences.getVehicleStore().setVehicles(userVehicles);
    }

    /**
     * A refresh answered with HTTP 400 or 401 counts as irrecoverable; any other status, or a
     * failure that carries no network response, is treated as retryable.
     */
    private boolean isRefreshErrorIrrecoverable(VolleyError volleyError) {
        if (volleyError.networkResponse != null) {
            int statusCode = volleyError.networkResponse.statusCode;
            return statusCode == 400 || statusCode == 401;
        } else {
            return false;
        }

    }

    /**
     * numberOfRetriedTimes counts attempts, and a recoverable failure is retried while it is at
     * most 1. A call with 1 therefore makes attempts 1 and 2, and a call with 0 makes three
     * attempts, before the original request is re-sent without a new token.
     */
    public void refresh(final Request originalRequest, final int numberOfRetriedTimes) {
        LogcatLogger.debug("auth", "Trying to refresh token for time nº: " + numberOfRetriedTimes);

        // Without stored auth data or a refresh token there is nothing to exchange, so the
        // original request is re-queued unchanged.
        if (preferences.getSessionPreferences().getAuthData() == null || preferences.getSessionPreferences().getAuthData().getRefreshToken() == null) {
            LogcatLogger.debug("auth", "Couldn't refresh token. Refresh token missing.");
            LogcatLogger.debug("auth", "Calling original request again.");
            addRequestToQueue(originalRequest);
            return;
        }

        String refreshToken = preferences.getSessionPreferences().getAuthData().getRefreshToken();

        String clientId = ClientTokenProvider.getClientId();

        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("refresh_token", refreshToken);
        params.put("grant_type", GrantType.REFRESH_TOKEN.getValue());

        EOSGsonRequest<IamRefreshResponse> request = new EOSGsonRequest<>(Request.Method.POST, EOSRestConstants.REFRESH, IamRefreshResponse.class,
                params, new Response.Listener<IamRefreshResponse>() {
            @Override
            public void onResponse(IamRefreshResponse iamRefreshResponse) {
                // The stored auth object is changed in place: the session token is cleared and the
                // access token, refresh token and expiry are replaced with the new ones. The
                // object is then saved again before the original request is re-queued.
                EOSUserAuthDataResponse authDataResponse = preferences.getSessionPreferences().getAuthData();
                authDataResponse.setUserSessionToken(null);
                authDataResponse.setAccessToken(iamRefreshResponse.getAccessToken());
                authDataResponse.setRefreshToken(iamRefreshResponse.getRefreshToken());
                authDataResponse.setExpiresIn(iamRefreshResponse.getExpiresIn());

                preferences.getSessionPreferences().setAuthData(authDataResponse);

                LogcatLogger.debug("auth", "Refreshed access token.");
                LogcatLogger.debug("auth", "Calling original request again.");
                addRequestToQueue(originalRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    String className = volleyError.getClass().toString();
                    if (volleyError.getMessage() != null) {
                        LogcatLogger.debug("auth", "Couldn't refresh token: " + volleyError.getMessage() + ". Error Class: " + className);
                    } else {
                        LogcatLogger.debug("auth", "Couldn't refresh token. Error Class: " + className);
                    }
                    // On 400 or 401 the error is logged, preferences are reset and the method
                    // returns, so the original request is dropped rather than re-queued.
                    if (isRefreshErrorIrrecoverable(volleyError)) {
                        eventsFacade.logError(new OperationException("Refresh token error is irrecoverable", new RuntimeException(volleyError.getCause())));
                        preferences.reset();
                        return;
                    }
                } else {
                    LogcatLogger.debug("auth", "Couldn't refresh token");
                }

                // Once the retry limit is passed, the original request still runs once more with
                // whatever token is stored.
                if (numberOfRetriedTimes <= 1) {
                    refresh(originalRequest, numberOfRetriedTimes + 1);
                } else {
                    LogcatLogger.debug("auth", "Calling original request again.");
                    addRequestToQueue(originalRequest);
                }
            }
        });

        addRequestToQueue(request);
    }


    ////////////
    // ACCOUNT
    ////////////

    private void trySetEmmaAccountAttribute(FormFieldLabel field, String value) {
        // Null or empty values are skipped, so this method never overwrites an analytics attribute
        // with an empty one.
        if (value != null && !value.isEmpty()) {
            emmaFacade.setAttributeValue(field, value);
        }
    }

    /**
     * The account is stored locally before any check, so locale, account and vehicles are updated
     * even when the email is not validated; only a validated email goes on to the privacy-terms
     * check.
     */
    public void getAccount(EOSAccountListener listener) {

        LogcatLogger.debug("RGPD_TRACE", "getAccount start request");

        String url = EOSRestConstants.ACCOUNTS.replace(EOSRestConstants.TOKEN_KEY, getAccountToken());
        EOSGsonRequest<EOSAccountData> request = new EOSGsonRequest<>(Request.Method.GET, url, EOSAccountData.class,
                new Response.Listener<EOSAccountData>() {
                    @Override
                    public void onResponse(EOSAccountData response) {
                        LogcatLogger.debug("RGPD_TRACE", "getAccount response");
                        finishAccountLogin(response);

                        if (!response.isEmailValid()) {
                            listener.onResult(null, EOSRestApiErrorFactory.getAccountNotActivatedError());
                        } else {
                            checkForRGPDState(response, listener);
                        }

                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(request);
    }

    /**
     * Wraps getAccount. On success it re-stores the vehicles, and for active accounts only it
     * records analytics attributes and the registration event and notifies the push handler;
     * inactive accounts get the not-activated error.
     */
    public void getAccountInfo(EOSAccountListener listener) {

        LogcatLogger.debug("RGPD_TRACE", "getAccountInfo requests");

        getAccount((accountData, e) -> {
            LogcatLogger.debug("RGPD_TRACE", "getAccount response");

            if (e == null) {

                this.preferences.getSessionPreferences().isKnownUser(accountData.getEmail());

                // vehicles
                List userVehicles = new ArrayList<>();
                // The ADD_VEHICLE attribute is set only when a vehicle list is present; without
                // one the attribute is left alone, while the store is still emptied.
                if (accountData.getVehicles() != null) {
                    accountData.getVehicles().forEach(v -> {
                        userVehicles.add(VehicleMapper.map(v));
                    });
                    boolean hasVehicle = !accountData.getVehicles().isEmpty();
                    String answer = (new YesNoLabel(hasVehicle)).toLabel();
                    trySetEmmaAccountAttribute(FormFieldLabel.ADD_VEHICLE, answer);
                }
                this.preferences.getVehicleStore().setVehicles(userVehicles);

                if (accountData.isActive()) {
                    // emma account for registration
                    AnalyticsUserRegistrationModel analyticsUserRegistrationModel = new AnalyticsUserRegistrationModel(accountData.getIamId(), accountData.getToken(),
                            accountData.getEmail(), accountData.getName(), this.preferences.getLocalStorage().isLoggedIn(), this.preferences.getLocalStorage().isAutoLoginOption(), accountData.getLanguageModel().getValue());

                    trySetEmmaAccountAttribute(FormFieldLabel.NAME, accountData.getName());
                    trySetEmmaAccountAttribute(FormFieldLabel.EMAIL, accountData.getEmail());
                    trySetEmmaAccountAttribute(FormFieldLabel.LANGUAGE, accountData.getLanguage());
                    trySetEmmaAccountAttribute(FormFieldLabel.COUNTRY, accountData.getCountry());

                    // sent emma event
                    this.eventsFacade.dispatchRegistrationEvent(analyticsUserRegistrationModel);

                    //update salesforce data
                    this.salesforceManager.onAccountUpdated(accountData);

                    listener.onResult(accountData, null);

                } else {
                    listener.onResult(null, EOSRestApiErrorFactory.getAccountNotActivatedError());
                }
            } else {
                // With auth data present, an EOS_GENERIC or pending_account_activation error from
                // getAccount is reported as the not-activated error; other errors, or any error
                // when no auth data is stored, pass through unchanged.
                if (preferences.getSessionPreferences().getAuthData() != null && e.getType() != null &&
                        (e.getType().equals("EOS_GENERIC") || e.getType().equals("pending_account_activation"))) {
                    listener.onResult(null, EOSRestApiErrorFactory.getAccountNotActivatedError());
                    return;
                }

                listener.onResult(null, e);
            }
        });
    }
}
