/*
 * Converts EOSPrivacyTerm to and from JSON using the keys term_type, term_url and term_accepted.
 * It delegates each field value to a Moshi adapter fetched once at construction.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EOSPrivacyTermJsonAdapter(moshi: Moshi) : JsonAdapter<EOSPrivacyTerm>() {

    /**
     * The order here fixes the indexes that selectName returns in fromJson: 0 is term_type, 1 is
     * term_url and 2 is term_accepted.
     */
    private val options = JsonReader.Options.of("term_type", "term_url", "term_accepted")

    /**
     * One adapter serves both string fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "termType"
    )

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "termAccepted"
    )

    override fun toString(): String = "GeneratedJsonAdapter(EOSPrivacyTerm)"

    override fun fromJson(reader: JsonReader): EOSPrivacyTerm {
        var _reader: JsonReader = reader

        _reader.beginObject()

        var termType: String? = null
        var termUrl: String? = null
        var termAccepted: Boolean? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and an absent
        // key leaves its field null; for example, {"term_type":"x"} yields null termUrl and
        // termAccepted.
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> termType = nullableStringAdapter.fromJson(_reader)
                1 -> termUrl = nullableStringAdapter.fromJson(_reader)
                2 -> termAccepted = nullableBooleanAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to position the reader at the next key.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()

        return EOSPrivacyTerm(
            termType = termType,
            termUrl = termUrl,
            termAccepted = termAccepted
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSPrivacyTerm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three keys are always written in the same fixed order.
        writer.beginObject()

        writer.name("term_type")
        nullableStringAdapter.toJson(writer, value_.termType)

        writer.name("term_url")
        nullableStringAdapter.toJson(writer, value_.termUrl)

        writer.name("term_accepted")
        nullableBooleanAdapter.toJson(writer, value_.termAccepted)

        writer.endObject()
    }
}
