/*
 * Entry of the login response's obes list. All four fields are optional and default to null, and
 * the class is Serializable so an entry can be passed wherever a Serializable is required.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class EOSBipDriveOBE(
    val creation_date: EOSDateObject? = null,
    val pan: String? = null,
    val client_code: String? = null,
    val state: String? = null
): Serializable
