/*
 * Moshi adapter reading and writing ElectricVehicleStartSessionRequest as a two-key JSON object.
 * fromJson accepts the keys in any order and skips unknown ones. Both strings must be present and
 * non-null: a null fails at once, and an absent key fails after the object closes. toJson always
 * writes chargingPostId, then paymentMethodId.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElectricVehicleStartSessionRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ElectricVehicleStartSessionRequest>() {
    /**
     * Index 0 is chargingPostId and 1 is paymentMethodId, matching the when branches, while any
     * other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chargingPostId",
            "paymentMethodId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "chargingPostId")

    /**
     * 56 is the exact length: 21 prefix characters, 34 of class name and the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(56).append("GeneratedJsonAdapter(").append("ElectricVehicleStartSessionRequest").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ElectricVehicleStartSessionRequest {
        reader.beginObject()
        var chargingPostId: String? = null
        var paymentMethodId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chargingPostId = stringAdapter.fromJson(reader)
                    if (chargingPostId == null) {
                        throw Util.unexpectedNull("chargingPostId", "chargingPostId", reader)
                    }
                }
                1 -> {
                    paymentMethodId = stringAdapter.fromJson(reader)
                    if (paymentMethodId == null) {
                        throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws missingProperty when its key never appeared; chargingPostId is checked
        // first, so it is the one named when both are absent.
        return ElectricVehicleStartSessionRequest(
                chargingPostId ?: throw Util.missingProperty("chargingPostId", "chargingPostId",
                        reader),
                paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
                        "paymentMethodId", reader)
        )
    }

    /**
     * Throws on a null value; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ElectricVehicleStartSessionRequest?) {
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
