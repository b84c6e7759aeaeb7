package io.emma.android.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.huawei.hms.api.HuaweiApiAvailability
import io.emma.android.exceptions.EMMASessionKeyException
import java.net.HttpURLConnection
import java.net.URL
import androidx.core.app.NotificationManagerCompat

object EMMAUtils {
    /**
     * It will check if GooglePlay services are available in user device
     *
     * @param context the application context
     * @return true if GooglePlay services are available, false if not
     */
    @JvmStatic
    fun checkGooglePlayServices(context: Context?): Boolean {
        var available = false
        // The class is probed first because a missing library would raise NoClassDefFoundError,
        // which the Exception catch below does not handle. A null context fails at !! and is
        // caught, giving false.
        val exist = existClass("com.google.android.gms.common.GoogleApiAvailabilityLight")

        if (exist) {
            try {
                available = GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(context!!) == ConnectionResult.SUCCESS
            } catch (e: Exception) {
                EMMALog.e(e)
            }
        }
        return available
    }

    /**
     * It will check if Huawei services are available in user device
     *
     * @param context the application context
     * @return true if Huawei services are available, false if not
     */
    @JvmStatic
    fun checkHuaweiPlayServices(context: Context?): Boolean {
        var available = false
        val exist = existClass("com.huawei.hms.api.HuaweiApiAvailability")

        if (exist) {
            try {
                available = (HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(context) == 0)
            } catch (ccnfex: Exception) {
                EMMALog.e(ccnfex)
            }
        }
        return available
    }

    /**
     * It will check if the sessionKey is valid
     *
     * @param sessionKey The sessionKey to check
     * @return true if it is valid
     * @throws EMMASessionKeyException if it is invalid
     */
    @Throws(EMMASessionKeyException::class)
    fun isValidSessionKey(sessionKey: String): Boolean {
        // Never returns false: a short key throws. A key of exactly 10 chars passes.
        if (sessionKey.length < 10) {
            throw EMMASessionKeyException("SessionKey must be more than 10 chars long")
        }
        return true
    }

    /**
     * It will get the user api key from the sessionKey provided
     *
     * @param sessionKey Emma sessionKey provided by constructor
     * @return the user api key
     */
    @JvmStatic
    @Throws(EMMASessionKeyException::class)
    fun getApiKeyFromSessionKey(sessionKey: String): String? {
        var apiKey: String? = null
        if (isValidSessionKey(sessionKey)) {
            // Takes the last 9 chars. For "abcdefghijkl" the key is "defghijkl" and the user below
            // is "abc". The 10-char minimum leaves the user at least one char.
            apiKey = sessionKey.substring(sessionKey.length - 9)
        }
        return apiKey
    }

    /**
     * It will get the user api user from the sessionKey provided
     *
     * @param sessionKey Emma sessionKey provided by constructor
     * @return the user api user
     */
    @JvmStatic
    @Throws(EMMASessionKeyException::class)
    fun getApiUserFromSessionKey(sessionKey: String): String? {
        var apiUser: String? = null
        if (isValidSessionKey(sessionKey)) {
            apiUser = sessionKey.substring(0, sessionKey.length - 9)
        }
        return apiUser
    }

    /**
     * Get the application label from the app_name string resource
     * @param context The app context
     * @return The app name, or an empty string if it cannot be read
     */
    @JvmStatic
    fun getApplicationLabel(context: Context): String {
        return try {
            val appResources = context.resources
            // getIdentifier returns 0 when app_name is missing, so getText throws and the label is
            // "".
            appResources.getText(
                appResources.getIdentifier("app_name", "string", context.packageName)
            ).toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun resourceStringToId(
        c: Context,
        res: String?
    ): Int {
        // Returns 0 when no drawable has that name.
        return c.resources.getIdentifier(res, "drawable", c.packageName)
    }

    fun resourceRawStringToId(
        c: Context,
        res: String
    ): Int {
        var id = 0
        try {
            id = c.resources.getIdentifier(res, "raw", c.packageName)
        } catch (e: Exception) {
            EMMALog.w("Invalid sound resource name: $res")
        }
        return id
    }

    fun resourceRawIntToUri(
        c: Context,
        soundId: Int
    ): Uri? {
        // Ids of 0 or less yield null, since 0 is what getIdentifier returns for a missing
        // resource.
        if (soundId > 0) {
            try {
                return Uri.parse("android.resource://${c.packageName}/$soundId")
            } catch (e: Exception) {
                EMMALog.w("Invalid sound resource id:$soundId")
            }
        }
        return null
    }

    @JvmStatic
    fun getResourceSound(c: Context, res: String?): Uri? {
        res ?: return null
        val id = this.resourceRawStringToId(c, res)
        // A missing raw resource gives id 0 and therefore null, not a URI.
        return if (id > 0) this.resourceRawIntToUri(c, id) else null
    }

    /**
     * Get the application targetSDK defined in AndroidManifest.xml
     * @param context The app context
     * @return The app targetSDK
     */
    @JvmStatic
    fun getTargetSdkVersion(context: Context): Int {
        return try {
            val pm = context.packageManager
            val app = pm.getApplicationInfo(
                context.packageName,
                0
            )

            app.targetSdkVersion
        } catch (e: Exception) {
            EMMALog.e(e)
            // Android 19 as minimum (default). KitKat 4.4
            Build.VERSION_CODES.KITKAT
        }
    }

    @JvmStatic
    fun isAppLaunchedInBackgroundProcess(context: Context): Boolean {
        return try {
            val m: ActivityManager? = context.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager?

            if (m == null) {
                return false
            }
            // A null list throws on iteration and is caught, giving false. Any importance other
            // than FOREGROUND, including visible, counts as background. An unlisted process gives
            // false.
            val runningProcesses = m.runningAppProcesses

            for (rp in runningProcesses) {
                if (rp.pid == Process.myPid()) {
                    return rp.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
            }
            false
        } catch (t: Throwable) {
            EMMALog.e(t)
            false
        }
    }

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        return try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (t: Throwable) {
            EMMALog.e(t)
            // When the state cannot be read, notifications are assumed enabled.
            true
        }
    }

    /**
     * Get the current and visible screen height
     * (depends on the Activity where is called)
     *
     * @param ctx The activity from which call this method
     * @return The screen height
     */
    @JvmStatic
    fun getScreenHeight(ctx: Activity): Int {
        val display = ctx.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        return size.y
    }

    /**
     * Get the current and visible screen width
     * (depends on the Activity where is called)
     *
     * @param ctx The activity from which call this method
     * @return The screen width
     */
    @JvmStatic
    fun getScreenWidth(ctx: Activity): Int {
        val display = ctx.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        return size.x
    }

    @JvmStatic
    fun isValidActivityAtRuntime(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Check if the Activity is in fullscreen
     * @return true if fullscreen
     */
    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean {
        val window = activity.window
        val lp = window.attributes
        // Only the window's FLAG_FULLSCREEN is checked. Immersive system UI flags are not
        // considered.
        return lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
    }

    /**
     * Safe enum.valueOf(). It returns an enumerator of the type provided, or
     * a fallback value if this type does not exist or is invalid
     *
     * @param type The type to find
     * @param defaultEnum The fallback value
     * @return Any found type or the defaultType
     */

    @JvmStatic
    inline fun <reified T : Enum<T>> safeEnumValueOf(type: String, defaultEnum: T): T {
        return try {
            java.lang.Enum.valueOf(T::class.java, type)
        } catch (e: Exception) {
            defaultEnum
        }
    }

    /**
     * Substring the String between two others
     *
     * @param str The String
     * @param open The open tag
     * @param close The close tag
     * @return The content between the open tag and the close tag
     */
    @JvmStatic
    fun substringBetween(str: String?, open: String?, close: String?): String? {
        // Uses the first open tag, then the first close tag after it. ("a[b]c[d]", "[", "]") gives
        // "b", adjacent tags give "", and any null argument or missing tag gives null.
        if (str != null && open != null && close != null) {
            val start = str.indexOf(open)
            if (start != -1) {
                val end = str.indexOf(close, start + open.length)
                if (end != -1) {
                    return str.substring(start + open.length, end)
                }
            }
        }
        return null
    }

    /**
     * Checks if the invoker has a public method with this name and no parameters
     */
    @JvmStatic
    fun hasMethod(invoker: Any, methodName: String?): Boolean {
        return try {
            // getMethod sees public methods, including inherited ones. A null name throws and is
            // caught, giving false.
            invoker.javaClass.getMethod(methodName)
            true
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Check if the color is light or dark
     */
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        // Weighted luma scaled to 0–1, ignoring alpha. White gives 1.0, pure red 0.299, and gray
        // 128 gives about 0.502, which counts as light.
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5
    }

    @JvmStatic
    fun isNumeric(str: String?): Boolean {
        // Accepts "-1", "+.5" and "3.14". Rejects "", "1.", "1e5" and "1,5", since a digit must
        // end the string.
        return str != null && str.matches(Regex("[-+]?\\d*\\.?\\d+"))
    }

    /**
     * Check if the device is connected to a network
     */
    @JvmStatic
    fun isOnline(context: Context?): Boolean {
        // A null context or a missing service gives false. A network still connecting counts as
        // online.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val netInfo = connectivityManager?.activeNetworkInfo
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    @JvmStatic
    fun updateStatusBarIconsColor(
        window: Window,
        backgroundColor: Int
    ) {
        val systemUiVisibility = window.decorView.systemUiVisibility
        // A light background sets dark status bar icons. Otherwise only that one flag is cleared
        // and the others are kept.
        window.decorView.systemUiVisibility = if (isLightColor(backgroundColor)) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Check if the context is a tablet device
     * @return true if it is a tablet
     */
    @JvmStatic
    fun isTabletDevice(context: Context): Boolean {
        // Both an xlarge layout and a listed density are required, so other densities give false.
        // The metrics come from the window service, so any context can be passed.
        return if (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Verifying using Density
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            val density = metrics.densityDpi
            density == DisplayMetrics.DENSITY_DEFAULT
                    || density == DisplayMetrics.DENSITY_HIGH
                    || density == DisplayMetrics.DENSITY_MEDIUM
                    || density == DisplayMetrics.DENSITY_TV
                    || density == DisplayMetrics.DENSITY_XHIGH
                    || density == DisplayMetrics.DENSITY_XXHIGH
        } else false
    }

    /**
     * Check if an specific class exists
     */
    @JvmStatic
    fun existClass(className: String): Boolean {
        return try {
            // forName also initializes the class. Only ClassNotFoundException is caught.
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Gets the entry name of a resource id
     */
    fun resourceIdToString(
        c: Context,
        id: Int
    ): String {
        // Throws Resources.NotFoundException for an unknown id.
        return c.resources.getResourceEntryName(id)
    }

    /**
     * Gets the display metrics of the screen
     */
    fun getScreenSize(activity: Activity): DisplayMetrics {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm
    }

    /**
     * Get the current name of the process
     * @return The process name
     */
    fun getProcessName(context: Context?): String? {
        context ?: return null

        val m = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (rp in m.runningAppProcesses) {
            if (rp.pid == Process.myPid()) {
                return rp.processName
            }
        }

        // Null when the current process is not among the running processes.
        return null
    }

    /**
     * It check if exists the activity requested
     * @param context The context
     * @param activity The activity to find
     * @return true if is present and enabled
     */
    fun checkIfActivityIsDeclared(context: Context, activity: Class<*>?): Boolean {
        return try {
            val packageManager = context.packageManager
            // A null activity fails at !! and is not caught. Only a missing component gives false.
            val activityInfo = packageManager.getActivityInfo(
                ComponentName(context, activity!!),
                0
            )
            activityInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Checks whether the app declares a single activity (or the list cannot be read)
     * @param context Activity's context
     * @return true if the activity list is unavailable or has exactly one entry
     */
    fun isInitialActivity(context: Context): Boolean {
        val activityList = getActivityList(context)
        return activityList == null || activityList.size == 1
    }

    /**
     * Load an image url into a Drawable
     * @return The image as a Drawable
     */
    fun getDrawableFromURL(context: Context, src: String?): Drawable? {
        // Network I/O runs on the calling thread. Any failure, including a malformed URL or a
        // main-thread call, yields null, as does an undecodable stream.
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                connection.inputStream.use { input ->
                    BitmapDrawable(
                        context.resources,
                        BitmapFactory.decodeStream(input) ?: return null
                    )
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Check if the device is connected to any netwoek
     * @param context App context
     * @return true if it is connected
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Unlike isOnline, any active network counts, even one not yet connected.
        return connectivityManager.activeNetworkInfo != null
    }

    /**
     * Convert dp to px
     */
    fun convertDpToPx(context: Context, dp: Float): Float {
        val metrics = context.resources.displayMetrics
        // At density 2.0, 16dp gives 32px.
        return dp * metrics.density
    }

    /**
     * Get the activities declared by the app
     * @param context Activity's context
     * @return Declared activities, or null if the package cannot be found
     */
    fun getActivityList(context: Context): Array<ActivityInfo>? {
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            // Can be null when the package declares no activities.
            return pi.activities
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return null
    }

}
