/*
 * Reads an app manifest meta-data value as a string.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

fun Context.getMetadataValue(key: String): String? {
    val context = applicationContext
    // Null if no meta-data or key.
    return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.get(key)?.toString()
}
