/*
 * Runnable that, when run, loads a fixed URL into the web view of a SupportWebView; SupportWebView
 * posts it to the UI thread.
 */
package com.solvezo.empark.presentation.support;

final class LoadUrlRunnable implements Runnable {
    final String url;

    final SupportWebView view;

    @Override
    public final void run() {
        SupportWebView.getWebView(view).loadUrl(url);
    }

    LoadUrlRunnable(String url, SupportWebView view) {
        this.url = url;
        this.view = view;
    }
}
