/*
 * Activity that shows a support FAQ web page whose address comes from remote configuration.
 * onCreate first stores itself as the activity and injects dependencies, then runs the base
 * onCreate. loadContent builds the URL from a configured base, a suffix, and an optional page path
 * chosen by the launching intent. It then loads that URL on the UI thread, or shows a generic
 * error when no base URL is configured. A back press steps back through the web history before
 * leaving the screen.
 */
package com.solvezo.empark.presentation.support;

import android.os.Bundle;
import android.webkit.WebView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager;
import com.solvezo.empark.presentation.shared.activities.BaseWebActivity;
import com.solvezo.empark.utils.BuildUtils;

import java.io.Serializable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ConsentHandler;
import unnamed.ScreenArgumentKey;
import unnamed.StringChecks;
import unnamed.WebViewConfig;
import unnamed.WebViewConfigKey;

public final class SupportWebView extends BaseWebActivity {

    @Inject
    public IRemoteConfigsManager remoteConfigsManager;

    /**
     * Static accessor that lets LoadUrlRunnable reach the inherited webView field.
     */
    public static final WebView getWebView(SupportWebView webView) {
        return webView.webView;
    }

    private String buildUrl() {
        IRemoteConfigsManager remoteConfigsManager = this.remoteConfigsManager;

        String baseUrl = remoteConfigsManager.getRemoteConfigWebView(WebViewConfig.FAQS, WebViewConfigKey.BASE_URL);
        // A missing or blank base URL makes the method return null, which loadContent turns into
        // the error view.
        if(baseUrl != null && !StringChecks.isBlank(baseUrl)) {
            String intercomId = SupportUrlParams.getSuffix();
            // For example, base "B" and suffix "S" give "BS"; a page path "P" then gives "BSP".
            String url = baseUrl + intercomId;
            // An extra that is absent or is not a SupportPage is treated as no page, leaving base
            // plus suffix.
            Serializable intentObject = this.getIntent().getSerializableExtra(ScreenArgumentKey.SUPPORT_WEB_VIEW_PAGE.getKey());

            SupportPage page;
            if(intentObject instanceof SupportPage) {
                page = (SupportPage) intentObject;
            } else {
                page = null;
            }

            if(page != null) {
                IRemoteConfigsManager remoteConfigManager = this.remoteConfigsManager;

                String webViewPath = remoteConfigManager.getRemoteConfigWebViewPath(WebViewConfig.FAQS, page, intercomId);
                // A null path appends nothing instead of the text "null".
                if(webViewPath == null) {
                    webViewPath = "";
                }

                url = url + webViewPath;
            }

            return url;
        } else {
            return null;
        }
    }

    @NotNull
    @Override
    protected String getReturnScheme() {
        String scheme = BuildUtils.getIntercomHelpWebViewReturnSchema();
        return scheme;
    }

    @NotNull
    @Override
    protected String getHelpButtonLabel() {
        String label = getString(R.string.support_help_button_label);
        return label;
    }

    @NotNull
    @Override
    protected String getSubtitle() {
        return "";
    }

    @Override
    protected void loadContent() {
        String url = buildUrl();
        if(url != null) {
            // Posted through runOnUiThread because WebView calls must run on the UI thread.
            runOnUiThread(new LoadUrlRunnable(url, this));
        } else {
            showGenericError();
        }
    }

    @Override
    protected void onConsentChanged(boolean hasConsent) {
        // Only granting is forwarded; withdrawing consent triggers nothing here.
        if(hasConsent) {
            ConsentHandler.Companion.getInstance().onConsentGranted();
        }
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        SupportWebView supportWebView = this;
        activity = supportWebView;
        // Injection runs before super.onCreate, so remoteConfigsManager is set before any
        // base-class creation code runs.
        TelparkApplication.getInstance().getAppComponent().inject(supportWebView);
        super.onCreate(savedInstanceState);
    }
}
