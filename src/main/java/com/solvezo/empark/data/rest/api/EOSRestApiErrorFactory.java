/*
 * Turns a failed Volley request into an EOSApiError handed to an EOSRestApiResponseListener, or
 * into a success result for a 204. wrap gives Volley an error listener that sends each error to
 * treatErrors, which first tries the status-code switch in parseEosDefinedErrors and falls back to
 * parseErrors when there is no network response. parseErrors checks the exception type, then
 * parses the response body as JSON with Gson and maps known type codes to errors with localized
 * messages. Each message lookup and each logged exception builds a new factory instance, so its
 * injected fields are fetched fresh and not shared between calls. Cases it cannot match are logged
 * through logError and become the generic error.
 */
package com.solvezo.empark.data.rest.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.errors.EOSApiError;
import com.solvezo.empark.data.rest.api.errors.NotModifiedError;
import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener;
import com.solvezo.empark.data.rest.exceptions.EOSErrorException;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import unnamed.EventsFacade;
import unnamed.LogcatLogger;
import unnamed.LocalizedResources;

public class EOSRestApiErrorFactory {
    /**
     * Filled only by the constructor's injection; the static helpers reach them through a new
     * instance each time.
     */
    @Inject LocalizedResources stringsManager;
    @Inject EventsFacade eventsFacade;

    public EOSRestApiErrorFactory() {
        // The application component must already exist, because every message lookup and every
        // logged exception constructs one of these.
        TelparkApplication.appComponent().inject(this);
    }

    public static EOSApiError getAccountNotActivatedError() {
        // Shares its message with the pending-activation error and differs from it only in the
        // type code.
        return new EOSApiError("ACCOUNT_NOT_ACTIVATED", getString(R.string.login_resend_activation_email_alert_body));
    }

    private static EOSApiError getAccountNotFoundError() {
        return new EOSApiError("accNotFound",
                getString(R.string.common_invalid_username_or_password_error));
    }

    public static EOSApiError getAccountRGPDError() {
        // Carries only a type code, so no message string is looked up.
        return new EOSApiError("ACCOUNT_RGPD_ACTION_NEEDED");
    }

    private static EOSApiError getChargingPostNotFound() {
        return new EOSApiError("charging_post_not_found", getString(R.string.common_charging_post_not_found_error));
    }

    private static EOSApiError getChargingSessionAlreadyStopped() {
        return new EOSApiError("charging_session_already_stopped", getString(R.string.common_charging_session_already_stopped_error));
    }

    private static EOSApiError getChargingSessionInPostInProgress() {
        return new EOSApiError("charging_session_in_post_in_progress", getString(R.string.common_charging_session_in_post_in_progress_error));
    }

    private static EOSApiError getChargingSessionInProgress() {
        return new EOSApiError("charging_session_in_progress", getString(R.string.common_charging_session_in_progress_error));
    }

    private static EOSApiError getChargingSessionNotFound() {
        return new EOSApiError("charging_session_not_found", getString(R.string.common_charging_session_not_found_error));
    }

    private static EOSApiError getCountryBlockedError() {
        return new EOSApiError("countryBlocked", getString(R.string.common_forbidden_country_error));
    }

    private static EOSApiError getEmailInUseError() {
        return new EOSApiError("emailInUse", getString(R.string.common_email_in_use_error));
    }

    public static EOSApiError getGenericError() {
        return new EOSApiError("EOS_GENERIC", getString(R.string.common_generic_error));
    }

    private static EOSApiError getInvalidCurrentPassword() {
        return new EOSApiError("invalidPassword",
                getString(R.string.common_invalid_username_or_password_error));
    }

    private static EOSApiError getInvalidFiscalId() {
        return new EOSApiError("invalid_fiscal_id",
                getString(R.string.common_invalid_fiscalid_error));
    }

    private static EOSApiError getMaintenanceError() {
        return new EOSApiError("MAINTENANCE", getString(R.string.common_maintenance_error));
    }

    private static EOSApiError getNoConnectionError() {
        return new EOSApiError("no_connection_error_type", getString(R.string.common_no_network_error));
    }

    private static EOSApiError getNotModifiedError() {
        // Uses the generic message text under its own NOT_MODIFIED type code, which parseErrors
        // returns for a NotModifiedError.
        return new EOSApiError("NOT_MODIFIED", getString(R.string.common_generic_error));
    }

    private static EOSApiError getParkingNotAllowed() {
        return new EOSApiError("ParkingNotAllowed", getString(R.string.common_parking_not_allowed_error));
    }

    public static EOSApiError getPendingAccountActivationError() {
        return new EOSApiError("pending_account_activation", getString(R.string.login_resend_activation_email_alert_body));
    }

    private static EOSApiError getPlateInUseError() {
        return new EOSApiError("plateInUse", getString(R.string.common_plate_in_use_error));
    }

    private static EOSApiError getServiceUnavailableError() {
        return new EOSApiError("service_unavailable_error_type", getString(R.string.service_unavailable_android));
    }

    private static String getString(int resId) {
        // Builds a throwaway factory only to reach its injected strings manager, so each lookup
        // runs a full injection.
        return new EOSRestApiErrorFactory().stringsManager.getString(resId);
    }

    private static EOSApiError getTechnicalProblemsError() {
        return new EOSApiError("TECHNICAL_PROBLEMS", getString(R.string.common_technical_problems_error));
    }

    private static EOSApiError getTimeoutError() {
        return new EOSApiError("timeout_error_type", getString(R.string.common_timeout_error));
    }

    private static EOSApiError getWrongEmailOrPassError() {
        return new EOSApiError("EMAIL_PASS_WRONG", getString(R.string.common_invalid_username_or_password_error));
    }

    /**
     * Changes the caller's map in place, adding the area and error keys plus any Volley message,
     * localized message, status code and body. It then writes every entry to logcat and passes
     * only the exception to the events facade.
     */
    private static void logError(String error, HashMap<String, Object> eventParams, VolleyError volleyError, Exception e) {
        eventParams.put("area", "parseErrors");
        eventParams.put("error", error);

        if (volleyError != null) {
            if (volleyError.getMessage() != null) {
                eventParams.put("error message", volleyError.getMessage());
            }
            if (volleyError.getLocalizedMessage() != null) {
                eventParams.put("error localized message", volleyError.getLocalizedMessage());
            }
            if (volleyError.networkResponse != null) {
                eventParams.put("error status code", Integer.toString(volleyError.networkResponse.statusCode));

                if (volleyError.networkResponse.data != null) {
                    // The body is decoded as UTF-8 for the log, unlike print, which uses the
                    // default charset.
                    eventParams.put("response text", new String(volleyError.networkResponse.data, StandardCharsets.UTF_8));
                }
            }
        }

        printMap(eventParams);
        logException(e);
    }

    private static void logException(Throwable e) {
        // A new instance is built here too, so the exception goes to whatever events facade the
        // component provides at that moment.
        new EOSRestApiErrorFactory().eventsFacade.logError(e);
    }

    /**
     * Reads the status code without a null check, so a missing networkResponse throws
     * NullPointerException here, and treatErrors catches it. Example: 503 gives
     * TECHNICAL_PROBLEMS, 521 gives MAINTENANCE, and 400 falls through to parseErrors.
     */
    private static void parseEosDefinedErrors(VolleyError error, EOSRestApiResponseListener listener)
            throws NullPointerException {
        switch (error.networkResponse.statusCode) {
            case 204:
                Log.d("telpark", "OK: Without Body");
                // A 204 that reaches the error path is reported as a success, with Boolean.TRUE
                // and no error.
                listener.onResult(Boolean.TRUE, null);
                break;
            case 403:
                Log.d("telpark", "Error: Blocked Country");
                // Only a body with the fixed country-block text becomes countryBlocked; any other
                // 403 is parsed like an ordinary error.
                parseForbiddenError(error, listener);
                break;
            case 502:
            case 503:
            case 504:
            case 520:
                Log.d("telpark", "Error: Technical Problems");
                listener.onResult(null, getTechnicalProblemsError());
                break;
            case 521:
                Log.d("telpark", "Error: Maintenance");
                listener.onResult(null, getMaintenanceError());
                break;
            default:
                // Every status not listed here, including 4xx codes other than 403, goes through
                // body and type parsing.
                parseErrors(error, listener);
        }
    }

    /**
     * Exactly one listener call is made on each path, always with a null result and a non-null
     * error.
     */
    private static void parseErrors(VolleyError error, EOSRestApiResponseListener listener) {
        EOSApiError eosError;
        Log.d("telpark", "Parsing error.");
        // The exception type is checked before the body, so timeouts, not-modified responses and
        // connection failures never reach JSON parsing, even when they carry a response.
        if (error instanceof TimeoutError) {
            Log.d("telpark", "Error: Timeout");
            listener.onResult(null, getTimeoutError());
        } else if (error instanceof NotModifiedError) {
            listener.onResult(null, getNotModifiedError());
        } else if (error instanceof NoConnectionError) {
            Log.d("telpark", "Error: No Connection");
            // With no message the failure is reported as service unavailable; the two exact
            // authentication-challenge texts are reported as wrong credentials; any other text
            // means no connection.
            if (error.getLocalizedMessage() == null) {
                listener.onResult(null, getServiceUnavailableError());
            } else if (error.getLocalizedMessage().equals("java.io.IOException: No authentication challenges found")
                    || error.getLocalizedMessage().equals("java.io.IOException: Received authentication challenge is null")) {
                listener.onResult(null, getWrongEmailOrPassError());
            } else {
                listener.onResult(null, getNoConnectionError());
            }
        } else if (error.networkResponse != null && error.networkResponse.data != null) {
            String print = "";
            try {
                print = EOSRestApiErrorFactory.print(error);
                LogcatLogger.debug("telpark", print);

                // Gson returns null for an empty body, and the next check turns that into the
                // generic error.
                final EOSApiError eosApiError = new Gson().fromJson(print, EOSApiError.class);
                if (eosApiError == null) {
                    eosError = getGenericError();
                } else if (eosApiError.getMeta() == null && eosApiError.getType() != null) {
                    switch (eosApiError.getType()) {
                        case "charging_post_not_found":
                            eosError = getChargingPostNotFound();
                            break;
                        case "charging_session_already_stopped":
                            eosError = getChargingSessionAlreadyStopped();
                            break;
                        case "charging_session_in_post_in_progress":
                            eosError = getChargingSessionInPostInProgress();
                            break;
                        case "charging_session_in_progress":
                            eosError = getChargingSessionInProgress();
                            break;
                        case "charging_session_not_found":
                            eosError = getChargingSessionNotFound();
                            break;
                        case "emailInUse":
                            eosError = getEmailInUseError();
                            break;
                        case "invalid_fiscal_id":
                            eosError = getInvalidFiscalId();
                            break;
                        case "invalid_plate":
                            // Passes the server's own object through unchanged, so its message is
                            // kept instead of a localized one.
                            eosError = eosApiError;
                            break;
                        case "invalidPassword":
                            eosError = getInvalidCurrentPassword();
                            break;
                        case "accNotFound":
                            eosError = getAccountNotFoundError();
                            break;
                        case "ParkingNotAllowed":
                            eosError = getParkingNotAllowed();
                            break;
                        case "pending_account_activation":
                            eosError = getPendingAccountActivationError();
                            break;
                        case "plateInUse":
                            eosError = getPlateInUseError();
                            break;
                        case "authenticationFailed":
                            eosError = getWrongEmailOrPassError();
                            break;
                        default:
                            // An unknown type code is logged with its type, its message and the
                            // raw body, and then shown as the generic error.
                            HashMap<String, Object> eventParams2 = new HashMap<>();
                            eventParams2.put("error type", eosApiError.getType());
                            eventParams2.put("error message", eosApiError.getMessage());
                            if (print != null) {
                                eventParams2.put("printedError", print);
                            }
                            logError("Couldn't find specific error message", eventParams2, error, new EOSErrorException());
                            eosError = getGenericError();
                            break;
                    }

                } else if (eosApiError.getMeta() != null) {
                    eosError = eosApiError;
                } else {
                    // Reached only when both meta and type are null; the message, if any, is
                    // logged with the body.
                    HashMap<String, Object> eventParams3 = new HashMap<>();
                    if (eosApiError.getType() != null) {
                        eventParams3.put("error type", eosApiError.getType());
                    }
                    if (eosApiError.getMessage() != null) {
                        eventParams3.put("error message", eosApiError.getMessage());
                    }
                    if (print != null) {
                        eventParams3.put("printedError", print);
                    }
                    logError("EOSError type or message is null", eventParams3, error, new EOSErrorException());
                    eosError = getGenericError();
                }
            } catch (IllegalStateException e) {
                HashMap<String, Object> eventParams4 = new HashMap<>();
                if (print != null) {
                    eventParams4.put("printedError", print);
                }
                logError("catch IllegalStateException", eventParams4, error, e);
                eosError = getGenericError();
            } catch (Exception e2) {
                HashMap<String, Object> eventParams5 = new HashMap<>();
                if (print != null) {
                    eventParams5.put("printedError", print);
                }
                logError("Exception on parsing error", eventParams5, error, e2);
                eosError = getGenericError();
            }
            // A single delivery point for every branch of the body path, so each branch only has
            // to set eosError.
            listener.onResult(null, eosError);
        } else {
            // No recognised exception type and no body to parse, so the error is logged without
            // any extra parameters.
            logError("Couldn't parse error", new HashMap<>(), error, new EOSErrorException());
            listener.onResult(null, getGenericError());
        }
    }

    private static void parseForbiddenError(VolleyError error, EOSRestApiResponseListener listener) {
        // The body is decoded with the default charset and searched for the fixed country-block
        // text.
        if (error.networkResponse == null
                || error.networkResponse.data == null
                || !new String(error.networkResponse.data)
                    .contains("The Amazon CloudFront distribution is configured to block access from your country.")) {
            parseErrors(error, listener);
        } else {
            listener.onResult(null, getCountryBlockedError());
        }
    }

    private static String print(VolleyError error) {
        // The caller must ensure networkResponse and its data are non-null; the format call
        // returns the decoded body as it is.
        return String.format("%s", new String(error.networkResponse.data));
    }

    private static void printMap(HashMap<String, Object> map) {
        // Writes one logcat line per entry as "key: value"; a null map writes nothing.
        if (map != null) {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                LogcatLogger.debug("telpark", key + ": " + map.get(key));
            }
        }
    }

    /**
     * Entry point for every wrapped error; it tries status-code handling first and falls back to
     * type-and-body handling.
     */
    private static void treatErrors(VolleyError error, EOSRestApiResponseListener listener) {
        try {
            parseEosDefinedErrors(error, listener);
        } catch (NullPointerException e) {
            // A NullPointerException while a response exists did not come from the missing status
            // code, so it is thrown again instead of being hidden.
            if (error.networkResponse != null) {
                throw e;
            }
            // no network response to read a status code from
            parseErrors(error, listener);
        }
    }

    public static Response.ErrorListener wrap(EOSRestApiResponseListener listener) {
        // Each Volley error delivered to this listener goes through treatErrors and ends as one
        // call to the given listener.
        return error -> EOSRestApiErrorFactory.treatErrors(error, listener);
    }
}
