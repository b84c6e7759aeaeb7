/*
 * Tracks which activity is current, whether the app is in the foreground, and when a session
 * starts and ends, by reacting to the application's activity lifecycle callbacks. Each callback
 * forwards to a private handler that updates shared state on the EMMAController: current activity,
 * session time, pending operations and campaign rules. Going to the background is detected with a
 * delayed check: a pause posts a runnable that a resume within 500 ms cancels. If no resume
 * arrives, the session time is ended and the operations queue is flushed. The next resume then
 * resets the session time.
 */
package io.emma.android.appbehavior

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import io.emma.android.activities.EMMAInternalPushActivity
import io.emma.android.activities.EMMAWebViewActivity
import io.emma.android.activities.PermissionsActivity
import io.emma.android.controllers.EMMAConfig
import io.emma.android.controllers.EMMAController
import io.emma.android.utils.EMMALog

import java.util.HashMap

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class EMMAActivityLifecycleCallbacks(private val emmaController: EMMAController) :
    Application.ActivityLifecycleCallbacks {
    /**
     * Bound to the main looper, so the background check runs on the UI thread, in order with the
     * lifecycle callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last posted background check so a later pause or resume can remove it before it
     * runs.
     */
    private var check: Runnable? = null
    /**
     * Count of started minus stopped activities; onStopped reads it to tell whether any activity
     * is still started.
     */
    private var activityReferences = 0
    private var isActivityChangingConfigurations = false
    /**
     * Starts false, so the very first resume counts as coming from the background and resets the
     * session time.
     */
    private var mIsForeground = false
    private var mPaused = true

    companion object {
        private const val CHECK_DELAY = 500
    }

    init {
        emmaController.sessionController.initSessionTime()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        onPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        onResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        onStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        onStopped(activity)
    }

    /**
     * Matches by exact class, so a subclass of one of the listed SDK activities is not treated as
     * an SDK activity.
     */
    private fun isSdkActivity(activity: Activity?): Boolean {
        if (activity == null) return false

        for (cls in
        listOf(
            EMMAWebViewActivity::class.java,
            PermissionsActivity::class.java,
            EMMAInternalPushActivity::class.java
        )) {
            if (activity.javaClass == cls) return true
        }

        return false
    }

    private fun onCreated(activity: Activity) {
        if (activity is EMMAWebViewActivity) {
            emmaController.campaignController.webViewController
                .currentWebViewActivity = activity
        }

        emmaController.currentActivity = activity

        // Only host app activities can trigger the start-session event; the SDK's own screens
        // never do.
        if (!isSdkActivity(activity)) emmaController.eventController.sendStartSessionEventIfNeeded()
    }

    private fun onPaused(activity: Activity) {
        mPaused = true

        if (check != null) handler.removeCallbacks(check!!)
        // The runnable re-reads both flags when it fires. Example: pause at 0 ms and resume at 300
        // ms removes it; with no resume, at 500 ms it ends the session and flushes the queue.
        check = Runnable {
            if (mIsForeground && mPaused) {
                mIsForeground = false
                try {
                    emmaController.sessionController.endSessionTime()
                    emmaController.operationsQueue.flush()
                } catch (e: Exception) {
                    EMMALog.e("Error sending app session event", e)
                }
            }
        }
        handler.postDelayed(check!!, CHECK_DELAY.toLong())
    }

    private fun onResumed(activity: Activity) {
        mPaused = false

        // Captured before mIsForeground is set, so the session time is reset only on a
        // background-to-foreground transition and not on every activity switch.
        val wasBackground = !mIsForeground
        mIsForeground = true

        if (check != null) handler.removeCallbacks(check!!)

        if (wasBackground) {
            emmaController.sessionController.resetSessionTime()
        }
        emmaController.currentActivity = activity
    }

    private fun onStarted(activity: Activity) {
        emmaController.campaignController.cleanRules()
        // The check uses the controller's current activity, not the activity being started; a null
        // current activity always passes.
        if (trackActivityView(emmaController.currentActivity)) {
            // Falls back to this class's simple name when the activity has no title.
            var title = EMMAActivityLifecycleCallbacks::class.java.simpleName
            if (activity.title != null) title = activity.title.toString()

            val e = HashMap<String, Any>()
            e["e_event_type"] = "e_screen_event"
            e["e_screen_name"] = title
            emmaController.eventController.trackEvent(
                "emma_auto_event",
                e,
                true
            )
        }

        // Activities listed in systemActivities never become the current activity here, and the
        // reference count rises for every started activity.
        if (!emmaController.systemActivities.contains(activity.javaClass)) emmaController.currentActivity =
            activity
        ++activityReferences
    }

    private fun onStopped(activity: Activity) {
        activityReferences--
        isActivityChangingConfigurations = activity.isChangingConfigurations
        if (activity is EMMAWebViewActivity) {
            emmaController.campaignController.webViewController
                .setWebViewVisible(false);

            // If has a temporary storage for a plugin, show that plugin
            if(emmaController.inAppPluginController.temporaryPluginStorage != null && activityReferences > 0) {
                // Runs only while another activity is still started, so the stored plugin is shown
                // over it. The storage is then cleared so the plugin is not shown again.
                emmaController.inAppPluginController.showPlugin(
                    emmaController.currentActivity,
                    emmaController.inAppPluginController.temporaryPluginStorage
                )

                emmaController.inAppPluginController.temporaryPluginStorage = null;
            }
        }
    }

    private fun trackActivityView(activity: Activity?): Boolean {
        // Operator precedence makes this `null || (screen tracking enabled && not an SDK
        // activity)`.
        return activity == null || EMMAConfig.getInstance(activity).trackScreenEvents() && !isSdkActivity(
            activity
        )
    }
}
