/*
 * Hosts a WebView that shows a card-entry form built from a bundled HTML asset and reports the
 * result back to the calling screen. onCreate builds the WebView, registers PaymentHtmlBridge
 * under the JavaScript name "Android", URL-encodes the session and account tokens, and loads the
 * form with its placeholders filled in. When the page navigates to the payment response URL, the
 * client asks the page to hand the text of its first "response" element to the bridge. That text
 * is parsed as JSON and either returns RESULT_OK or shows an error dialog whose dismissal leaves
 * the screen.
 */
package com.solvezo.empark.activities.account.paymentmethod.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.account.paymentmethod.OnHtmlReceivedListener;
import com.solvezo.empark.activities.account.paymentmethod.PaymentHtmlBridge;
import com.solvezo.empark.data.enums.EOSResponseType;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.solvezo.empark.data.rest.EOSRestConstants;
import com.solvezo.empark.utils.ApiUrlProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AppLogger;

public class PaymentMethodCreditCardActivity extends BaseActivity {

    private FrameLayout webContainer;
    private WebView webView;
    /**
     * Registered with the WebView in setupWebView and read back through getHTML once the page
     * calls setHTML on it.
     */
    private PaymentHtmlBridge paymentBridge;

    private String locale;
    private Map<String, String> headers;
    /**
     * Both tokens are URL-encoded in setupWebView; if encoding throws they stay null,
     * String.replace then throws NullPointerException in loadPaymentForm, and the general error is
     * shown instead of the form.
     */
    private String userSessionToken;
    private String accountToken;

    @Override
    protected int getLayoutId() {
        return R.layout.global_web_view;
    }

    @Override
    protected View createActionBarView() {
        View v = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(v);

        //custom actionbar customization
        v.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

        TextView title = (TextView) v.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_account_payment_method));
        return v;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, so the slide-right exit animation is set
        // right after it.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    /**
     * The caller receives RESULT_OK with RESPONSE_TYPE_ID set to the name of EOSResponseType.OK,
     * and AccountManager is flagged that the payment method changed before the screen closes.
     */
    private void finishWithSuccess() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESPONSE_TYPE_ID", EOSResponseType.OK.getName());
        setResult(Activity.RESULT_OK, returnIntent);
        AccountManager.getInstance().setPaymentMethodUpdated(true);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        webContainer = (FrameLayout) findViewById(R.id.webview);
        // The WebView is created in code and added to the layout's container so that onDestroy can
        // detach it before destroying it.
        webView = new WebView(this);

        webContainer.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Must run before any page loads so stored form data is cleared before the form is shown.
        clearFormDataIfZte(webView);

        webView.setWebViewClient(new PaymentWebViewClient());
        paymentBridge = new PaymentHtmlBridge();
        // The name "Android" must match window.Android in the script injected by
        // requestResponseHtml, or the response HTML never reaches the bridge.
        webView.addJavascriptInterface(paymentBridge, "Android");

        try {
            userSessionToken = URLEncoder.encode(EOSContentManager.getInstance().getUserSessionToken(), "UTF-8");
            accountToken = URLEncoder.encode(EOSContentManager.getInstance().getAccountToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
        headers.put("X-EOS-USER-TOKEN", userSessionToken);
        headers.put("X-EOS-CLIENT-TOKEN", EOSRestApi.EOS_TOKEN_VALUE);

        loadPaymentForm();
    }

    /**
     * Disables form-data saving and clears stored data only when Build.MANUFACTURER exactly equals
     * the checked string (case-sensitive), returning true; on any other device settings are
     * untouched and it returns false.
     */
    public static boolean clearFormDataIfZte(WebView webView) {
        if ("ZTE".equals(Build.MANUFACTURER)) {
            webView.getSettings().setSaveFormData(false);
            webView.clearFormData();
            return true;
        }
        return false;
    }


    private void loadPaymentForm() {
        // The language value is lowercased before substitution, so a setting of "ES" reaches the
        // form as "es".
        locale = AccountManager.getInstance().getSettings().getLanguage().getValue().toLowerCase();

        try {
            // Every occurrence of each placeholder is replaced; if the asset could not be read the
            // template is "" and an empty page is loaded without any error.
            final String html = readFirstFormHtml()
                    .replace("@URL", "m/credit_card")
                    .replace("@ACCOUNT_TOKEN", accountToken)
                    .replace("@EOS_USER_TOKEN", userSessionToken)
                    .replace("@EOS_LOCALE", locale);

            runOnUiThread(new Runnable() {
                public void run() {
                    // Using BASE_URL as the base URL makes relative links in the form resolve
                    // against the API host; the null encoding falls back to the WebView default.
                    webView.loadDataWithBaseURL(EOSRestConstants.BASE_URL, html, "text/html", null, null);
                }
            });

        } catch (NullPointerException e) {

            Crashlytics.logException(e);

            showError(getString(R.string.error_general));
        }

    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it with the platform
     * default charset; an IOException is logged and yields an empty string.
     */
    private String readFirstFormHtml() {
        String html;

        try {
            InputStream file = getAssets().open("PaymentMethodDetailFirstForm.html");
            byte[] formBuffer = new byte[file.available()];
            file.read(formBuffer);
            file.close();
            html = new String(formBuffer);
        } catch (IOException e) {
            Crashlytics.logException(e);
            html = "";
        }
        return html;
    }

    private void requestResponseHtml(final OnHtmlReceivedListener callback) {
        // The listener is set before the script runs so it is in place when the page calls
        // setHTML; if no element has class "response", indexing [0] gives undefined, the script
        // throws and setHTML is never called.
        paymentBridge.setListener(callback);
        webView.loadUrl("javascript:window.Android.setHTML(document.getElementsByClassName('response')[0].innerHTML);");
    }

    private void showErrorDialog(String message) {
        // Dismissing the alert runs onBackPressed, so every error shown here closes the screen
        // with the back animation.
        showAlert(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PaymentMethodCreditCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PaymentMethodCreditCardActivity.this.onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy() is called on it.
        webContainer.removeAllViews();
        webView.destroy();
    }

    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Case-insensitive match on the response URL; returning true keeps the WebView from
            // loading it, so the current page stays in place for the script to read.
            if (url.equalsIgnoreCase(ApiUrlProvider.getPaymentResponseUrl())) {

                requestResponseHtml(new OnHtmlReceivedListener() {
                    @Override
                    public void onHtmlReceived() {
                        AppLogger.debug("app", "Finished load: " + url);

                        String html = paymentBridge.getHTML();
                        AppLogger.debug("app", html);

                        JSONObject responseJson = null;
                        // A null or empty response does nothing at all: no dialog appears and the
                        // screen stays open.
                        if(html != null && !html.equals("")) {
                            try {
                                // A parse failure leaves responseJson null, which falls through to
                                // the null branch and the general error.
                                responseJson = new JSONObject(html);
                            } catch (JSONException e) {
                                AppLogger.error("app", "Error creating JSONObject from response: " + html);
                                e.printStackTrace();
                            }

                            if (responseJson != null) {
                                try {
                                    // A type of "ok" finishes with success. "error" with a known
                                    // cause maps to a specific message. Any other combination
                                    // shows the general error, as do JSON failures.
                                    if (responseJson.has("type")) {
                                        String type = responseJson.getString("type");
                                        // For example {"type":"OK"} finishes with success because
                                        // type is matched ignoring case, while
                                        // {"type":"error","cause":"expired"} shows the general
                                        // error because cause is matched case-sensitively.
                                        if (type.equalsIgnoreCase("ok")) {
                                            // finishWithSuccess is posted to the UI thread because
                                            // this callback may arrive on another thread.
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    finishWithSuccess();
                                                }
                                            });

                                        } else if (type.equalsIgnoreCase("error") && responseJson.has("cause")) {
                                            String cause = responseJson.getString("cause");
                                            if (cause != null) {
                                                if (cause.equals("INVALID_INFO")) {
                                                    showErrorDialog(getString(R.string.card_setup_error_cause_invalid_info));
                                                } else if (cause.equals("CANCELLED")) {
                                                    showErrorDialog(getString(R.string.card_setup_error_cause_cancelled));
                                                } else if (cause.equals("EXPIRED")) {
                                                    showErrorDialog(getString(R.string.card_setup_error_cause_expired));
                                                } else if (cause.equals("INVALID_RESPONSE")) {
                                                    showErrorDialog(getString(R.string.card_setup_error_cause_invalid_response));
                                                } else if (cause.equals("NOT_SUPPORTED")) {
                                                    showErrorDialog(getString(R.string.card_setup_error_cause_not_supported));
                                                } else {
                                                    showErrorDialog(getString(R.string.error_general));
                                                }
                                            } else {
                                                showErrorDialog(getString(R.string.error_general));
                                            }
                                        } else {
                                            showErrorDialog(getString(R.string.error_general));
                                        }
                                    } else {
                                        showErrorDialog(getString(R.string.error_general));
                                    }
                                } catch (JSONException e) {

                                    AppLogger.error("app", "Error parsing response: " + html);
                                    showErrorDialog(getString(R.string.error_general));
                                    e.printStackTrace();
                                }
                            } else {
                                AppLogger.error("app", "Error creating JSONObject from response, JSONObject is null with: " + html);
                                showErrorDialog(getString(R.string.error_general));
                            }
                        }
                    }
                });

                return true;
            } else if (url.contains(ApiUrlProvider.getBaseUrl() + "parking/")) {

                // navigating to the parking section reloads the payment form
                loadPaymentForm();
                return true;
            }
            // Returning false lets the WebView load the URL itself. Parking URLs are not loaded;
            // the form is reloaded instead.
            return false;
        }
    }
}
