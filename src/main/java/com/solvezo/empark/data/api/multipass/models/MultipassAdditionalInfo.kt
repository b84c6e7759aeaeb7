/*
 * Adapter-generated JSON model of an additional-info entry; Serializable allows Java serialization
 * of instances.
 */
package com.solvezo.empark.data.api.multipass.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassAdditionalInfo(
    val type: MultipassAdditionalInfoType,
    val title: String,
    val message: String
) : Serializable
