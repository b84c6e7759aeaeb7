/*
 * Holds one privacy term. Every field is nullable, so a key missing from the JSON leaves its field
 * null.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSPrivacyTerm (
    @Json(name = "term_type") var termType: String?,
    @Json(name = "term_url") var termUrl:  String?,
    @Json(name = "term_accepted") var termAccepted:  Boolean?): Serializable
