/*
 * Request body carrying the current password and the new password that replaces it.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String
)
