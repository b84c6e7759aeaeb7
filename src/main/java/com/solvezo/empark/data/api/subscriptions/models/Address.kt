/*
 * Holds a postal address whose four parts may each be null; it is Serializable and mapped to JSON
 * by AddressJsonAdapter.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Address(val street: String?,
                   val city: String?,
                   val postalCode: String?,
                   val country: String?) : Serializable
