/*
 * Opens a URL taken from the intent in a WebView created in code. Intent flags choose the slide
 * animations, enable JavaScript and turn on an optional back, forward and refresh menu. Before
 * loading, it clears form data, cache, history and all cookies and turns caching off. The cache is
 * cleared again on every pause. Each finished page invalidates the options menu so
 * onPrepareOptionsMenu can dim the arrows; onDestroy detaches and destroys the view.
 */
package com.solvezo.empark.presentation.shared.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.utils.ThemeUtils;

import unnamed.ScreenArgumentKey;
import unnamed.TextHelper;

public class TelparkBaseWebViewActivity extends BaseActivity {

    /**
     * Created in code rather than inflated, and held inside container so onDestroy can detach it
     * first.
     */
    private WebView webView;
    private FrameLayout container;
    /**
     * Set from the WEB_VIEW_NAVIGATION_ENABLED extra, false by default; gates both menu creation
     * and icon dimming.
     */
    private boolean navigationEnabled;

    @Override
    protected String resolveTitle() {
        int titleId = ((R.string.title_empty));
        titleId = getIntent().getIntExtra(ScreenArgumentKey.WEB_VIEW_TITLE_ID.getKey(), titleId);

        String title = getIntent().getStringExtra(ScreenArgumentKey.WEB_VIEW_TITLE.getKey());
        // A non-empty WEB_VIEW_TITLE string wins; otherwise the title comes from the resource id.
        // An empty title extra with no id extra gives getString(R.string.title_empty).
        return TextHelper.isEmpty(title) ? getString(titleId) : title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.global_web_view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation mirrors the entry: a screen that slid in from the left leaves to the
        // right, otherwise the old screen stays while this one slides down or right.
        if (getIntent().getBooleanExtra(ScreenArgumentKey.SLIDE_FROM_LEFT.getKey(), false)) {
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        } else {
            overridePendingTransition(R.anim.stay, shouldSlideDown() ? R.anim.slide_down_from_0 : R.anim.slide_right_from_0);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry animation and navigation flag are only read when an intent is present.
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra(ScreenArgumentKey.SLIDE_FROM_LEFT.getKey(), false)) {
                overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
            } else {
                overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);
            }

            navigationEnabled = getIntent().getBooleanExtra(ScreenArgumentKey.WEB_VIEW_NAVIGATION_ENABLED.getKey(), false);
        }

        super.onCreate(savedInstanceState);
        initViews();

        String url = getIntent().getStringExtra(ScreenArgumentKey.WEB_VIEW_URL.getKey());
        container = (FrameLayout) findViewById(R.id.webview);
        webView = new WebView(this);
        container.addView(webView);
        // Cleared before the first load so no form data, cache, history or cookies from earlier
        // sessions reach this page.
        clearWebData(webView);

        // JavaScript stays off unless the intent asks for it; a WebChromeClient is only installed
        // in that case.
        if (getIntent() != null && getIntent().getBooleanExtra(ScreenArgumentKey.WEB_VIEW_ALLOW_JAVASCRIPT.getKey(), false)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url1) {
                super.onPageFinished(view, url1);
                // After the subclass hook runs, the menu is rebuilt so the back and forward icons
                // reflect the new history.
                onPageLoaded();
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true tells the WebView the
                // navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

    private void clearWebData(WebView webView) {
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        // On API 21 and later cookies are removed asynchronously and the callback logs whether it
        // worked; older versions use the synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(success -> {
                Log.d("WEBVIEW", "Cookies deleted: " + success);
            });
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When navigation is off, returning false shows no menu and leaves the toolbar color
        // untouched.
        if (navigationEnabled) {
            int color = ThemeUtils.getColorFromAttr(this, R.attr.actionBarBackgroundColor);
            View toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(color);

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_webview, menu);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy is called on it.
        container.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.goBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                // Invalidating after a step lets onPrepareOptionsMenu update the icon alpha.
                invalidateOptionsMenu();
                return true;
            case R.id.goForward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                invalidateOptionsMenu();
                return true;
            case R.id.refresh:
                webView.reload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so cached content does not outlive the visible screen.
        webView.clearCache(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (navigationEnabled) {
            // Items 0 and 1 are read as back and forward, so the order in menu_webview matters;
            // 255 is fully opaque and 100 dims an icon to about 39%.
            menu.getItem(0).getIcon().setAlpha(webView.canGoBack() ? 255 : 100);
            menu.getItem(1).getIcon().setAlpha(webView.canGoForward() ? 255 : 100);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
