/*
 * Holds JSON member store as storeUrl and a string-to-string versions map; Java Serializable.
 */
package com.solvezo.empark.data.api.app_version.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AppVersion(
    @Json(name = "store")
    val storeUrl: String,
    val versions: Map<String, String>
) : Serializable
