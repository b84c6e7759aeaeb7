/*
 * Wraps the AppVersion under JSON member android as androidVersion; Serializable, like AppVersion.
 */
package com.solvezo.empark.data.api.app_version.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AppVersionCheck(
    @Json(name = "android")
    val androidVersion: AppVersion
) : Serializable
