package com.solvezo.empark;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Test helper for the sign-in area's tests (other packages): lets the app run after a user's action, follows the
 * activities it starts, and reads what a screen shows.
 */
public final class Screens {

    private Screens() {}

    /** Lets the main looper and background work run; follows up to max activities the app starts; the last, or null. */
    public static Activity next(int max) throws Exception {
        List<Activity> started = started(max);
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** Like next, but every activity followed, in the order the app started them. */
    public static List<Activity> started(int max) throws Exception {
        // a loaded machine may take longer than one quiet spell of AppLauncher.settle for the first screen
        android.content.Intent first = null;
        for (int i = 0; i < PATIENCE && first == null; i++) {
            first = AppLauncher.settle();
        }
        return SignIn.follow(first, max);
    }

    private static final int PATIENCE = 5;

    /** What the screen shows once it shows this text (the app given a few quiet spells to get there). */
    public static String shownWith(Activity activity, String text) throws Exception {
        for (int i = 0; i < PATIENCE && !shown(activity).contains(text); i++) {
            AppLauncher.settle();
        }
        return shown(activity);
    }

    /** What the screen shows, one text or control a line (AppLauncher.describe). */
    public static String shown(Activity activity) {
        return String.join("\n", AppLauncher.describe(activity));
    }

    /**
     * The stand-in device's network has internet and is validated (the capabilities a screen checks before it sends,
     * NetworkUtils.isNetworkAvailable); Robolectric's default network reports none.
     */
    public static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Taps the control that shows this text (the view with the text, or its nearest clickable parent). */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text, activity.getClass().getName() + ":\n" + shown(activity));
    }

    /**
     * The device's web engine for a web view screen (Robolectric's WebView loads nothing): sends what the screen gave
     * its WebView (the form it posted, else a plain POST to the address the screen was opened on or loaded; on the card page
     * with the card a user types there: number 4111 1111 1111 1111, expiry 12/29) and, where the page
     * sends the browser on, hands that address to the screen's WebViewClient.
     */
    public static void browse(Activity screen) throws Exception {
        android.webkit.WebView web = SignIn.find(screen.getWindow().getDecorView(), android.webkit.WebView.class);
        WebEngine engine = org.robolectric.shadow.api.Shadow.extract(web);
        String opened = screen.getIntent().getStringExtra(unnamed.ScreenArgumentKey.WEB_VIEW_URL.getKey());
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(engine.postedUrl != null ? engine.postedUrl
                : opened != null ? opened : engine.getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        page.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = page.getOutputStream()) {
            if (engine.postedData != null) out.write(engine.postedData);
            if (page.getURL().getPath().endsWith("/m/credit_card")) out.write("&number=4111111111111111&exp_date=1229".getBytes());
        }
        android.net.Uri next = page.getHeaderField("Location") == null ? null : android.net.Uri.parse(page.getHeaderField("Location"));
        page.disconnect();
        if (next != null) Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return next; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        });
        AppLauncher.settle();
    }

    /** Robolectric's WebView, which also keeps what the app posts (robolectric.properties names it). */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class WebEngine extends org.robolectric.shadows.ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @org.robolectric.annotation.Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
            loadUrl(url);
        }
    }

    /** Taps the control of the dialog (an alert, a bottom sheet) that shows this text. */
    public static void tap(android.app.Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text, "the dialog");
    }

    private static void tap(android.view.View root, String text, String where) {
        android.view.View view = withText(root, text);
        while (view != null && !view.isClickable()) {
            view = (android.view.View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no control \"" + text + "\" on " + where);
        }
        view.performClick();
    }

    private static android.view.View withText(android.view.View view, String text) {
        if (view.getVisibility() == android.view.View.VISIBLE && view instanceof android.widget.TextView
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
