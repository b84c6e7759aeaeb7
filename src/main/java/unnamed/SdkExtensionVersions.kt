package unnamed

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

/**
 * Helper to get the [SdkExtensions] version in an API 30 safe manner.
 */
object SdkExtensionVersions {
    /**
     * Gets the version of SDK extension 31 on SDK 31 and 32. Will return 0 for any other API level.
     */
    val sdk31Or32ExtensionVersion: Int
        get() = when (Build.VERSION.SDK_INT) {
            // Only reached on API 31 or 32, so the holder's call never runs on API 30 or below.
            Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2 -> Extension31Holder.extensionVersion
            else -> 0
        }

    /**
     * Gets the version of SDK extension 1000000 on SDK 33 and above. Will return 0 below 33.
     */
    val sdk33ExtensionVersion: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Extension1000000Holder.extensionVersion else 0

    /**
     * Keeps the SdkExtensions call in a separate class that is touched only after the API-level
     * checks above.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private object Extension31Holder {
        @get:RequiresApi(Build.VERSION_CODES.R)
        val extensionVersion: Int
            get() = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private object Extension1000000Holder {
        @get:RequiresApi(Build.VERSION_CODES.R)
        val extensionVersion: Int
            get() = SdkExtensions.getExtensionVersion(1000000)
    }
}
