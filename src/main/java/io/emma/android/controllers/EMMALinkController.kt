package io.emma.android.controllers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.emma.android.utils.EMMALog

/** Opens the links of campaigns and web views: deep links in whatever handles them, web addresses in the browser. */
class EMMALinkController(private val context: Context) {

    fun execute(url: String?) {
        if (url.isNullOrEmpty()) return
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openUrlInBrowser(url: String?) {
        if (url.isNullOrEmpty()) return
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE))
    }

    private fun start(intent: Intent) {
        // Called from views and services as well as activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            EMMALog.e(e)
        }
    }
}
