/*
 * Shows terms and conditions pages in a web view. onCreate reads the target URL and a title string
 * resource id from intent extras, then calls super.onCreate. loadContent walks the session's
 * account down to its language and returns without loading if any step is null. Otherwise it fills
 * the terms template with URL, account token, user token and lowercased language, and posts an
 * RGPDWebViewLoader to the UI thread. Subclasses and the loader reach the inherited web view
 * through the static getWebView accessor.
 */
package com.solvezo.empark.presentation.rgpd;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.solvezo.empark.R;
import com.solvezo.empark.data.api.account.models.EOSAccountData;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.presentation.shared.activities.BaseWebActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ConstructorMarker;
import unnamed.ScreenArgumentKey;
import unnamed.NullChecks;
import unnamed.SessionManager;
import unnamed.StringExtensions;

/**
 * Clase que muestra vistas web de términos y condiciones.
 */
public class RGPDWebView extends BaseWebActivity {
    /**
     * Holds no members; it is built once through the ConstructorMarker overload, which delegates
     * to the private constructor.
     */
    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * Starts empty and is replaced in onCreate when extras exist; getToolbarTitle returns it as
     * is.
     */
    private String title = "";

    @Override
    @NotNull
    protected String getTemplateName() {
        return "TermsAndConditionsForm.html";
    }

    @Override
    @NotNull
    protected String getReturnSchema() {
        // Empty by default; subclasses such as RGPDParkingSetupTerms supply a real schema.
        return "";
    }

    @Override
    @NotNull
    protected String getToolbarTitle() {
        return this.title;
    }

    @Override
    protected void loadContent() {
        boolean languageMissing = false;
        EOSAccountData accountData = SessionManager.getInstance().getAccount();
        // If the account, its language model or its value is null, nothing is loaded and no error
        // is shown.
        if (accountData != null) {
            EOSKeyValueModel languageModel = accountData.getLanguageModel();
            if (languageModel != null) {
                String value = languageModel.getValue();
                if (value != null) {
                    String language = value.toLowerCase();
                    NullChecks.checkNotNull(language, "(this as java.lang.String).toLowerCase()");
                    if (language == null) {
                        languageMissing = true;
                    }
                    if (languageMissing) {
                        return;
                    }
                    try {
                        String htmlTemplate = getHtmlTemplate();
                        // Each input is checked before it is used; any NullPointerException raised
                        // in this block is logged and turned into the generic error.
                        NullChecks.checkNotNull(htmlTemplate, "htmlTemplate");
                        String targetUrl = this.targetUrl;
                        NullChecks.checkNotNull(targetUrl, "targetUrlType");
                        // Substitution is chained: @URL first, then @ACCOUNT_TOKEN,
                        // @EOS_USER_TOKEN and @EOS_LOCALE, each applied to the previous result.
                        String replacedHtmlUrl = StringExtensions.replaceDefault(htmlTemplate, "@URL", targetUrl, false, 4, null);
                        String accountToken = this.accountToken;
                        NullChecks.checkNotNull(accountToken, "accountToken");
                        String replacedHtmlAccountToken = StringExtensions.replaceDefault(replacedHtmlUrl, "@ACCOUNT_TOKEN", accountToken, false, 4, null);
                        String userToken = this.userToken;
                        NullChecks.checkNotNull(userToken, "userToken");
                        // The last two substitutions are nested inline; the finished HTML is
                        // handed to RGPDWebViewLoader and run on the UI thread.
                        runOnUiThread(new RGPDWebViewLoader(StringExtensions.replaceDefault(StringExtensions.replaceDefault(replacedHtmlAccountToken, "@EOS_USER_TOKEN", userToken, false, 4, null), "@EOS_LOCALE", language, false, 4, null), this));
                    } catch (NullPointerException e) {
                        getLogger().log(e);
                        showGenericError();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        NullChecks.checkNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        // Without extras, targetUrl keeps its inherited value and the title stays empty.
        if (extras != null) {
            targetUrl = extras.getString(ScreenArgumentKey.WEB_VIEW_URL.getKey());
            // Falls back to R.string.title_empty when the intent carries no title id.
            String string = getString(extras.getInt(ScreenArgumentKey.WEB_VIEW_TITLE_ID.getKey(), R.string.title_empty));
            NullChecks.checkNotNull(string, "getString(it.getInt(Extr\u2026y, R.string.title_empty))");
            this.title = string;
        }
        // Assigned before super.onCreate, like the URL and title above.
        this.activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setProgressVisible(boolean visible) {
    }

    /**
     * Exposes the inherited webView to RGPDWebViewLoader and subclasses such as
     * RGPDParkingSetupTerms.
     */
    public static final WebView getWebView(RGPDWebView view) {
        return view.webView;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
