/*
 * Holds two optional strings from parking API responses. Both are null unless set, and the class
 * is Java-Serializable.
 */
package com.solvezo.empark.data.api.parking.common

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSMetaInfo(
        val additionalInfo: String? = null,

        val warningMessage: String? = null
) : Serializable
