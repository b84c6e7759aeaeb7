/*
 * Token pair returned by a refresh, mapped from snake_case JSON keys; the expiry may be missing.
 */
package com.solvezo.empark.data.api.auth.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IamRefreshResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "expires_in") val expiresIn: Long? = null
) : Serializable
