package com.solvezo.empark.data.api.auth.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Gson and @Json annotations map the same snake_case keys. Only accountToken and
 * userSessionToken default to null when omitted.
 */
@JsonClass(generateAdapter = true)
data class EOSUserAuthData(
    @SerializedName("account_token") @Json(name = "account_token") var accountToken: String? = null,
    @SerializedName("user_session_token") @Json(name = "user_session_token") var userSessionToken: String? = null,
    @SerializedName("access_token") @Json(name = "access_token") var accessToken: String?,
    @SerializedName("refresh_token") @Json(name = "refresh_token") var refreshToken: String?
) : Serializable
