/*
 * Shows the buy-subscription page inside the web view supplied by BaseWebActivity.
 * loadSubscriptionPage fills the language placeholder in the configured URL template and posts the
 * load to the UI thread. A NullPointerException while building the URL is logged to analytics and
 * shown as a generic error. A successful page load flushes the shared AnalyticsManager, and the
 * back key steps back through web history before it leaves the screen.
 */
package com.solvezo.empark.presentation.buy_subscription;

import android.os.Bundle;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.shared.activities.BaseWebActivity;
import com.solvezo.empark.utils.Configuration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AnalyticsManager;

public final class BuySubscriptionWebView extends BaseWebActivity {
    /**
     * Build subscription url
     *
     * @return Subscription url as string.
     */
    private String buildSubscriptionUrl() {
        String language = getSubscriptionLanguage();
        // String.replace swaps every "[LANG]" occurrence. A null template from Configuration
        // throws the NullPointerException that loadSubscriptionPage catches.
        return Configuration.getBuyOnsiteSubscriptionUrl().replace("[LANG]", language);
    }

    private String getSubscriptionLanguage() {
        // Only Portuguese keeps its own code, and every other value falls back to "es", including
        // null. For example, "pt" gives "pt" and "en" gives "es".
        return "pt".equals(getLanguage()) ? "pt" : "es";
    }

    @NotNull
    @Override
    protected String getReturnSchema() {
        return Configuration.getIntercomHelpWebViewReturnSchema();
    }

    @NotNull
    @Override
    protected String getWebViewTitle() {
        String string = getString(R.string.vc_title_buy_subscription_web_view);
        return string;
    }

    /**
     * Load buy subscription page.
     */
    @Override
    protected void loadSubscriptionPage() {
        try {
            final String url = buildSubscriptionUrl();

            // WebView calls must happen on the UI thread, so only the load is posted there through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    webView.loadUrl(url);
                }
            });
        } catch (final NullPointerException e) {
            getAnalytics().logException(e);
            showGenericError();
        }
    }

    @Override
    protected void onPageLoadFinished(boolean success) {
        if (success) {
            AnalyticsManager.Companion.getShared().flush();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the web view's history and closes the activity only when there
        // is no earlier page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // instance is assigned before super.onCreate so that it already refers to this activity
        // while the base class's onCreate runs.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @NotNull
    @Override
    protected String getHelpSection() {
        return "";
    }
}
