/*
 * Shows a promotion activation form in a web view. onCreate reads a promotion token and target URL
 * from the launching intent and assigns them before super.onCreate runs. loadContent fills the
 * HTML template's placeholders with those values, the account and user tokens and the account
 * language. It then loads the result on the UI thread against a fixed base URL.
 */
package com.solvezo.empark.presentation.promotions;

import android.os.Bundle;

import com.solvezo.empark.R;
import com.solvezo.empark.data.rest.EOSRestConstants;
import com.solvezo.empark.presentation.shared.activities.BaseWebActivity;
import com.solvezo.empark.utils.BuildUtils;

import unnamed.ActivityEvent;
import unnamed.SessionManager;

public class PromotionActivationWebView extends BaseWebActivity {

    private String promotionToken;

    @Override
    protected String getTemplateName() {
        return "PromotionActivationForm.html";
    }

    /**
     * Left empty, so progress changes requested by the base class have no visible effect on this
     * screen.
     */
    @Override
    protected void setProgressVisible(boolean value) {
    }

    @Override
    protected String getReturnSchema() {
        return BuildUtils.getPromotionActivationReturnSchema();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.onstreet_promotions_webview_title);
    }

    @Override
    protected void loadContent() {
        // The account language is lowercased before substitution, so a value of "ES" becomes "es"
        // in @EOS_LOCALE.
        String language = SessionManager.getInstance().getAccount().getLanguageModel().getValue().toLowerCase();
        try {
            // String.replace swaps every occurrence of each placeholder and throws
            // NullPointerException on a null replacement, so a missing token or URL ends in the
            // catch below instead of loading.
            String html = getHtmlTemplate()
                    .replace("@URL", targetUrl)
                    .replace("@ACCOUNT_TOKEN", accountToken)
                    .replace("@EOS_USER_TOKEN", userToken)
                    .replace("@EOS_LOCALE", language)
                    .replace("@PROMOTION_TOKEN", promotionToken);
            // WebView methods must run on the UI thread, so the finished HTML is posted there.
            runOnUiThread(() -> loadHtml(html));

        } catch (NullPointerException e) {
            getLogger().log(e);
            showGenericError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analytics.track(this, ActivityEvent.ACTIVITY_ENTER);
        Bundle extras = getIntent().getExtras();
        promotionToken = extras.getString("PROMOTION_TOKEN");
        targetUrl = extras.getString("PROMOTION_ACTIVATION_URL");
        // Both the activity reference and the intent values are set before super.onCreate.
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen(getScreenName());
    }

    private void loadHtml(String html) {
        // A base URL lets relative links and resources in the generated HTML resolve against the
        // web view host; encoding and history URL are left null.
        webView.loadDataWithBaseURL(EOSRestConstants.BASE_WEB_VIEW_URL, html, "text/html", null, null);
    }
}
