/*
 * Title and subtitle pair with a generated Moshi adapter; both fields are required.
 */
package com.solvezo.empark.data.api.prebooks.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnerFeature(
    val title: String,
    val subtitle: String
) : Serializable
