/*
 * Converts LegacyPrebookRequest to and from JSON with Moshi, following the same read-then-build
 * pattern as the simulation response adapter, but with four fields, all required. The Kotlin
 * property prebookId maps to the JSON key "id" in both directions. A single String adapter handles
 * startDate, id and paymentMethodId, and Plate has its own delegate.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LegacyPrebookRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyPrebookRequest>() {
    /**
     * Order must match the when branches; index 1 is the key "id", not "prebookId".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "id", "plate",
            "paymentMethodId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "startDate")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
            "plate")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LegacyPrebookRequest").append(')') }

    /**
     * Accepts keys in any order, skips unknown ones and lets a repeated key overwrite the earlier
     * value. Null values throw while reading, but absent ones only throw after the object closes.
     */
    override fun fromJson(reader: JsonReader): LegacyPrebookRequest {
        var startDate: String? = null
        var prebookId: String? = null
        var plate: Plate? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
                        "startDate", reader)

                // Errors name both the property and the JSON key, so a null id is reported as an
                // unexpected null for prebookId at key id.
                1 -> prebookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prebookId",
                        "id", reader)

                2 -> plate = plateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("plate", "plate", reader)

                3 -> paymentMethodId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required, so omitting any one, such as paymentMethodId, throws a
        // missing-property error instead of building the request.
        return LegacyPrebookRequest(
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                prebookId = prebookId ?: throw Util.missingProperty("prebookId", "id", reader),
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
                        "paymentMethodId", reader)
        )
    }

    /**
     * Writes the four keys in fixed order and renames prebookId back to "id"; startDate is written
     * as the string given, with no date formatting here.
     */
    override fun toJson(writer: JsonWriter, value_: LegacyPrebookRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("id")
        stringAdapter.toJson(writer, value_.prebookId)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.endObject()
    }
}
