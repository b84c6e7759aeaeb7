/*
 * Converts EOSPrivacyTermListResponse to and from JSON under the single key account_privacy_terms.
 * It hands the list, and each element within it, to the adapter Moshi resolves for
 * MutableList<EOSPrivacyTerm>.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class EOSPrivacyTermListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSPrivacyTermListResponse>() {

    private val options = JsonReader.Options.of("account_privacy_terms")

    /**
     * Building the parameterized type lets Moshi produce a list adapter whose elements go through
     * the EOSPrivacyTerm adapter.
     */
    private val mutableListOfEOSPrivacyTermAdapter = moshi.adapter<MutableList<EOSPrivacyTerm>>(
        Types.newParameterizedType(MutableList::class.java, EOSPrivacyTerm::class.java),
        emptySet(),
        "privacyTerms")

    override fun toString(): String = "GeneratedJsonAdapter(EOSPrivacyTermListResponse)"

    override fun fromJson(reader: JsonReader): EOSPrivacyTermListResponse {
        var _reader: JsonReader = reader
        _reader.beginObject()

        var privacyTerms: MutableList<EOSPrivacyTerm>? = null

        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit JSON null for the list is not stored. It raises an error naming both
                // the property and the JSON key.
                0 -> privacyTerms = mutableListOfEOSPrivacyTermAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull(
                        "privacyTerms",
                        "account_privacy_terms",
                        _reader)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // If the key never appeared, the default constructor supplies an empty mutable list, so {}
        // reads as no terms instead of failing.
        return privacyTerms?.let { EOSPrivacyTermListResponse(privacyTerms = it) } ?: EOSPrivacyTermListResponse()
    }

    override fun toJson(writer: JsonWriter, value_: EOSPrivacyTermListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_privacy_terms")
        // The list is written as it stands, so an empty list becomes an empty JSON array.
        mutableListOfEOSPrivacyTermAdapter.toJson(writer, value_.privacyTerms)
        writer.endObject()
    }
}
