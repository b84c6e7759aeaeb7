/*
 * Holds a fiscal identifier and its type; the JSON key fiscal_id maps to id.
 */
package com.solvezo.empark.data.api.billing.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFiscalData(
        @Json(name = "fiscal_id") var id: String?,
        var type: String?
) : Serializable
