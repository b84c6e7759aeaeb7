/*
 * Implements every ActivityLifecycleCallbacks method with an empty body, so an open subclass can
 * override only the callbacks it needs before being registered with an Application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class NoOpActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
