package com.solvezo.empark.data.api.auth.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import com.squareup.moshi.Json as JsonName
import com.squareup.moshi.JsonClass as JsonModel

/**
 * Gson and JsonName annotations map the same snake_case keys. Only accountToken and
 * userSessionToken default to null when omitted.
 */
@JsonModel(generateAdapter = true)
data class EOSUserAuthData(
    @SerializedName("account_token") @JsonName(name = "account_token") var accountToken: String? = null,
    @SerializedName("user_session_token") @JsonName(name = "user_session_token") var userSessionToken: String? = null,
    @SerializedName("access_token") @JsonName(name = "access_token") var accessToken: String?,
    @SerializedName("refresh_token") @JsonName(name = "refresh_token") var refreshToken: String?
) : Serializable
