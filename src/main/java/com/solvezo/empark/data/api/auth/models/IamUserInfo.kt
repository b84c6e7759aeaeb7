package com.solvezo.empark.data.api.auth.models

import java.io.Serializable

import com.squareup.moshi.Json

/**
 * Only @Json maps last_login. lastLogin is non-null and has no default.
 */
data class IamUserInfo(
  @Json(name = "last_login")
  val lastLogin: String
) : Serializable
