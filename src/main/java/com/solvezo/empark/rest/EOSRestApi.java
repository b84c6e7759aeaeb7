/*
 * Singleton client for the parking back end's REST endpoints. It covers accounts, devices, geo
 * context and positions, payment methods, notifications, vehicles, parking sessions and fares,
 * billing, payment history, offences, news and app versions. Most methods fill the placeholders of
 * an EOSRestConstants URL template, serialise any body with the inherited gson and hand a typed
 * request to addRequestToQueue; results arrive later through the caller's listener as a value and
 * error pair, with error callbacks mostly built by EOSRestApiErrorFactory.wrap. Nearly every
 * account URL embeds the token that login stores in AccountManager, so login must succeed before
 * those calls. Success handlers also keep AccountManager's cached account, vehicles, payment
 * methods and fares in step, and several lookups read that cache instead of the network.
 */
package com.solvezo.empark.rest;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.enums.EOSBasePositionType;
import com.solvezo.empark.data.models.EOSAccount;
import com.solvezo.empark.data.models.EOSAccountDetails;
import com.solvezo.empark.data.models.EOSBaseModel;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSBillingDetails;
import com.solvezo.empark.data.models.EOSCoordinate;
import com.solvezo.empark.data.models.EOSCostTimePair;
import com.solvezo.empark.data.models.EOSFaresData;
import com.solvezo.empark.data.models.EOSHistoryParkingSession;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSNewsArticleResult;
import com.solvezo.empark.data.models.EOSNewsChannel;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSOffenceByPlate;
import com.solvezo.empark.data.models.EOSOffenceByPlateData;
import com.solvezo.empark.data.models.EOSOffenceInformation;
import com.solvezo.empark.data.models.EOSOffencePayment;
import com.solvezo.empark.data.models.EOSOffencePaymentByPlate;
import com.solvezo.empark.data.models.EOSOffencePaymentResult;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.data.models.EOSParkingSessionRealDurationResult;
import com.solvezo.empark.data.models.EOSParkingSessionSimulation;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSPaymentMethodType;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSPointPositionInfoData;
import com.solvezo.empark.data.models.EOSPositionInfoData;
import com.solvezo.empark.data.models.EOSRegisteredAccount;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.data.models.EOSUserAccountAuthorizationToken;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.managers.models.AppVersionCheck;
import com.solvezo.empark.rest._base.EOSRestBaseApi;
import com.solvezo.empark.rest.api.EOSGsonRequest;
import com.solvezo.empark.rest.api.EOSJsonObjectRequest;
import com.solvezo.empark.rest.api.EOSRestApiErrorFactory;
import com.solvezo.empark.rest.api.listeners.EOSAccountDetailsListener;
import com.solvezo.empark.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSBillingDetailsListener;
import com.solvezo.empark.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.rest.api.listeners.EOSFaresDataListener;
import com.solvezo.empark.rest.api.listeners.EOSFeaturesListener;
import com.solvezo.empark.rest.api.listeners.EOSGeoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSListBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSLoginListener;
import com.solvezo.empark.rest.api.listeners.EOSNewsArticlesListener;
import com.solvezo.empark.rest.api.listeners.EOSNewsChannelsListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.rest.api.listeners.EOSOffenceListener;
import com.solvezo.empark.rest.api.listeners.EOSOffencePaymentResultListener;
import com.solvezo.empark.rest.api.listeners.EOSOffencesByPlateListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionHistoryListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionRealDurationResultListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionsListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodBipDriveCreateListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodBipDriveOBEsListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodTypesListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;
import com.solvezo.empark.rest.api.listeners.EOSVehicleListener;
import com.solvezo.empark.rest.api.listeners.EOSVehiclesListener;
import com.solvezo.empark.rest.api.requestobjects.EOSGeoPointPositionInfoDataRequest;
import com.solvezo.empark.rest.api.requestobjects.EOSLoginRequestObject;
import com.solvezo.empark.rest.api.requestobjects.EOSParkingSessionHistoryRequest;
import com.solvezo.empark.rest.api.requestobjects.EOSParkingSessionRequest;
import com.solvezo.empark.rest.api.requestobjects.EOSPasswordChangeRequestObject;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentHistoryRequestObject;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentMethodBipDriveCreateRequestObject;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentMethodBipDriveLoginRequestObject;
import com.solvezo.empark.rest.api.requestobjects.EOSSignUpRequestObject;
import com.solvezo.empark.rest.api.responseobjects.EOSFeatureResponse;
import com.solvezo.empark.rest.api.responseobjects.EOSMunicipalContextResponse;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodBipDriveCreateResponse;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodBipDriveOBEsResponse;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodsResponse;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentResponse;
import com.solvezo.empark.utils.ApiUrlProvider;
import com.solvezo.empark.utils.DateFormatter;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import libs.com.cocoahero.android.geojson.GeoJSONObject;
import libs.com.cocoahero.android.geojson.Polygon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AnalyticsSessionManager;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.AppVersionCallback;
import unnamed.IntercomManager;
import unnamed.LocalContentStore;
import unnamed.TokenCallback;

/**
 * Extends EOSRestBaseApi, which supplies the gson serialiser and addRequestToQueue used by every
 * request method here.
 */
public class EOSRestApi extends EOSRestBaseApi {

    /**
     * Value substituted for the [type] placeholder of the geo-features URL in getGeoFeatures.
     */
    public static final String CONTEXT_OWNER = "CONTEXT_OWNER";

    public static final int EMPARK_OFFSTREET = 4;

    /**
     * Shared instance, created on first use by getInstance; being protected, code in subclasses or
     * this package can also assign it.
     */
    protected static EOSRestApi ourInstance;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * all callers share whatever state the base class keeps.
     */
    public static EOSRestApi getInstance() {
        if (ourInstance == null)
            ourInstance = new EOSRestApi();

        return ourInstance;
    }

    private String encodeUrl(String urlToEncode) {
        return Uri.encode(urlToEncode);
    }

    /**
     * Decodes the network response body with the platform charset and parses it with a fresh Gson
     * as an EOSError. The session counts as expired only when that error's type equals
     * authenticationFailed exactly, so the response must carry a network response with a body.
     */
    public static boolean isSessionExpired(ApiError response) {
        EOSError error = new Gson().fromJson(new String(response.networkResponse.data), EOSError.class);

        return error.type.equals("authenticationFailed");
    }

    /**
     * Logged-in status depends only on whether AccountManager holds an authorization token; the
     * token is not checked against the server here, so a stored but expired token still counts.
     */
    private static boolean isLoggedIn() {
        EOSUserAccountAuthorizationToken authorizationToken = AccountManager.getInstance().getAuthorizationToken();
        return authorizationToken != null;
    }

    /**
     * Logs in again with the saved credentials and then re-queues originalRequest.
     * numberOfRetriedTimes counts login attempts, and the caller's starting value decides how many
     * remain before the original request is sent regardless.
     */
    public void refreshToken(final ApiRequest originalRequest, final int numberOfRetriedTimes) {

        AppLogger.log("telpark", "Trying to refresh token for time nº: " + String.valueOf(numberOfRetriedTimes));

        // The password is read back using the email saved by login through saveCredentials; logout
        // stores the email with an empty password through setCredentials.
        final String email = AccountManager.getInstance().getEmail();
        String password = AccountManager.getInstance().getPassword(email);
        // Clearing the token first means that until the login answers, isLoggedIn is false and
        // getAccountToken returns an empty string.
        AccountManager.getInstance().setAuthorizationToken(null);

        EOSLoginRequestObject loginRequestObject = new EOSLoginRequestObject(email, password);

        EOSGsonRequest<EOSUserAccountAuthorizationToken> loginRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.LOGIN,
                EOSUserAccountAuthorizationToken.class,
                gson.toJson(loginRequestObject),
                new ApiResponse.Listener<EOSUserAccountAuthorizationToken>() {
                    @Override
                    public void onResponse(EOSUserAccountAuthorizationToken response) {
                        // The new token is stored before the original request is queued again, so
                        // it is in AccountManager by the time the retry goes out.
                        AccountManager.getInstance().setAuthorizationToken(response);

                        AppLogger.log("telpark", "Refreshed token.");
                        AppLogger.log("telpark", "Calling original request again.");

                        addRequestToQueue(originalRequest);
                    }
                },
                new ApiResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(ApiError error) {
                        // The error object may be null; its class name and message are each logged
                        // only when present.
                        if (error == null) {
                            AppLogger.log("telpark", "Couldn't refresh token");
                        } else {
                            String className = "";
                            if (error.getClass() != null) {
                                className = error.getClass().toString();
                            }
                            if (error.getMessage() != null) {
                                AppLogger.log("telpark", "Couldn't refresh token: " + error.getMessage() + ". Error Class: " + className);
                            } else {
                                AppLogger.log("telpark", "Couldn't refresh token. Error Class: " + className);
                            }
                        }


                        // Retries while the counter is 2 or less. Starting from 0, logins run with
                        // counts 0, 1, 2 and 3, four attempts in all; when the attempt with count
                        // 3 fails, the original request is queued again anyway with the token
                        // still cleared.
                        if (numberOfRetriedTimes <= 2) {
                            refreshToken(originalRequest, numberOfRetriedTimes + 1);
                        } else {
                            AppLogger.log("telpark", "Calling original request again.");

                            addRequestToQueue(originalRequest);
                        }
                    }
                });

        // Only the login is queued here; the original request is queued later from one of the two
        // callbacks above.
        addRequestToQueue(loginRequest);
    }


    /// ### Users ###
    public void register(final String email, final String password, final String firstName, final EOSAccountListener listener) {
        // Passes firstName for both name arguments of the sign-up object. On success the created
        // account goes straight to the listener; nothing is stored in AccountManager and no token
        // is saved.
        EOSSignUpRequestObject loginRequestObject = new EOSSignUpRequestObject(email, password, firstName, firstName);

        EOSGsonRequest<EOSAccount> signupRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.REGISTER,
                EOSAccount.class,
                gson.toJson(loginRequestObject),
                new ApiResponse.Listener<EOSAccount>() {
                    @Override
                    public void onResponse(EOSAccount account) {
                        listener.onResult(account, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(signupRequest);
    }

    public void sendConfirmationEmail(String emailToken, final EOSBooleanListener listener) {
        // The email token replaces [token] as given, with no percent-encoding. The body is
        // gson.toJson of a new JSONObject, and any successful reply is reported as true.
        String url = EOSRestConstants.ACCOUNTS_SEND_CONFIRMATION.replace("[token]", emailToken);

        EOSGsonRequest<EOSBaseModel> activateByEmailRequest = new EOSGsonRequest<>(
                1,
                url,
                EOSBaseModel.class,
                gson.toJson(new JSONObject()),
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel model) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));
        addRequestToQueue(activateByEmailRequest);
    }

    /**
     * Logs in and then loads the account before answering. The listener gets true when the account
     * is active, the account-not-activated error when it exists but is inactive, and otherwise the
     * error from either the login or the account fetch.
     */
    public void login(final String email, String password, final EOSLoginListener listener) {

        EOSLoginRequestObject loginRequestObject = new EOSLoginRequestObject(email, password);

        // With the earlier token removed before sending, a failed login leaves no older session
        // behind.
        AccountManager.getInstance().setAuthorizationToken(null);

        EOSGsonRequest<EOSUserAccountAuthorizationToken> loginRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.LOGIN,
                EOSUserAccountAuthorizationToken.class,
                gson.toJson(loginRequestObject),
                new ApiResponse.Listener<EOSUserAccountAuthorizationToken>() {
                    @Override
                    public void onResponse(EOSUserAccountAuthorizationToken response) {

                        // Token and credentials are saved before the follow-up calls because
                        // registerDevice and getAccountInfo build their URLs from getAccountToken,
                        // and refreshToken later reads the saved password back.
                        AccountManager.getInstance().setAuthorizationToken(response);
                        AccountManager.getInstance().saveCredentials(email, password);

                        // Push registration runs independently; its outcome never reaches the
                        // login listener.
                        registerDevice();

                        // The login listener is answered only from inside this callback, so the
                        // caller waits for both the login and the account fetch.
                        getAccountInfo(new EOSAccountListener() {
                            @Override
                            public void onResult(EOSAccount account, EOSError error) {
                                if (error == null) {

                                    // Vehicles from the account's field are cached whether or not
                                    // the account turns out to be active.
                                    AccountManager.getInstance().setVehicles(account.vehicles);

                                    if (account.isActive()) {

                                        // Crash reporting, in-app messaging and analytics are
                                        // bound to the account only when it is active.
                                        Crashlytics.setUserIdentifier(account.getToken());
                                        Crashlytics.setUserEmail(account.getEmail());
                                        Crashlytics.setUserName(account.getName());

                                        IntercomManager.getInstance().setUser(account);
                                        AnalyticsSessionManager.getInstance().startSession(account.getToken());

                                        listener.onResult(true, null);
                                    } else {
                                        // For an inactive account the email and account token are
                                        // kept as a registered account, and the login token stored
                                        // above stays set.
                                        AccountManager.getInstance().setRegisteredAccount(new EOSRegisteredAccount(email, account.getToken()));
                                        listener.onResult(null, EOSRestApiErrorFactory.getAccountNotActivatedError());
                                    }
                                } else {
                                    listener.onResult(null, error);
                                }
                            }
                        });
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(loginRequest);
    }

    /**
     * Asks the push token provider for this device's token; a null or empty result is dropped. A
     * usable token goes to IntercomManager and is registered with the server, whose answer is
     * ignored by an empty listener.
     */
    private void registerDevice() {
        TelparkApplication.getPushTokenProvider().fetchToken(TelparkApplication.getAppContext(), new TokenCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result != null && !result.isEmpty()) {
                    IntercomManager.getInstance().setPushToken(result);
                    registerDevice(result, new EOSBooleanListener() {
                        @Override
                        public void onResult(Boolean result, EOSError error) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Unregisters a given push token for the current account. Both tokens are inserted into the
     * URL unencoded, and with nobody logged in the account part becomes an empty string. Queued at
     * low priority.
     */
    public void unregisterDevice(String token, final EOSBooleanListener listener) {
        String url = EOSRestConstants.NOTIFICATIONS_UNREGISTER.replace("[gcm_token]", token).replace("[token]", getAccountToken());

        EOSGsonRequest<EOSBaseModel> registerDeviceRequest = new EOSGsonRequest<>(
                1,
                url,
                EOSBaseModel.class,
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel model) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener),
                ApiRequest.Priority.LOW);
        addRequestToQueue(registerDeviceRequest);

    }

    /**
     * Builds the URL from the push token and the current account token, so it is only useful once
     * a token is stored, as login ensures by calling it after setAuthorizationToken. Queued at low
     * priority like unregisterDevice.
     */
    private void registerDevice(String token, final EOSBooleanListener listener) {
        String url = EOSRestConstants.NOTIFICATIONS_REGISTER.replace("[gcm_token]", token).replace("[token]", getAccountToken());

        EOSGsonRequest<EOSBaseModel> registerDeviceRequest = new EOSGsonRequest<>(
                1,
                url,
                EOSBaseModel.class,
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel model) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener),
                ApiRequest.Priority.LOW);
        addRequestToQueue(registerDeviceRequest);
    }

    /**
     * Works only on local state: no request is sent. It clears the cached account, vehicles,
     * payment methods, token, last-used vehicle, municipal and position tokens, country and
     * currency, resets the Intercom client and answers the listener synchronously with true.
     */
    public void logout(final EOSBooleanListener listener) {
        AccountManager.getInstance().setAccount(null);
        AccountManager.getInstance().setVehicles(null);
        AccountManager.getInstance().setPaymentMethods(null);

        AccountManager.getInstance().setAuthorizationToken(null);

        // The saved email is kept while its password is replaced by an empty string.
        AccountManager.getInstance().setCredentials(AccountManager.getInstance().getEmail(), "");
        AccountManager.getInstance().setCountry("");
        AccountManager.getInstance().setLastVehicleToken("");
        AccountManager.getInstance().setLastMunicipalToken("");
        AccountManager.getInstance().setLastPositionToken("");

        AccountManager.getInstance().setCurrency("");

        Intercom.client().reset();

        listener.onResult(true, null);
    }

    /**
     * Starts two independent requests. The payment-methods listener does nothing, but that
     * request's success handler refreshes AccountManager's payment-method cache; the account
     * request feeds the caller's listener. Nothing orders the two, so the listener may run before
     * the payment methods arrive.
     */
    public void getAccountInfo(final EOSAccountListener listener) {
        getPaymentMethods(new EOSPaymentMethodsListener() {
            @Override
            public void onResult(List<EOSPaymentMethodBase> eosPaymentMethods, EOSError error) {
                // ignore
            }
        });

        getAccount(listener);
    }

    /**
     * On success updates the country, the app language, the cached account and its vehicles, in
     * that order, before the listener runs, so the listener already sees the fresh cache. The
     * reply must carry country and language models, as both are dereferenced.
     */
    public void getAccount(final EOSAccountListener listener) {
        EOSGsonRequest<EOSAccount> accountRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.ACCOUNTS.replace("[token]", getAccountToken()),
                EOSAccount.class,
                new ApiResponse.Listener<EOSAccount>() {
                    @Override
                    public void onResponse(EOSAccount account) {
                        AccountManager.getInstance().setCountry(account.getCountryModel().getValue());
                        TelparkApplication.setLanguage(account.getLanguage().getValue());
                        AccountManager.getInstance().setAccount(account);
                        AccountManager.getInstance().setVehicles(account.getVehicles());

                        listener.onResult(account, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(accountRequest);
    }

    /**
     * Sends the edited account and treats the server's reply as authoritative. An active reply
     * replaces the cached account and vehicles; an inactive one clears the cached account but
     * leaves the cached vehicles as they were. The listener receives the reply in both cases.
     */
    public void updateAccount(final EOSAccount account, final EOSAccountListener listener) {
        EOSGsonRequest<EOSAccount> updateAccountRequest = new EOSGsonRequest<>(
                2,
                EOSRestConstants.ACCOUNTS.replace("[token]", getAccountToken()),
                EOSAccount.class,
                gson.toJson(account),
                new ApiResponse.Listener<EOSAccount>() {
                    @Override
                    public void onResponse(EOSAccount account) {
                        // Country and language are applied from the reply before the active check,
                        // so they change even for an inactive account.
                        AccountManager.getInstance().setCountry(account.getCountryModel().getValue());
                        TelparkApplication.setLanguage(account.getLanguage().getValue());

                        if (account.isActive()) {
                            AccountManager.getInstance().setAccount(account);
                            AccountManager.getInstance().setVehicles(account.getVehicles());
                        } else {
                            AccountManager.getInstance().setAccount(null);
                        }

                        listener.onResult(account, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(updateAccountRequest);
    }

    /**
     * Fetches account details; unlike getAccount, nothing is written to AccountManager.
     */
    public void getAccountDetails(final EOSAccountDetailsListener listener) {
        EOSGsonRequest<EOSAccountDetails> accountDetailsRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.ACCOUNT_DETAILS.replace("[token]", getAccountToken()),
                EOSAccountDetails.class,
                new ApiResponse.Listener<EOSAccountDetails>() {
                    @Override
                    public void onResponse(EOSAccountDetails accountDetails) {

                        listener.onResult(accountDetails, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(accountDetailsRequest);
    }

    /**
     * Sends the edited details to the same URL as getAccountDetails and passes the server's reply
     * on, again without caching.
     */
    public void updateAccountDetails(final EOSAccountDetails accountDetails, final EOSAccountDetailsListener listener) {
        EOSGsonRequest<EOSAccountDetails> accountDetailsRequest = new EOSGsonRequest<>(
                2,
                EOSRestConstants.ACCOUNT_DETAILS.replace("[token]", getAccountToken()),
                EOSAccountDetails.class,
                gson.toJson(accountDetails),
                new ApiResponse.Listener<EOSAccountDetails>() {
                    @Override
                    public void onResponse(EOSAccountDetails accountDetails) {

                        listener.onResult(accountDetails, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(accountDetailsRequest);
    }

    /// ### Municipal Context ###
    private void getNewGeoData(final EOSGeoDataListener listener) {
        // Fetches the municipal context from the fixed NEW_GEO endpoint; getMunicipalContextData
        // is its only caller.
        EOSGsonRequest<EOSMunicipalContextResponse> accountDetailsRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.NEW_GEO,
                EOSMunicipalContextResponse.class,
                new ApiResponse.Listener<EOSMunicipalContextResponse>() {
                    @Override
                    public void onResponse(EOSMunicipalContextResponse response) {

                        listener.onResult(response, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(accountDetailsRequest);
    }

    public void getGeoContextData(String url, final EOSGeoDataListener listener) {
        // Same response type as getNewGeoData, but the caller supplies the full URL, which is used
        // unchanged.
        EOSGsonRequest<EOSMunicipalContextResponse> geoContextRequest = new EOSGsonRequest<>(
                0,
                url,
                EOSMunicipalContextResponse.class,
                new ApiResponse.Listener<EOSMunicipalContextResponse>() {
                    @Override
                    public void onResponse(EOSMunicipalContextResponse response) {

                        listener.onResult(response, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(geoContextRequest);
    }

    public void getGeoFeatures(int token, final EOSFeaturesListener listener) {
        // Fills [type] with CONTEXT_OWNER and [token] with the decimal text of the int; token 42,
        // for example, becomes the string 42.
        EOSGsonRequest<EOSFeatureResponse> geoContextRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.GEO_FEATURES
                        .replace("[type]", CONTEXT_OWNER)
                        .replace("[token]", String.valueOf(token)),
                EOSFeatureResponse.class,
                new ApiResponse.Listener<EOSFeatureResponse>() {
                    @Override
                    public void onResponse(EOSFeatureResponse response) {

                        listener.onResult(response, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(geoContextRequest);
    }


    /// ### Position Info Datas ###

    private void storeIfModifiedSince(int randomNumber, EOSMunicipalContextData municipalContext) {
        // Runs after a successful municipal-token fetch. It copies into the context the
        // If-Modified-Since value that AccountManager returns for this request's random number,
        // then persists the whole context through LocalContentStore, so later fetches with this
        // context read the updated value from getIfModifiedSince.
        AppLogger.log("EOSRestApi", "Check if was modified since...");

        municipalContext.setIfModifiedSince(AccountManager.getInstance().getIfModifiedSince(randomNumber));

        LocalContentStore.getInstance().store(municipalContext);
    }

    /**
     * Splits the result array by each element's type field: ZONE_POSITION entries become
     * EOSPositionInfoData, POINT_POSITION entries become EOSPointPositionInfoData, and any other
     * type is skipped. Each kept entry is tagged with its EOSBasePositionType so callers can tell
     * the subclasses apart. The list, which may be empty, goes to the listener; a JSONException
     * while reading reports the generic error instead.
     */
    private void parsePointPositionsJson(JSONObject response, EOSListBasePositionInfoDataListener listener) {
        Gson gson = new Gson();

        try {
            if (response.getJSONArray("result") != null) {
                ArrayList<EOSBasePositionInfoData> positionsList = new ArrayList<>();
                JSONArray result = response.getJSONArray("result");

                for (int i = 0; i < result.length(); i++) {
                    // The raw type value is compared with equals, so matching is case-sensitive
                    // and a value that is not a string never matches.
                    if (result.getJSONObject(i).get("type").equals("ZONE_POSITION")) {
                        JSONObject innerObject = result.getJSONObject(i);

                        // Gson fills the plain fields from the element's JSON text; the geometry
                        // is handled separately below with the GeoJSON parser.
                        EOSPositionInfoData positionInfoData = gson.fromJson(innerObject.toString(), EOSPositionInfoData.class);
                        // A missing or JSON-null geoInfo leaves whatever Gson produced. Only a
                        // parsed object whose type is Polygon, matched ignoring case, is stored,
                        // so other geometry types are not set.
                        if (!innerObject.isNull("geoInfo")) {
                            JSONObject geoInfoResponse = innerObject.getJSONObject("geoInfo");
                            if (geoInfoResponse != null) {
                                GeoJSONObject geo = libs.com.cocoahero.android.geojson.GeoJSON.parse(geoInfoResponse);
                                if (geo != null) {
                                    if (geo.getType().equalsIgnoreCase("Polygon")) {
                                        positionInfoData.setGeoInfo((Polygon) geo);
                                    }
                                }
                            }
                        }

                        // Tagging after parsing lets code holding only the base type pick the
                        // right subclass without instanceof checks.
                        positionInfoData.setBasePositionType(EOSBasePositionType.ZONE_POSITION);

                        positionsList.add(positionInfoData);

                    } else if (result.getJSONObject(i).get("type").equals("POINT_POSITION")) {

                        // Point positions take no separate geometry step; Gson alone builds them.
                        EOSPointPositionInfoData positionInfoData = gson.fromJson(result.getJSONObject(i).toString(), EOSPointPositionInfoData.class);

                        positionInfoData.setBasePositionType(EOSBasePositionType.POINT_POSITION);

                        positionsList.add(positionInfoData);
                    }
                }
                // An array with no recognised types still succeeds, with an empty list.
                listener.onResult(positionsList, null);
            } else {
                HashMap<String, String> eventAttrs = new HashMap<>();
                eventAttrs.put("area", "parsePointPositionsJson");
                eventAttrs.put("error message", "parsePointPositionsJson empty");
                eventAttrs.put("user_account_token", EOSContentManager.getInstance().getAccountToken());
                if (response != null) {
                    eventAttrs.put("response", response.toString());
                }
                listener.onResult(null, EOSRestApiErrorFactory.getGenericError());
            }
        } catch (JSONException e) {
            // Parsing stops at the first element that fails; entries already parsed are dropped
            // and only the generic error is reported.
            e.printStackTrace();
            listener.onResult(null, EOSRestApiErrorFactory.getGenericError());
        }
    }

    public void getBasePositionInfoDatasByMunicipalToken(final EOSMunicipalContextData municipalContext,
                                                         final EOSListBasePositionInfoDataListener listener) {
        // The position-token argument is left empty so the query selects by municipal token alone.
        String geoParameters = EOSGeoPointPositionInfoDataRequest.newGeoParameters(municipalContext.getToken(), "");

        String ifModifiedSince = municipalContext.getIfModifiedSince();
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the number is never negative. It
        // is passed both to the request and, on success, to storeIfModifiedSince, pairing the
        // value read back with this request.
        final int randomNumber = new Random().nextInt(Integer.MAX_VALUE);

        AppLogger.debug("EOSRestApi", "Generating a new random number: " + randomNumber);
        AppLogger.debug("EOSRestApi", "getBasePositionInfoDatasByMunicipalToken: url - " + EOSRestConstants.GEO_POSITION_INFO + geoParameters);

        EOSJsonObjectRequest<JSONObject> request = new EOSJsonObjectRequest<>(
                0,
                EOSRestConstants.GEO_POSITION_INFO + geoParameters,
                null,
                new ApiResponse.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The context is stored before parsing, so its modification value is saved
                        // even if the body then fails to parse.
                        storeIfModifiedSince(randomNumber, municipalContext);

                        parsePointPositionsJson(response, listener);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener),
                ifModifiedSince,
                randomNumber);

        addRequestToQueue(request);
    }

    /**
     * Looks up positions by one position token, forwarding showOnMap to the query builder. No
     * If-Modified-Since value is sent and nothing is stored locally.
     */
    public void getBasePositionInfoDatasByPositionToken(String token, boolean showOnMap,
                                                        final EOSListBasePositionInfoDataListener listener) {

        String geoParameters = EOSGeoPointPositionInfoDataRequest.newGeoParameters("", token, "", showOnMap);

        EOSJsonObjectRequest<JSONObject> request = new EOSJsonObjectRequest<>(
                0,
                EOSRestConstants.GEO_POSITION_INFO + geoParameters,
                null,
                new ApiResponse.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        parsePointPositionsJson(response, listener);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(request);
    }

    /**
     * Same as the single-token lookup but sends a list of tokens in one query; the reply goes
     * through the same parser.
     */
    public void getBasePositionInfoDatasByPositionTokens(List<String> tokens, boolean showOnMap,
                                                         final EOSListBasePositionInfoDataListener listener) {

        String geoParameters = EOSGeoPointPositionInfoDataRequest.newGeoParameters(tokens, showOnMap);

        EOSJsonObjectRequest<JSONObject> request = new EOSJsonObjectRequest<>(
                0,
                EOSRestConstants.GEO_POSITION_INFO + geoParameters,
                null,
                new ApiResponse.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        parsePointPositionsJson(response, listener);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(request);
    }


    /// ### Payment Methods ###
    public void getPaymentMethods(final EOSPaymentMethodsListener listener) {
        // A non-empty list is cached in AccountManager and passed on. An empty list yields a null
        // list with a null error and leaves the earlier cache untouched, so callers must read that
        // pair as no payment methods.
        EOSGsonRequest<EOSPaymentMethodsResponse> paymentMethodsRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.PAYMENT_METHODS.replace("[token]", getAccountToken()),
                EOSPaymentMethodsResponse.class,
                new ApiResponse.Listener<EOSPaymentMethodsResponse>() {
                    @Override
                    public void onResponse(EOSPaymentMethodsResponse response) {
                        if (response.getPaymentMethods().size() > 0) {
                            AccountManager.getInstance().setPaymentMethods(response.getPaymentMethods());
                            listener.onResult(response.getPaymentMethods(), null);
                        } else {
                            listener.onResult(null, null);
                        }
                    }
                },
                EOSRestApiErrorFactory.wrap(listener), gson);

        addRequestToQueue(paymentMethodsRequest);
    }

    public void deletePaymentMethod(final EOSPaymentMethodBase paymentMethodData, final EOSBooleanListener listener) {
        // The method is identified by its own token in the URL, not the account token. On success
        // the entry equal to paymentMethodData is removed from the cached list, the list is
        // written back, and the account is marked as having no payment methods once the list is
        // empty. With nothing cached the listener still gets true.
        EOSGsonRequest<EOSBaseModel> deletePaymentMethodRequest = new EOSGsonRequest<>(
                3,
                EOSRestConstants.PAYMENTS_REMOVE_CARD.replace("[token]", paymentMethodData.getToken()),
                EOSBaseModel.class,
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel account) {
                        List<EOSPaymentMethodBase> paymentMethods = AccountManager.getInstance().getPaymentMethods();
                        if (paymentMethods != null) {
                            paymentMethods.remove(paymentMethodData);
                            AccountManager.getInstance().setPaymentMethods(paymentMethods);
                            if (paymentMethods.size() == 0) {
                                AccountManager.getInstance().setHasPaymentMethods(false);
                            }
                        }

                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(deletePaymentMethodRequest);
    }

    public void getPaymentMethodTypes(final EOSPaymentMethodTypesListener listener) {
        // A non-empty array of types is passed through; an empty one is reported as a null array
        // with a null error.
        EOSGsonRequest<EOSPaymentMethodType[]> paymentMethodTypesRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.PAYMENT_METHOD_TYPES,
                EOSPaymentMethodType[].class,
                new ApiResponse.Listener<EOSPaymentMethodType[]>() {
                    @Override
                    public void onResponse(EOSPaymentMethodType[] paymentMethodTypes) {
                        if (paymentMethodTypes.length > 0) {
                            listener.onResult(paymentMethodTypes, null);
                        } else {
                            listener.onResult(null, null);
                        }
                    }
                },
                EOSRestApiErrorFactory.wrap(listener), gson);

        addRequestToQueue(paymentMethodTypesRequest);
    }

    public void getPaymentMethodBipDriveOBEs(final EOSPaymentMethodBipDriveLoginRequestObject bipDriveCardRegisterLogin,
                                             final EOSPaymentMethodBipDriveOBEsListener listener) {
        // Posts the given login object and passes on only the list returned by getObes; the URL
        // has no account token and nothing is cached.
        EOSGsonRequest<EOSPaymentMethodBipDriveOBEsResponse> paymentMethodBipDriveOBEsRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PAYMENT_METHOD_BIP_DRIVE_OBES,
                EOSPaymentMethodBipDriveOBEsResponse.class,
                gson.toJson(bipDriveCardRegisterLogin),
                new ApiResponse.Listener<EOSPaymentMethodBipDriveOBEsResponse>() {
                    @Override
                    public void onResponse(EOSPaymentMethodBipDriveOBEsResponse result) {
                        listener.onResult(result.getObes(), null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(paymentMethodBipDriveOBEsRequest);
    }

    public void createPaymentMethodBipDrive(final EOSPaymentMethodBipDriveCreateRequestObject bipDriveRegisterCard,
                                            final EOSPaymentMethodBipDriveCreateListener listener) {

        // Creates the payment method under the current account token and passes the reply through.
        // The cached payment-method list is not refreshed here; getPaymentMethods does that.
        EOSGsonRequest<EOSPaymentMethodBipDriveCreateResponse> paymentMethodCreateBipDriveRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PAYMENT_METHOD_BIP_DRIVE_CREATE.replace("[token]", getAccountToken()),
                EOSPaymentMethodBipDriveCreateResponse.class,
                gson.toJson(bipDriveRegisterCard),
                new ApiResponse.Listener<EOSPaymentMethodBipDriveCreateResponse>() {
                    @Override
                    public void onResponse(EOSPaymentMethodBipDriveCreateResponse result) {
                        listener.onResult(result, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(paymentMethodCreateBipDriveRequest);
    }


    /// ### Notifications ###
    public void getNotificationsConfiguration(final EOSNotificationsMapListener listener) {
        // Builds a map keyed by notification type. With duplicate types the later entry wins, and
        // an empty array gives a null map instead of an empty one.
        EOSGsonRequest<EOSNotificationsConfigList[]> notificationsConfigurationRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.NOTIFICATIONS.replace("[token]", getAccountToken()),
                EOSNotificationsConfigList[].class,
                new ApiResponse.Listener<EOSNotificationsConfigList[]>() {
                    @Override
                    public void onResponse(EOSNotificationsConfigList[] notificationsConfigList) {
                        HashMap<String, EOSNotificationsConfigList> notifications = null;
                        if (notificationsConfigList.length > 0) {
                            notifications = new HashMap<String, EOSNotificationsConfigList>(notificationsConfigList.length);
                            for (EOSNotificationsConfigList configList : notificationsConfigList) {
                                notifications.put(configList.getNotificationType(), configList);
                            }
                        }
                        listener.onResult(notifications, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(notificationsConfigurationRequest);
    }

    public void updateNotificationsConfiguration(final EOSNotificationsConfigList notificationsConfig, final EOSBooleanListener listener) {
        // The single setting is wrapped in a one-element list so the body has the same array shape
        // as in updateNotificationsConfigurations.
        ArrayList<EOSNotificationsConfigList> notifications = new ArrayList<>();
        notifications.add(notificationsConfig);

        EOSGsonRequest<EOSBaseModel> updateNotificationsConfigurationRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.NOTIFICATIONS.replace("[token]", getAccountToken()),
                EOSNotificationsConfigList.class,
                gson.toJson(notifications),
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel configList) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(updateNotificationsConfigurationRequest);
    }

    public void updateNotificationsConfigurations(final HashMap<String, EOSNotificationsConfigList> notificationsConfigurations,
                                                  final EOSBooleanListener listener) {

        // Only the map's values are sent, in HashMap iteration order, which is unspecified; the
        // keys themselves are not part of the body.
        ArrayList<EOSNotificationsConfigList> notifications = new ArrayList<>(notificationsConfigurations.size());
        for (EOSNotificationsConfigList notification : notificationsConfigurations.values()) {
            notifications.add(notification);
        }

        EOSGsonRequest<EOSBaseModel> updateNotificationsConfigurationRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.NOTIFICATIONS.replace("[token]", getAccountToken()),
                EOSBaseModel.class,
                gson.toJson(notifications),
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel configList) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(updateNotificationsConfigurationRequest);
    }


    /// ### Vehicles ###
    public void getAccountVehicles(final EOSAccountListener listener) {

        // Uses the same endpoint as getAccount but only caches the account and its vehicles field;
        // country and language are not updated.
        EOSGsonRequest<EOSAccount> accountRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.ACCOUNTS.replace("[token]", getAccountToken()),
                EOSAccount.class,
                new ApiResponse.Listener<EOSAccount>() {
                    @Override
                    public void onResponse(EOSAccount account) {

                        AccountManager.getInstance().setAccount(account);
                        AccountManager.getInstance().setVehicles(account.vehicles);

                        listener.onResult(account, null);

                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(accountRequest);
    }

    public void getVehicles(final EOSVehiclesListener listener) {
        // The array is copied into a new ArrayList before caching, so the cached list supports the
        // add and remove calls made by addVehicle, removeVehicle and updateVehicle.
        EOSGsonRequest<EOSVehicle[]> vehiclesRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.VEHICLES.replace("[token]", getAccountToken()),
                EOSVehicle[].class,
                new ApiResponse.Listener<EOSVehicle[]>() {
                    @Override
                    public void onResponse(EOSVehicle[] vehicles) {

                        ArrayList<EOSVehicle> vehicleList = new ArrayList<>(Arrays.asList(vehicles));
                        AccountManager.getInstance().setVehicles(vehicleList);
                        listener.onResult(vehicleList, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(vehiclesRequest);
    }

    public void addVehicle(final EOSVehicle vehicle, final EOSVehicleListener listener) {
        EOSGsonRequest<EOSVehicle> addVehicleRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.VEHICLES.replace("[token]", getAccountToken()),
                EOSVehicle.class,
                gson.toJson(vehicle),
                new ApiResponse.Listener<EOSVehicle>() {
                    @Override
                    public void onResponse(EOSVehicle vehicleAdded) {

                        // getVehiclesList provides a list even when none was cached; the server's
                        // copy of the new vehicle is appended at the end.
                        List<EOSVehicle> vehicles = EOSRestApi.this.getVehiclesList();
                        vehicles.add(vehicleAdded);
                        AccountManager.getInstance().setVehicles(vehicles);

                        listener.onResult(vehicleAdded, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));
        addRequestToQueue(addVehicleRequest);
    }

    /**
     * Reads the default from the cached account, which must be present because it is dereferenced
     * without a check.
     */
    public EOSVehicle getDefaultVehicle() {
        EOSAccount account = AccountManager.getInstance().getAccount();
        return account.getDefaultVehicle();
    }

    /**
     * Installs an empty list in AccountManager when none is cached, so callers always receive a
     * non-null list to update and write back.
     */
    public List<EOSVehicle> getVehiclesList() {

        if (AccountManager.getInstance().getVehicles() == null) {
            AccountManager.getInstance().setVehicles(new ArrayList<EOSVehicle>());
        }

        return AccountManager.getInstance().getVehicles();
    }

    /**
     * Linear search by token ignoring case; returns null when nothing is cached or no token
     * matches.
     */
    public EOSVehicle getVehicle(String vehicleToken) {
        List<EOSVehicle> vehicles = AccountManager.getInstance().getVehicles();
        if (vehicles != null) {
            for (EOSVehicle vehicle : vehicles) {
                if (vehicle.getToken().equalsIgnoreCase(vehicleToken)) {
                    return vehicle;
                }
            }
        }
        return null;
    }

    public void removeVehicle(final EOSVehicle vehicle, final EOSBooleanListener listener) {
        // The vehicle's token fills [vehicle_token] and the account token fills [token]; the cache
        // changes only after the server confirms the deletion.
        EOSGsonRequest<EOSBaseModel> removeVehicleRequest = new EOSGsonRequest<>(
                3,
                EOSRestConstants.VEHICLES_UPDATE
                        .replace("[token]", getAccountToken())
                        .replace("[vehicle_token]", vehicle.getToken()),
                EOSBaseModel.class,
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel baseModel) {

                        List<EOSVehicle> vehicles = EOSRestApi.this.getVehiclesList();

                        // If the removed vehicle equals the cached default, the account's default
                        // is cleared first so it never points at a vehicle no longer in the list.
                        EOSVehicle def = getDefaultVehicle();
                        if (def != null && def.equals(vehicle)) {
                            EOSAccount account = AccountManager.getInstance().getAccount();
                            account.setDefaultVehicle(null);
                            AccountManager.getInstance().setAccount(account);
                        }

                        // Removal uses the vehicle's equals; the list is then written back to
                        // AccountManager.
                        vehicles.remove(vehicle);
                        AccountManager.getInstance().setVehicles(vehicles);

                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(removeVehicleRequest);
    }

    public void updateVehicle(final EOSVehicle vehicle, final EOSVehicleListener listener) {
        EOSGsonRequest<EOSVehicle> updateVehicleRequest = new EOSGsonRequest<>(
                2,
                EOSRestConstants.VEHICLES_UPDATE
                        .replace("[token]", getAccountToken())
                        .replace("[vehicle_token]", vehicle.getToken()),
                EOSVehicle.class,
                gson.toJson(vehicle),
                new ApiResponse.Listener<EOSVehicle>() {
                    @Override
                    public void onResponse(EOSVehicle vehicleUpdated) {

                        List<EOSVehicle> vehicles = EOSRestApi.this.getVehiclesList();
                        // The caller's copy is removed by equals and the server's copy appended,
                        // so the updated vehicle moves to the end: updating A in [A, B, C] gives
                        // [B, C, A']. If equals finds no match, the list grows by one.
                        vehicles.remove(vehicle);
                        vehicles.add(vehicleUpdated);
                        AccountManager.getInstance().setVehicles(vehicles);

                        listener.onResult(vehicleUpdated, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(updateVehicleRequest);
    }


    /// ### Parking Sessions ###
    public void getParkingSessions(final EOSParkingSessionsListener listener, Integer limit) {
        // Fetches the account's ACTIVE sessions, with limit carried in the query object built from
        // the account token. Without a logged-in account the token is empty, no request is sent
        // and the listener gets a new EOSError with a null list.
        EOSParkingSessionRequest request = new EOSParkingSessionRequest(getAccountToken(), "ACTIVE", limit);

        if (getAccountToken() != null && !getAccountToken().isEmpty()) {
            EOSGsonRequest<EOSParkingSession[]> parkingSessionsRequest = new EOSGsonRequest<EOSParkingSession[]>(
                    0,
                    EOSRestConstants.PARKING_SESSIONS + request.toString(),
                    EOSParkingSession[].class,
                    new ApiResponse.Listener<EOSParkingSession[]>() {
                        @Override
                        public void onResponse(EOSParkingSession[] parkingSessions) {

                            // Each session's plate is matched against the cached vehicles so the
                            // session carries the full vehicle object; a null session, a missing
                            // plate registration or an unknown plate leaves the session as the
                            // server sent it.
                            for (EOSParkingSession parkingSession : parkingSessions) {
                                if (parkingSession != null && parkingSession.getPlateRegistration() != null) {
                                    EOSVehicle tempVehicle = EOSRestApi.this.getVehicleFromNumber(parkingSession.getPlateRegistration().getPlate());

                                    if (tempVehicle != null) {
                                        parkingSession.getPlateRegistration().setVehicle(tempVehicle);
                                    }
                                }
                            }

                            listener.onResult(new ArrayList<>(Arrays.asList(parkingSessions)), null);
                        }
                    },
                    EOSRestApiErrorFactory.wrap(listener)) {
                // This request reports an empty string as its body content type.
                @Override
                public String getBodyContentType() {
                    return "";
                }
            };

            addRequestToQueue(parkingSessionsRequest);
        } else {
            listener.onResult(null, new EOSError());
        }
    }

    public void deleteParkingSession(final EOSParkingSession parkingSession, final EOSBooleanListener listener) {
        // Ends a session by reading its token and delegating to the token-based overload.
        deleteParkingSession(parkingSession.getToken(), listener);
    }

    public void deleteParkingSession(String token, final EOSBooleanListener listener) {
        // Ends the session named by the token in the URL; any successful reply is reported as true
        // and no cached state changes.
        EOSGsonRequest<EOSBaseModel> deleteParkingSessionRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_SESSION_END.replace("[token]", token),
                EOSBaseModel.class,
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel parkingSession) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));
        AppLogger.log("telpark", "Added a Delete Parking Session to queue");
        addRequestToQueue(deleteParkingSessionRequest);
    }

    public void getFareRealDuration(EOSParkingSessionSimulation simulation, final EOSParkingSessionRealDurationResultListener listener) {
        // The simulation's JSON is logged before it is sent, and the same string is used as the
        // body.
        String json = gson.toJson(simulation);
        AppLogger.log("FARES_REQUEST", json);

        EOSGsonRequest<EOSParkingSessionRealDurationResult> parkingSessionRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_FARES_DURATION,
                EOSParkingSessionRealDurationResult.class,
                json,
                new ApiResponse.Listener<EOSParkingSessionRealDurationResult>() {
                    @Override
                    public void onResponse(EOSParkingSessionRealDurationResult response) {
                        listener.onResult(response, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(parkingSessionRequest);
    }

    /**
     * Returns the first cached vehicle whose number equals the plate ignoring case, so plate
     * 1234abc matches a vehicle numbered 1234ABC; null when nothing is cached or no number
     * matches.
     */
    public EOSVehicle getVehicleFromNumber(String plate) {

        EOSVehicle returnVehicle = null;

        List<EOSVehicle> vehicles = AccountManager.getInstance().getVehicles();
        if (vehicles != null) {
            for (EOSVehicle vehicle : vehicles) {
                if (vehicle.getNumber().equalsIgnoreCase(plate)) {
                    returnVehicle = vehicle;
                    break;
                }
            }
        }
        return returnVehicle;
    }

    /**
     * Prices parking for a vehicle at a position by building a MANAGED session that starts now;
     * the session is only sent for pricing and is not kept.
     */
    public void getFares(final EOSVehicle vehicle,
                         final EOSBasePositionInfoData positionInfo,
                         final EOSFaresDataListener listener) {

        EOSParkingSession parkingSession = new EOSParkingSession();
        parkingSession.setAccountToken(getAccountToken());
        parkingSession.setType("MANAGED");
        parkingSession.setPlateRegistration(new EOSPlateRegistration(vehicle));
        parkingSession.setPositionToken(positionInfo.getToken());
        parkingSession.setDtStart(DateFormatter.getInstance().getNow());

        EOSGsonRequest<EOSFaresData> parkingSessionRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_FARES,
                EOSFaresData.class,
                gson.toJson(parkingSession),
                new ApiResponse.Listener<EOSFaresData>() {
                    @Override
                    public void onResponse(EOSFaresData faresData) {

                        // The reply's currency is overwritten with the position's currency at
                        // every level: the fares data, each fare, and each simple-view fare when
                        // that list exists. The fares list is iterated directly, so the reply is
                        // expected to include it.
                        faresData.setCurrency(positionInfo.getCurrency());
                        for (EOSStrippedParkingStay stripped : faresData.getFares()) {
                            stripped.setCurrency(positionInfo.getCurrency());
                        }

                        if (faresData.getSimpleViewFares() != null) {
                            for (EOSStrippedParkingStay stripped : faresData.getSimpleViewFares()) {
                                stripped.setCurrency(positionInfo.getCurrency());
                            }
                        }

                        // The priced fares are saved as the last fares in AccountManager before
                        // the listener runs.
                        AccountManager.getInstance().setLastFares(faresData);

                        listener.onResult(faresData, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(parkingSessionRequest);
    }

    public void getFares(EOSParkingSession parkingSession, final EOSBasePositionInfoData positionInfo,
                         final EOSFaresDataListener listener) {

        // Same handling as the other overload, but the caller supplies the session to price.
        EOSGsonRequest<EOSFaresData> parkingSessionRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_FARES,
                EOSFaresData.class,
                gson.toJson(parkingSession),
                new ApiResponse.Listener<EOSFaresData>() {
                    @Override
                    public void onResponse(EOSFaresData faresData) {

                        faresData.setCurrency(positionInfo.getCurrency());
                        for (EOSStrippedParkingStay stripped : faresData.getFares()) {
                            stripped.setCurrency(positionInfo.getCurrency());
                        }

                        if (faresData.getSimpleViewFares() != null) {
                            for (EOSStrippedParkingStay stripped : faresData.getSimpleViewFares()) {
                                stripped.setCurrency(positionInfo.getCurrency());
                            }
                        }

                        AccountManager.getInstance().setLastFares(faresData);

                        listener.onResult(faresData, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(parkingSessionRequest);
    }

    public void getFaresForExtendedParkingSession(final EOSParkingSession parkingSession,
                                                  final EOSFaresDataListener listener) {
        // Prices an extension of an existing session. The session's position is then looked up
        // through EOSContentManager to learn the currency, so two round trips happen before the
        // listener is answered.
        EOSGsonRequest<EOSFaresData> parkingSessionRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_FARES,
                EOSFaresData.class,
                gson.toJson(parkingSession),
                new ApiResponse.Listener<EOSFaresData>() {
                    @Override
                    public void onResponse(final EOSFaresData faresData) {

                        // The fares reply is held until the position lookup answers; if that
                        // lookup fails, the fares are discarded and its error is reported instead.
                        EOSContentManager.getInstance().getBasePositionInfoDataByToken(parkingSession.getPositionToken(), false, new EOSBasePositionInfoDataListener() {
                            @Override
                            public void onResult(EOSBasePositionInfoData basePositionInfoData, EOSError error) {
                                if (error == null) {
                                    faresData.setCurrency(basePositionInfoData.getCurrency());
                                    for (EOSStrippedParkingStay stripped : faresData.getFares()) {
                                        stripped.setCurrency(basePositionInfoData.getCurrency());
                                    }

                                    if (faresData.getSimpleViewFares() != null) {
                                        for (EOSStrippedParkingStay stripped : faresData.getSimpleViewFares()) {
                                            stripped.setCurrency(basePositionInfoData.getCurrency());
                                        }
                                    }

                                    // The looked-up position is attached to the caller's session,
                                    // and the fares are stored with setFares, unlike getFares,
                                    // which uses setLastFares.
                                    parkingSession.setPositionInfo(basePositionInfoData);

                                    AccountManager.getInstance().setFares(faresData);

                                    listener.onResult(faresData, null);

                                } else {
                                    listener.onResult(null, error);
                                }
                            }
                        });
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(parkingSessionRequest);
    }

    public void startParkingSession(final EOSVehicle vehicle, final EOSMunicipalContextData municipalContext,
                                    final EOSBasePositionInfoData positionInfo, final EOSStrippedParkingStay stripped,
                                    EOSCoordinate destination,
                                    String promiseToken,
                                    final EOSPaymentMethodBase paymentMethod,
                                    final EOSParkingSessionListener listener) {

        // With no stay selected, the cost-time pair keeps its default values and is still sent.
        EOSCostTimePair costTimePair = new EOSCostTimePair();
        if (stripped != null) {
            costTimePair.setCost(stripped.getCost());
            costTimePair.setDurationMs(stripped.getChargedDuration());
        }

        EOSParkingSession parkingSession = new EOSParkingSession();
        parkingSession.setAccountToken(getAccountToken());
        parkingSession.setPositionToken(positionInfo.getToken());
        parkingSession.setCostTimePair(costTimePair);
        parkingSession.setPlateRegistration(new EOSPlateRegistration(vehicle));
        parkingSession.setType("MANAGED");
        parkingSession.setDtStart(DateFormatter.getInstance().getNow());
        parkingSession.setCoordinates(destination);
        // The payment method is read without a null check, so callers must always pass one.
        parkingSession.setPaymentDocumentToken(paymentMethod.getToken());

        // A null promise token is simply not set, leaving that field at its default in the request
        // body.
        if (promiseToken != null) {
            parkingSession.setPromiseToken(promiseToken);
        }

        EOSGsonRequest<EOSParkingSession> parkingSessionRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_SESSIONS,
                EOSParkingSession.class,
                gson.toJson(parkingSession),
                new ApiResponse.Listener<EOSParkingSession>() {
                    @Override
                    public void onResponse(EOSParkingSession parkingSession) {

                        // Only after success are the last vehicle, municipal context and position
                        // remembered; logout blanks the same three values.
                        AccountManager.getInstance().setLastVehicleToken(vehicle.getToken());
                        AccountManager.getInstance().setLastMunicipalToken(municipalContext.getToken());
                        AccountManager.getInstance().setLastPositionToken(positionInfo.getToken());

                        // The returned session is given the municipal context token before the
                        // listener sees it.
                        parkingSession.setMunicipalContext(municipalContext.getToken());

                        listener.onResult(parkingSession, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        AppLogger.log("telpark", "Added a Start Parking Session to queue");
        addRequestToQueue(parkingSessionRequest);
    }

    public void extendParkingSession(final EOSParkingSession parkingSession, final EOSStrippedParkingStay stripped,
                                     final EOSBooleanListener listener) {
        // The caller's session object is changed before sending and stays changed if the request
        // fails; its cost-time pair must already exist.
        parkingSession.getCostTimePair().setCost(stripped.getCost());
        parkingSession.getCostTimePair().setDurationMs(stripped.getChargedDuration());

        EOSGsonRequest<EOSBaseModel> request = new EOSGsonRequest<>(
                1,
                EOSRestConstants.PARKING_SESSION
                        .replace("[token]", parkingSession.getToken()),
                EOSBaseModel.class,
                gson.toJson(parkingSession),
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel model) {

                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(request);
    }


    /// ### Settings ###
    public void changeCurrentPassword(String currentPassword, String newPassword, final EOSBooleanListener listener) {
        // Both the current and new passwords go in the body; the password saved in AccountManager
        // is not changed here.
        EOSPasswordChangeRequestObject passwordChangeRequestObject = new EOSPasswordChangeRequestObject(currentPassword, newPassword);

        EOSGsonRequest<EOSBaseModel> passwordChangeRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.CHANGE_PASSWORD.replace("[token]", getAccountToken()),
                EOSBaseModel.class,
                gson.toJson(passwordChangeRequestObject),
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel response) {
                        listener.onResult(true, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(passwordChangeRequest);
    }

    // ### BillingDetails ###
    public void getBillingDetails(final EOSBillingDetailsListener listener) {
        EOSGsonRequest<EOSBillingDetails> billingDetailsRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.BILLING.replace("[token]", getAccountToken()),
                EOSBillingDetails.class,
                new ApiResponse.Listener<EOSBillingDetails>() {
                    @Override
                    public void onResponse(EOSBillingDetails responseDetails) {
                        // An empty reply is replaced by a new EOSBillingDetails, so on success the
                        // listener never receives null.
                        EOSBillingDetails billingDetails = responseDetails == null ? new EOSBillingDetails() : responseDetails;

                        listener.onResult(billingDetails, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(billingDetailsRequest);
    }


    public void updateBillingDetails(final EOSBillingDetails billingDetails, final EOSBillingDetailsListener listener) {
        EOSGsonRequest<EOSBillingDetails> billingDetailsRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.BILLING.replace("[token]", getAccountToken()),
                EOSBillingDetails.class,
                gson.toJson(billingDetails),
                new ApiResponse.Listener<EOSBillingDetails>() {
                    @Override
                    public void onResponse(EOSBillingDetails responseDetails) {
                        // Same substitution as getBillingDetails: a null reply becomes a new empty
                        // billing object.
                        EOSBillingDetails billingDetails = responseDetails == null ? new EOSBillingDetails() : responseDetails;
                        listener.onResult(billingDetails, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(billingDetailsRequest);
    }


    /// ### Payment History ###
    public void getPaymentHistory(final EOSPaymentListener listener) {

        EOSPaymentHistoryRequestObject paymentHistoryRequestObject = new EOSPaymentHistoryRequestObject();
        // date_from is the formatted Unix epoch, Date(0), so the query asks for payments from the
        // earliest possible date onward.
        paymentHistoryRequestObject.date_from = DateFormatter.getInstance().format(new Date(0));

        EOSGsonRequest<EOSPaymentResponse> paymentHistoryRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.PAYMENTS.replace("[token]", getAccountToken())
                        + paymentHistoryRequestObject.toString(),
                EOSPaymentResponse.class,
                new ApiResponse.Listener<EOSPaymentResponse>() {
                    @Override
                    public void onResponse(EOSPaymentResponse response) {
                        listener.onResult(response.getPayments(), null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener), gson);

        addRequestToQueue(paymentHistoryRequest);
    }

    public void getParkingSessionHistory(final EOSParkingSessionHistoryListener listener) {

        // Same endpoint as getParkingSessions but for CLOSED sessions, and without matching plates
        // to cached vehicles.
        EOSParkingSessionHistoryRequest request = new EOSParkingSessionHistoryRequest(getAccountToken(), "CLOSED");

        EOSGsonRequest<EOSHistoryParkingSession[]> parkingSessionRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.PARKING_SESSIONS + request.toString(),
                EOSHistoryParkingSession[].class,
                new ApiResponse.Listener<EOSHistoryParkingSession[]>() {
                    @Override
                    public void onResponse(EOSHistoryParkingSession[] parkingSessions) {

                        ArrayList<EOSHistoryParkingSession> sessions = new ArrayList<>(Arrays.asList(parkingSessions));
                        listener.onResult(sessions, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(parkingSessionRequest);
    }


    /// ### Forgot Password ###
    public void resetPassword(String email, final EOSBooleanListener listener) {
        // The email is percent-encoded before it is appended to the URL.
        EOSGsonRequest<EOSBaseModel> resetPasswordRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.RESET_PASSWORD + encodeUrl(email),
                EOSBaseModel.class,
                gson.toJson(""),
                new ApiResponse.Listener<EOSBaseModel>() {
                    @Override
                    public void onResponse(EOSBaseModel response) {
                        listener.onResult(true, null);
                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        // Any successful reply is reported as true; the reply body is not read.
        addRequestToQueue(resetPasswordRequest);
    }


    /// ### Offences ###
    public void getMunicipalContextData(final EOSGeoDataListener listener) {
        // Relays the private getNewGeoData result and error unchanged.
        getNewGeoData(new EOSGeoDataListener() {
            @Override
            public void onResult(EOSMunicipalContextResponse result, EOSError error) {
                listener.onResult(result, error);
            }
        });
    }

    /**
     * Returns an empty string when no token is stored, instead of throwing.
     */
    public String getUserSessionToken() {
        return (!isLoggedIn()) ? "" : AccountManager.getInstance().getAuthorizationToken().getUserSessionToken();
    }

    /**
     * The empty string returned while logged out is what URL builders above substitute for
     * [token].
     */
    public String getAccountToken() {
        return (!isLoggedIn()) ? "" : AccountManager.getInstance().getAuthorizationToken().getAccountToken();
    }

    /**
     * Every offence payment goes to the same endpoint; the public variants differ only in the
     * payment object they build.
     */
    private void payOffence(EOSOffencePayment payment, final EOSOffencePaymentResultListener listener) {
        EOSGsonRequest<EOSOffencePaymentResult> payOffenceGsonRequest = new EOSGsonRequest<>(
                1,
                EOSRestConstants.OFFENCE_PAY,
                EOSOffencePaymentResult.class,
                gson.toJson(payment),
                new ApiResponse.Listener<EOSOffencePaymentResult>() {
                    @Override
                    public void onResponse(EOSOffencePaymentResult result) {
                        listener.onResult(result, null);
                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(payOffenceGsonRequest);
    }

    public void payOffence(EOSOffenceInformation offense, EOSMunicipalContextData municipalContext,
                           EOSOffencePaymentResultListener listener) {
        // Pays only this offence's unpaid amount under the PAY_OFFENSE tag; the reference comes
        // from the one getOffence writes back.
        payOffence(new EOSOffencePayment(offense.getUnpaidAmount(), municipalContext.getToken(), offense.getReference(), "PAY_OFFENSE"), listener);
    }

    public void payOffenceByPlate(EOSOffenceByPlate offenceByPlate, EOSMunicipalContextData municipalContext, EOSOffencePaymentResultListener listener, EOSPaymentMethodBase paymentMethod) {
        // The by-plate payment adds the offence rule and the chosen payment method's token, so
        // paymentMethod, the last parameter, must be non-null.
        payOffence(
                new EOSOffencePaymentByPlate(offenceByPlate.getAmount(), municipalContext.getToken(),
                        offenceByPlate.getOffense_reference(), "PAY_OFFENSE", offenceByPlate.getRule(), paymentMethod.getToken()),
                listener);
    }

    public void payAllOffences(EOSOffenceInformation offense, EOSMunicipalContextData municipalContext,
                               EOSOffencePaymentResultListener listener) {
        // Pays the vehicle's total debt under this offence's reference, using the PAY_ALL tag.
        payOffence(new EOSOffencePayment(offense.getTotalVehicleDebtAmount(), municipalContext.getToken(), offense.getReference(), "PAY_ALL"), listener);
    }

    public void getOffence(final String reference, final String plate, final EOSOffenceListener listener) {
        AppLogger.debug("EOSRestApi", EOSRestConstants.OFFENCE);
        // The plate fills [token] and the reference fills [reference_token], both unencoded.
        EOSGsonRequest<EOSOffenceInformation> request = new EOSGsonRequest<>(
                0,
                EOSRestConstants.OFFENCE.replace("[token]", plate).replace("[reference_token]", reference),
                EOSOffenceInformation.class,
                new ApiResponse.Listener<EOSOffenceInformation>() {
                    @Override
                    public void onResponse(EOSOffenceInformation result) {

                        // The reference is written back into the reply so payOffence and
                        // payAllOffences can send it.
                        result.setReference(reference);

                        listener.onResult(result, null);
                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(request);
    }


    public void getOffencesByPlate(EOSVehicle vehicle, final String plateToken, final EOSOffencesByPlateListener listener) {
        AppLogger.debug("EOSRestApi", EOSRestConstants.OFFENCE);
        // Only the vehicle number is percent-encoded; plateToken and the vehicle type are inserted
        // as given.
        String url = EOSRestConstants.OFFENCE_BY_PLATE
                .replace("[token]", plateToken)
                .replace("[vehicle_token]", encodeUrl(vehicle.getNumber()))
                .replace("[type]", vehicle.getType());

        EOSGsonRequest<EOSOffenceByPlateData> request = new EOSGsonRequest<>(
                0,
                url,
                EOSOffenceByPlateData.class,
                new ApiResponse.Listener<EOSOffenceByPlateData>() {
                    @Override
                    public void onResponse(EOSOffenceByPlateData result) {

                        // A null reply or a missing offence list yields a null list with a null
                        // error; otherwise the list is copied into a new ArrayList.
                        if (result != null && result.getPlate_offenses() != null) {
                            listener.onResult(new ArrayList<>(result.getPlate_offenses()), null);
                        } else {
                            listener.onResult(null, null);
                        }
                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(request);
    }


    /// ### News ###
    public void getNewsChannels(final EOSNewsChannelsListener listener) {
        // The locale is appended exactly as stored, whereas getNewsForChannel lowercases it.
        String locale = AccountManager.getInstance().getLocale();

        EOSGsonRequest<EOSNewsChannel[]> newsChannelsRequest = new EOSGsonRequest<>(
                0,
                EOSRestConstants.NEWS_CHANNELS + "?locale=" + locale,
                EOSNewsChannel[].class,
                new ApiResponse.Listener<EOSNewsChannel[]>() {
                    @Override
                    public void onResponse(EOSNewsChannel[] channels) {
                        // Arrays.asList gives a fixed-size list backed by the array, so the
                        // listener cannot add or remove channels.
                        listener.onResult(Arrays.asList(channels), null);
                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(newsChannelsRequest);
    }

    public void getNewsForChannel(String channelToken, final EOSNewsArticlesListener listener) {
        String locale = AccountManager.getInstance().getLocale();
        // The channel token fills [token] unencoded, and the locale is lowercased before it is
        // appended.
        String url = EOSRestConstants.NEWS_ARTICLE.replace("[token]", channelToken) + "?locale=" + locale.toLowerCase();

        EOSGsonRequest<EOSNewsArticleResult> newsArticlesRequest = new EOSGsonRequest<>(
                0,
                url,
                EOSNewsArticleResult.class,
                new ApiResponse.Listener<EOSNewsArticleResult>() {
                    @Override
                    public void onResponse(EOSNewsArticleResult result) {
                        // Only the article list inside the result wrapper reaches the listener.
                        listener.onResult(result.getResult(), null);
                    }
                }, EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(newsArticlesRequest);
    }

    public void getAppVersions(final AppVersionCallback listener) {
        // The version-check URL comes from ApiUrlProvider instead of EOSRestConstants, and the
        // reply is passed through unchanged.
        String url = ApiUrlProvider.getUrl();
        EOSGsonRequest<AppVersionCheck> versionsRequest = new EOSGsonRequest<>(
                0,
                url,
                AppVersionCheck.class,
                new ApiResponse.Listener<AppVersionCheck>() {
                    @Override
                    public void onResponse(AppVersionCheck result) {
                        listener.onResult(result, null);
                    }
                },
                EOSRestApiErrorFactory.wrap(listener));

        addRequestToQueue(versionsRequest);
    }
}
