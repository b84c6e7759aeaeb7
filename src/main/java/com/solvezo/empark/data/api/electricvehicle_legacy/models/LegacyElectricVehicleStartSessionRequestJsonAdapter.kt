/*
 * Reads and writes LegacyElectricVehicleStartSessionRequest as a JSON object with two string keys,
 * chargingPostId and paymentMethodId, using one String adapter from the given Moshi for both.
 * fromJson accepts the keys in any order, ignores unknown keys, and throws if either key is
 * missing or null. toJson always writes both keys, with chargingPostId first.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LegacyElectricVehicleStartSessionRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LegacyElectricVehicleStartSessionRequest>() {

    /**
     * selectName returns 0 for chargingPostId and 1 for paymentMethodId, which matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chargingPostId",
            "paymentMethodId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "chargingPostId")

    /**
     * 62 is the exact length: 21 prefix characters, the 40-character class name, and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("LegacyElectricVehicleStartSessionRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LegacyElectricVehicleStartSessionRequest {
        reader.beginObject()
        var chargingPostId: String? = null
        var paymentMethodId: String? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> chargingPostId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("chargingPostId",
                                "chargingPostId", reader)
                1 -> paymentMethodId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("paymentMethodId",
                                "paymentMethodId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped, or the reader would be left on
                    // the unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For the input {"chargingPostId":"a"} the loop ends with paymentMethodId still null, so
        // missingProperty is thrown here.
        return LegacyElectricVehicleStartSessionRequest(
                chargingPostId = chargingPostId ?: throw missingProperty("chargingPostId",
                        "chargingPostId", reader),
                paymentMethodId = paymentMethodId ?: throw missingProperty("paymentMethodId",
                        "paymentMethodId", reader)
        )
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null, unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LegacyElectricVehicleStartSessionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chargingPostId")
        stringAdapter.toJson(writer, value_.chargingPostId)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.endObject()
    }
}
