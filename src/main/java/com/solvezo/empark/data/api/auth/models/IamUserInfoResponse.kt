/*
 * A single-field response that keeps last_login as a raw String, without parsing it.
 */
package com.solvezo.empark.data.api.auth.models

import java.io.Serializable
import com.squareup.moshi.Json

data class IamUserInfoResponse(
    @Json(name = "last_login") val lastLogin: String
) : Serializable
