/*
 * Opens links from an activity through the Play Store app: openUrlPreferringPlayStore tries the
 * given URL and falls back to openPlayStoreListing, which opens this app's own store page. Each
 * builds a view intent pinned to the store package, checks that some activity resolves it, and
 * returns true only after starting it. The two older helpers set the enter and exit animations for
 * the next activity transition.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import com.solvezo.empark.R

/**
 * Use the up slide transition animation upon arrival to target activity
 */
@Deprecated("Deprecated slide transition")
fun Activity.slideUpTransition() {
    overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay)
}

/**
 * Use the down slide transition animation upon arrival to target activity
 */
@Deprecated("Deprecated slide transition")
fun Activity.slideDownTransition() {
    overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0)
}


fun Activity.openUrlPreferringPlayStore(url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setPackage("com.android.vending")
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    var passed = false
    try {
        with(intent) {
            data = Uri.parse(url)
        }
        // API 33 added the ResolveInfoFlags overload; older releases only have the one taking int
        // flags.
        val appsWithIntentFilters: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            packageManager.queryIntentActivities(intent, 0)
        }
        passed = if (appsWithIntentFilters.isNotEmpty()) {
            startActivity(intent)
            true
        } else {
            // When nothing resolves the URL, or anything below throws, the app's own listing is
            // tried instead, and its result becomes this result.
            openPlayStoreListing()
        }
    }
    catch (e: Exception) {
        passed = openPlayStoreListing()
    }

    return passed
}


fun Activity.openPlayStoreListing(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setPackage("com.android.vending")
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    var passed = false
    try {
        with(intent) {
            data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
        }
        val appsWithIntentFilters: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            packageManager.queryIntentActivities(intent, 0)
        }
        passed = if (appsWithIntentFilters.isNotEmpty()) {
            startActivity(intent)
            true
        } else {
            // Nothing resolves the listing, so passed stays false; a thrown exception also leaves
            // it false.
            passed
        }
    }
    catch (e: Exception) {
    }

    return passed
}
