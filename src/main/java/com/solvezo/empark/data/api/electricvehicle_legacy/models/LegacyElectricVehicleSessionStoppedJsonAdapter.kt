/*
 * Converts between JSON objects and LegacyElectricVehicleSessionStopped using Moshi's streaming
 * reader and writer, covering eight keys: id, contextId, startDate, endDate, status, price, meter
 * and unitPrice. The constructor asks the given Moshi for one delegate adapter per distinct field
 * type, and fromJson and toJson pass each field's value to the matching delegate. fromJson
 * collects fields into nullable locals in whatever order the keys arrive, then builds the object
 * only after the whole JSON object is consumed, so every key is required and none may be null.
 * toJson always writes all eight keys in one fixed order.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LegacyElectricVehicleSessionStoppedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyElectricVehicleSessionStopped>() {
    /**
     * selectName returns an index into this list, so the when branches 0 to 7 in fromJson depend
     * on this exact order, and inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contextId",
            "startDate", "endDate", "status", "price", "meter", "unitPrice")

    /**
     * Shared by id and contextId, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "id")

    /**
     * Shared by startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
            emptySet<Annotation>(), "startDate")

    private val legacyElectricVehicleSessionStatusAdapter:
            JsonAdapter<LegacyElectricVehicleSessionStatus> =
            moshi.adapter(LegacyElectricVehicleSessionStatus::class.java, emptySet<Annotation>(),
                    "status")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
            emptySet<Annotation>(), "price")

    private val meterAdapter: JsonAdapter<Meter> = moshi.adapter(Meter::class.java,
            emptySet<Annotation>(), "meter")

    private val unitPriceAdapter: JsonAdapter<UnitPrice> = moshi.adapter(UnitPrice::class.java,
            emptySet<Annotation>(), "unitPrice")

    /**
     * Capacity 57 is the exact output length: 21 characters of prefix, 35 of the class name, and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("LegacyElectricVehicleSessionStopped")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LegacyElectricVehicleSessionStopped {
        reader.beginObject()
        // Locals start as null so that a key absent from the JSON can be told apart from one that
        // was read; that check happens only after endObject.
        var id: String? = null
        var contextId: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var status: LegacyElectricVehicleSessionStatus? = null
        var price: Price? = null
        var meter: Meter? = null
        var unitPrice: UnitPrice? = null
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                // When the delegate returns null for a present key, parsing fails at once with
                // unexpectedNull instead of treating the key as absent.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("id", "id", reader)
                1 -> contextId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("contextId",
                                "contextId", reader)
                2 -> startDate =
                        apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
                                "startDate", reader)
                3 -> endDate =
                        apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("endDate",
                                "endDate", reader)
                4 -> status =
                        legacyElectricVehicleSessionStatusAdapter.fromJson(reader) ?:
                        throw unexpectedNull("status", "status", reader)
                5 -> price =
                        priceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price",
                                reader)
                6 -> meter =
                        meterAdapter.fromJson(reader) ?: throw unexpectedNull("meter", "meter",
                                reader)
                7 -> unitPrice =
                        unitPriceAdapter.fromJson(reader) ?: throw unexpectedNull("unitPrice",
                                "unitPrice", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader on the next key, so
                    // extra fields in the input do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // Only after the closing brace is consumed is it known that a key never appeared, so the
        // missing-field checks must come after this call.
        reader.endObject()
        // Any key never seen leaves its local null and raises missingProperty; for example, input
        // with every key but meter fails here, not inside the loop.
        return LegacyElectricVehicleSessionStopped(
                id = id ?: throw missingProperty("id", "id", reader),
                contextId = contextId ?: throw missingProperty("contextId", "contextId",
                        reader),
                startDate = startDate ?: throw missingProperty("startDate", "startDate",
                        reader),
                endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                price = price ?: throw missingProperty("price", "price", reader),
                meter = meter ?: throw missingProperty("meter", "meter", reader),
                unitPrice = unitPrice ?: throw missingProperty("unitPrice", "unitPrice",
                        reader)
        )
    }

    /**
     * Writing null is refused with a NullPointerException; a caller that needs JSON null must wrap
     * this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: LegacyElectricVehicleSessionStopped?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each name followed at once by its value
        // from the matching delegate.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("contextId")
        stringAdapter.toJson(writer, value_.contextId)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("status")
        legacyElectricVehicleSessionStatusAdapter.toJson(writer, value_.status)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("meter")
        meterAdapter.toJson(writer, value_.meter)
        writer.name("unitPrice")
        unitPriceAdapter.toJson(writer, value_.unitPrice)
        writer.endObject()
    }
}
