/*
 * Holds an image URL, which Moshi reads and writes through ApiImageJsonAdapter.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ApiImage(val url: String) : Serializable
