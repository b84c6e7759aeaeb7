/*
 * Shows a web page in a screen configured entirely by intent extras. The extras set the title, the
 * action-bar style, the enter and exit animations, JavaScript, a back/forward/refresh menu and an
 * accept button. The WebView is built in code, keeps every link inside itself and hides the
 * loading overlay when a page finishes. Each page finish also refreshes the accept button and the
 * menu, so the navigation icons follow the page history. onDestroy detaches and destroys the
 * WebView.
 */
package com.solvezo.empark.activities._base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.StringUtils;

public class TelparkBaseWebViewActivity extends BaseActivity
{
    /**
     * Created in onCreate instead of the layout, added to webContainer and destroyed in onDestroy.
     */
    private WebView webView;
    private FrameLayout webContainer;
    /**
     * Read from "show_accept_button"; the button is revealed only after a page has finished
     * loading.
     */
    private boolean showAcceptButton;
    private boolean enableNavigation;
    /**
     * Also chooses the exit animation in onBackPressed, not only the action-bar style.
     */
    private boolean useWhiteActionBar;

    @Override
    protected int getLayoutId()
    {
        return R.layout.global_web_view;
    }

    @Override
    protected View createActionBarView()
    {
        // A non-empty "title" extra wins; otherwise the "title_id" resource is used, defaulting to
        // the empty-title resource.
        int titleResId = getIntent().getIntExtra("title_id", R.string.title_empty);
        String titleOverride = getIntent().getStringExtra("title");

        useWhiteActionBar = (getIntent() != null && getIntent().getBooleanExtra("use_white_action_bar", false));
        View view;
        if (useWhiteActionBar)
        {
            setTheme(R.style.TelpakTheme_ActionBar_White);
            view = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
            setActionBarView(view, ContextCompat.getColor(getApplicationContext(), R.color.default_orange));
        }

        else
        {
            setTheme(R.style.TelpakTheme_ActionBar_Orange);
            view = View.inflate(this, R.layout.actionbar_generic_with_title, null);
            setDefaultActionBarView(view);
        }

        TextView titleView = (TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        titleView.setText(StringUtils.isEmpty(titleOverride) ? getString(titleResId) : titleOverride);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        if (getIntent() != null)
        {
            // The enter transition mirrors the exit transition chosen in onBackPressed for the
            // same "slide_from_left" extra.
            if (getIntent().getBooleanExtra("slide_from_left", false))
            {
                overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
            }
            else
            {
                overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);
            }
            enableNavigation = getIntent().getBooleanExtra("enable_navigation", false);
        }

        super.onCreate(savedInstanceState);

        // Stays visible until the first onPageFinished call hides it.
        showLoadingOverlay();

        String url = getIntent().getStringExtra("url");
        showAcceptButton = getIntent().getBooleanExtra("show_accept_button", false);

        webContainer = (FrameLayout) findViewById(R.id.webview);
        webView = new WebView(this);
        webContainer.addView(webView);

        // JavaScript and the chrome client are enabled only when "allow_javascript" is true;
        // otherwise the WebView keeps its defaults.
        if (getIntent() != null && getIntent().getBooleanExtra("allow_javascript", false))
        {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
        }

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loads every clicked link in this same WebView, so it joins the back/forward
                // history. Returning true skips the default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Runs on every finished page, so the accept button's listener and text are set
                // again each time.
                updateAcceptButton();
                hideLoadingOverlay();

                // Triggers onPrepareOptionsMenu so the back and forward icons follow the updated
                // history.
                invalidateOptionsMenu();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The WebView is detached from its container before it is destroyed.
        webContainer.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (enableNavigation)
        {
            // Assumes menu_webview lists back first and forward second. An alpha of 255 shows the
            // icon as available and 100 dims it.
            menu.getItem(0).getIcon().setAlpha(webView.canGoBack() ? 255 : 100);
            menu.getItem(1).getIcon().setAlpha(webView.canGoForward() ? 255 : 100);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (enableNavigation)
        {
            getMenuInflater().inflate(R.menu.menu_webview, menu);
            return true;
        }
        // Returning false shows no menu at all when navigation is disabled.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.goBack:
                if (webView.canGoBack())
                {
                    webView.goBack();
                }
                // Refreshes icon alpha after moving through history; reload does not change
                // history, so it skips this.
                invalidateOptionsMenu();
                break;
            case R.id.goForward:
                if (webView.canGoForward())
                {
                    webView.goForward();
                }
                invalidateOptionsMenu();
                break;
            case R.id.refresh:
                webView.reload();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        if (getIntent().getBooleanExtra("slide_from_left", false))
        {
            // Set after super.onBackPressed so it replaces the default exit animation. A left
            // slide exits to the right, a white bar slides down, and any other screen slides
            // right.
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
        else
        {
            overridePendingTransition(R.anim.stay, useWhiteActionBar ? R.anim.slide_down_from_0 : R.anim.slide_right_from_0);
        }
    }

    public void updateAcceptButton()
    {
        if (showAcceptButton)
        {
            LinearLayout acceptButton = (LinearLayout) findViewById(R.id.global_web_view_accept_btn);
            acceptButton.setVisibility(View.VISIBLE);
            acceptButton.setOnClickListener(this::onAcceptClicked);

            TextViewPlus acceptText = (TextViewPlus) acceptButton.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
            acceptText.setText(getString(R.string.generic_accept));
        }
    }

    /**
     * Accept just closes the screen through onBackPressed, so it uses the same exit animation.
     */
    void onAcceptClicked(View v)
    {
        onBackPressed();
    }
}
