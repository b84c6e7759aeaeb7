/*
 * A typed message with an optional title, made Serializable for Java serialization.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MessageMetadata(
    val type: MessageMetadataType,
    val title: String?,
    val message: String
) : Serializable
