/*
 * Converts a SubscriptionsUpdatePlatesRequest to and from a JSON object holding a single "plates"
 * array, and hands each list to the Moshi adapter for List<Plate>. Reading scans the object's keys
 * against a prebuilt name table, keeps the last "plates" value it sees and skips every other key.
 * It builds the request only once the object closes. A null or absent "plates" makes the read
 * throw instead of yielding a default.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SubscriptionsUpdatePlatesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionsUpdatePlatesRequest>() {
    /**
     * selectName returns 0 for "plates" and -1 for any other key, which matches the when branches
     * in fromJson.
     */
    private val options = JsonReader.Options.of("plates")

    /**
     * Looked up once per adapter instance; Moshi uses the trailing "plates" argument only to label
     * this property in error messages.
     */
    private val listOfPlateAdapter = moshi.adapter<List<Plate>>(Types.newParameterizedType(List::class.java, Plate::class.java), emptySet(), "plates")

    override fun fromJson(reader: JsonReader): SubscriptionsUpdatePlatesRequest {
        var plates: List<Plate>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here straight away, so a key that is present but
                // null is reported separately from a missing one.
                0 -> plates = listOfPlateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plates", "plates", reader)
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the payload don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after endObject, so a missing key is reported once the whole object has been
        // consumed.
        return SubscriptionsUpdatePlatesRequest(plates = plates ?: throw Util.missingProperty("plates", "plates", reader))
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionsUpdatePlatesRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plates")
        listOfPlateAdapter.toJson(writer, value.plates)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("SubscriptionsUpdatePlatesRequest")
        append(')')
    }
}
