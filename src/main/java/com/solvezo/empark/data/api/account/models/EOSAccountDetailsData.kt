/*
 * Holds an account's address, city and zip code, each nullable and mutable, and is serialized by
 * Moshi's generated adapter and Java serialization.
 */
package com.solvezo.empark.data.api.account.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSAccountDetailsData(
	var address: String?,
	var city: String?,
	var zipCode: String?
) : Serializable
