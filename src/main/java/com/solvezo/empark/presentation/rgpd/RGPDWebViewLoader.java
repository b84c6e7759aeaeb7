package com.solvezo.empark.presentation.rgpd;

import com.solvezo.empark.data.rest.EOSRestConstants;

/**
 * Runnable posted by RGPDWebView.loadContent that loads the prepared HTML into that activity's web
 * view as text/html, using the shared base URL.
 */
final class RGPDWebViewLoader implements Runnable {
    final String html;
    final RGPDWebView activity;

    @Override
    public final void run() {
        RGPDWebView.getWebView(this.activity).loadDataWithBaseURL(EOSRestConstants.BASE_WEB_VIEW_URL, this.html, "text/html", null, null);
    }

    RGPDWebViewLoader(String html, RGPDWebView activity) {
        this.html = html;
        this.activity = activity;
    }
}
