/*
 * Reads and writes PrebookRequest as a JSON object through Moshi. The class property prebookId
 * travels under the key "id" in both directions, while the other three keys match their property
 * names. fromJson accepts keys in any order, skips unknown ones and requires all four to be
 * present and non-null; toJson emits the four keys in declaration order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookRequest>() {
    /**
     * Index 1 is "id", so case 1 below fills the holder later passed as prebookId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "id", "plate",
        "paymentMethodId")

    /**
     * One String adapter serves startDate, id and paymentMethodId alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startDate")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
        "plate")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PrebookRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PrebookRequest {
        var startDate: String? = null
        var id: String? = null
        var plate: Plate? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startDate", "startDate", reader)

                // Errors name both the property prebookId and the JSON key id.
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prebookId",
                    "id", reader)

                2 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                    "plate", reader)

                3 -> paymentMethodId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A body keyed "prebookId" instead of "id" lands here, leaving id unset so
                    // construction fails.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the four still null means its key never appeared; missingProperty throws rather
        // than building a partial request.
        return PrebookRequest(
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            prebookId = id ?: throw Util.missingProperty("prebookId", "id", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
                "paymentMethodId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrebookRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        // Written as "id", matching what fromJson reads, so a round trip keeps prebookId.
        writer.name("id")
        stringAdapter.toJson(writer, value.prebookId)
        writer.name("plate")
        plateAdapter.toJson(writer, value.plate)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }
}
