/*
 * Builds a User-Agent string from a fixed app name and build number, plus the device model and OS
 * release.
 */
package com.solvezo.empark.data.api.common

import android.os.Build

object UserAgentBuilder {
    @JvmStatic
    fun build(): String =
        try {
            // If reading these fields throws, build returns an empty string.
            val model = Build.MODEL
            val release = Build.VERSION.RELEASE
            "com.solvezo.empark 4.46.0 441 ($model; $release)"
        } catch (ex: Exception) {
            ""
        }
}
