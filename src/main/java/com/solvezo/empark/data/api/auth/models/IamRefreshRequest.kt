/*
 * Request body for a token refresh; grantType falls back to GrantType.REFRESH_TOKEN when not
 * supplied.
 */
package com.solvezo.empark.data.api.auth.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IamRefreshRequest(
  val clientId: String,
  val refreshToken: String,
  val grantType: GrantType = GrantType.REFRESH_TOKEN,
) : Serializable
