/*
 * Wraps one required plate as a Java-serializable body with a Moshi-generated JSON adapter.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookUpdateRequest(
    val plate: Plate,
) : Serializable
