/*
 * Holds the tokens and expiry returned by login, with each field mapped to its snake_case JSON key
 * for both Gson and Moshi. The access and refresh tokens have no default, so they must be passed
 * to the constructor; the other fields default to null.
 */
package com.solvezo.empark.data.api.auth.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSUserAuthDataResponse(

    @SerializedName("account_token")
    @Json(name = "account_token")
    var accountToken: String? = null,

    @SerializedName("user_session_token")
    @Json(name = "user_session_token")
    var userSessionToken: String? = null,

    @SerializedName("access_token")
    @Json(name = "access_token")
    var accessToken: String?,

    @SerializedName("refresh_token")
    @Json(name = "refresh_token")
    var refreshToken: String?,

    @SerializedName("expires_in")
    @Json(name = "expires_in")
    var expiresIn: Long? = null

) : Serializable
