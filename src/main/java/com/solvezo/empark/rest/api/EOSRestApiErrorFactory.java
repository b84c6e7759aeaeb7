/*
 * Turns request errors into EOSError values for the app's response listeners. wrap returns an
 * ErrorListener whose callback runs parseErrors, and each branch of parseErrors ends by calling
 * listener.onResult with a null result and one EOSError. Timeouts, not-modified replies and
 * network errors map to fixed local errors. For other errors, Gson parses the response body into
 * an EOSError: a known type code is replaced by a localized error, and a body carrying meta is
 * passed through as sent. Bodies that are missing, unparseable or of unknown type are reported
 * through sendErrorToServer to Crashlytics and replaced by the generic error.
 */
package com.solvezo.empark.rest.api;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.exceptions.EOSErrorException;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSRestApiResponseListener;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ApiError;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.NetworkError;
import unnamed.NotModifiedError;
import unnamed.TimeoutError;

public class EOSRestApiErrorFactory {

    /**
     * Exact message texts that parseErrors treats as a credential failure; the request classes
     * compare against the same literals when deciding on a token refresh.
     */
    public static final String loggingHammer2 = "java.io.IOException: Received authentication challenge is null";
    public static final String loggingHammer1 = "java.io.IOException: No authentication challenges found";

    /**
     * Resolves through the application context, so messages follow the app's resource
     * configuration.
     */
    private static String getString(int id) {
        return TelparkApplication.getAppContext().getString(id);
    }

    /**
     * Decodes the body with the platform default charset, unlike the UTF-8 decode in
     * sendErrorToServer; the caller checks networkResponse and its data for null first.
     */
    private static String print(ApiError error) {
        return String.format("%s", new String(error.networkResponse.data));
    }


    private static void parseErrors(ApiError error, EOSRestApiResponseListener listener) {
        Log.d("meterapp", "Parsing error.");
        // Checks run in order, so an error matching an earlier type never reaches a later branch.
        if (error instanceof TimeoutError) {
            Log.d("meterapp", "Error: Timeout");
            listener.onResult(null, getTimeoutError());
        } else if (error instanceof NotModifiedError)
            listener.onResult(null, getNotModifiedError());
        else if (error instanceof NetworkError) {
            Log.d("meterapp", "Error: No Connection");
            // A network error with no message is shown as the service being unavailable.
            if (error.getLocalizedMessage() == null) {
                listener.onResult(null, getServiceUnavailableError());
            } else {
                if (error.getLocalizedMessage().equals(loggingHammer1) ||
                        error.getLocalizedMessage().equals(loggingHammer2)) {
                    // For login URLs the request classes pass these errors straight on, and here
                    // they become a wrong email or password error.
                    listener.onResult(null, getWrongEmailOrPassError());
                } else {
                    // Any other message is treated as a lost connection.
                    listener.onResult(null, getNoConnectionError());
                }
            }
        } else {
            // Remaining errors can only be classified from a server response body.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                String printedError = "";
                EOSError result;
                try {

                    printedError = print(error);
                    AppLogger.log("meterapp", printedError);
                    // Malformed JSON makes Gson throw, landing in one of the catches below with
                    // the generic error as the result. An empty body yields null here, and the
                    // NullPointerException on the following check is caught the same way.
                    EOSError eosError = new Gson().fromJson(printedError, EOSError.class);
                    // A type code without meta selects a localized local error; for example,
                    // accNotFound becomes getAccountNotFoundError, while invalid_plate keeps the
                    // server's own object and message.
                    if (eosError.meta == null && eosError.type != null) {
                        if (eosError.type.equals("invalid_fiscal_id")) {
                            result = getInvalidFiscalId();
                        } else if (eosError.type.equals("invalidPassword")) {
                            result = getInvalidCurrentPassword();
                        } else if (eosError.type.equals("accNotFound")) {
                            result = getAccountNotFoundError();
                        } else if (eosError.type.equals("invalid_plate")) {
                            result = eosError;
                        } else if (eosError.type.equals("emailInUse")) {
                            result = getEmailInUseError();
                        } else if (eosError.type.equals("plateInUse")) {
                            result = getPlateInUseError();
                        } else if (eosError.type.equals("authenticationFailed")) {
                            result = getWrongEmailOrPassError();
                        } else if (eosError.type.equals("ParkingNotAllowed")) {
                            result = getParkingNotAllowed();
                        } else {
                            // Unknown type codes are reported with the server's type, message and
                            // raw body, then shown as the generic error.
                            HashMap<String, Object> props = new HashMap<>();
                            props.put("error type", eosError.type);
                            props.put("error message", eosError.message);
                            if (printedError != null) {
                                props.put("printedError", printedError);
                            }

                            sendErrorToServer("parseErrors", "Couldn't find specific error message", props, error, new EOSErrorException());
                            result = getGenericError();
                        }
                    } else {
                        // Any body carrying meta is passed to the listener as parsed, whatever its
                        // type.
                        if (eosError.meta != null) {
                            // simply parsed errors
                            result = eosError;
                        } else {
                            // With neither meta nor type, the report carries whatever fields were
                            // present.
                            HashMap<String, Object> props = new HashMap<>();

                            if (eosError.type != null) {
                                props.put("error type", eosError.type);
                            }

                            if (eosError.message != null) {
                                props.put("error message", eosError.message);
                            }

                            if (printedError != null) {
                                props.put("printedError", printedError);
                            }

                            sendErrorToServer("parseErrors", "EOSError type or message is null", props, error, new EOSErrorException());
                            result = getGenericError();
                        }
                    }
                } catch (IllegalStateException e) {
                    HashMap<String, Object> props = new HashMap<>();

                    if (printedError != null) {
                        props.put("printedError", printedError);
                    }

                    sendErrorToServer("parseErrors", "catch IllegalStateException", props, error, e);

                    result = getGenericError();
                } catch (Exception e) {
                    HashMap<String, Object> props = new HashMap<>();

                    if (printedError != null) {
                        props.put("printedError", printedError);
                    }

                    sendErrorToServer("parseErrors", "Exception on parsing error", props, error, e);
                    result = getGenericError();
                }
                listener.onResult(null, result);
            } else {
                // There is no body to parse, so the report carries only the fields
                // sendErrorToServer adds.
                HashMap<String, Object> props = new HashMap<>();


                sendErrorToServer("parseErrors", "Couldn't parse error", props, error, new EOSErrorException());
                listener.onResult(null, getGenericError());
            }

        }
    }

    /**
     * Adds the area, the description, the account token and the error's message, status code and
     * UTF-8 body to the caller's map. It then logs every entry, prints the stack trace of e and
     * records e with Crashlytics as a non-fatal exception.
     */
    private static void sendErrorToServer(String area, String errorParse, HashMap<String, Object> props, ApiError error, Exception e) {
        props.put("area", area);
        props.put("error", errorParse);
        props.put("user_account_token", EOSContentManager.getInstance().getAccountToken());

        if (error != null) {
            if (error.getMessage() != null) {
                // Uses the same key that parseErrors may have filled with the server's message, so
                // a non-null ApiError message overwrites it in the report.
                props.put("error message", error.getMessage());
            }
            if (error.getLocalizedMessage() != null) {
                props.put("error localized message", error.getLocalizedMessage());
            }

            if (error.networkResponse != null) {

                // Stored as text; for example, status 404 becomes the string 404.
                props.put("error status code", Integer.toString(error.networkResponse.statusCode));
                if (error.networkResponse.data != null) {
                    try {
                        props.put("response text", new String(error.networkResponse.data, "UTF-8"));
                    } catch (UnsupportedEncodingException e1) {
                        // An encoding failure only drops the response text from the report.
                        e1.printStackTrace();
                    }
                }
            }
        }

        e.printStackTrace();
        printMap(props);

        Crashlytics.logException(e);
    }

    private static void printMap(HashMap<String, Object> props) {
        // Iterates over the keys of a HashMap, so entries are logged in no fixed order.
        if (props != null) {
            Iterator i = props.keySet().iterator();
            String key;
            while (i.hasNext()) {
                key = (String) i.next();
                // the account token is never written to the log
                Object value = "user_account_token".equals(key) ? "***" : props.get(key);
                AppLogger.log("meterapp", key + ": " + value);
            }
        }
    }


    /**
     * Adapts a response listener for request constructors; each error is classified only when the
     * callback fires.
     */
    public static ApiResponse.ErrorListener wrap(final EOSRestApiResponseListener listener) {
        return new ApiResponse.ErrorListener() {
            @Override
            public void onErrorResponse(ApiError error) {
                parseErrors(error, listener);
            }
        };
    }

    /**
     * Generic fallback used whenever an error body cannot be classified.
     */
    public static EOSError getGenericError() {
        EOSError eosError = new EOSError();
        eosError.type = "EOS_GENERIC";
        eosError.message = getString(R.string.error_general);
        return eosError;
    }

    public static EOSError getTimeoutError() {
        EOSError eosError = new EOSError();
        eosError.type = "TIMEOUT";
        eosError.message = getString(R.string.timeout);
        return eosError;
    }

    /**
     * Shares the general error message; callers tell it apart by the NOT_MODIFIED type.
     */
    public static EOSError getNotModifiedError() {
        EOSError eosError = new EOSError();
        eosError.type = "NOT_MODIFIED";
        eosError.message = getString(R.string.error_general);
        return eosError;
    }

    public static EOSError getNoConnectionError() {
        EOSError eosError = new EOSError();
        eosError.type = "NO_CONNECTION";
        eosError.message = getString(R.string.error_no_connection);
        return eosError;
    }

    public static EOSError getServiceUnavailableError() {
        EOSError eosError = new EOSError();
        eosError.type = "SERVICE_UNAVAILABLE";
        eosError.message = getString(R.string.service_unavailable);
        return eosError;
    }

    public static EOSError getAccountNotActivatedError() {
        EOSError eosError = new EOSError();
        eosError.type = "ACCOUNT_NOT_ACTIVATED";
        eosError.message = getString(R.string.account_needs_activation);
        return eosError;
    }

    /**
     * Also used for network errors carrying an authentication challenge message, not only for an
     * authenticationFailed body.
     */
    public static EOSError getWrongEmailOrPassError() {
        EOSError eosError = new EOSError();
        eosError.type = "EMAIL_PASS_WRONG";
        eosError.message = getString(R.string.email_password_wrong);
        return eosError;
    }

    public static EOSError getInvalidFiscalId() {
        EOSError eosError = new EOSError();
        eosError.type = "invalid_fiscal_id";
        eosError.message = getString(R.string.error_invalid_fiscal_id);
        return eosError;
    }

    public static EOSError getInvalidCurrentPassword() {
        EOSError eosError = new EOSError();
        eosError.type = "invalidPassword";
        eosError.message = getString(R.string.error_invalid_current_password);
        return eosError;
    }

    public static EOSError getEmailInUseError() {
        EOSError eosError = new EOSError();
        eosError.type = "emailInUse";
        eosError.message = getString(R.string.error_email_in_use);
        return eosError;
    }

    public static EOSError getPlateInUseError() {
        EOSError eosError = new EOSError();
        eosError.type = "plateInUse";
        eosError.message = getString(R.string.error_plate_in_use);
        return eosError;
    }

    public static EOSError getAccountNotFoundError() {
        EOSError eosError = new EOSError();
        eosError.type = "accNotFound";
        eosError.message = getString(R.string.error_email_not_found);
        return eosError;
    }

    public static EOSError getParkingNotAllowed() {
        EOSError eosError = new EOSError();
        eosError.type = "ParkingNotAllowed";
        eosError.message = getString(R.string.parking_not_allowed);
        return eosError;
    }
}
