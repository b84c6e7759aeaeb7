/*
 * Holds a phone number prefix and the phone number as strings.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserContact(
    val prefix: String,
    val phoneNumber: String
) : Serializable
