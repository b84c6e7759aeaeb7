/*
 * Converts ElectricVehicleSessionStopped to and from JSON with Moshi. fromJson walks the object's
 * keys in whatever order they arrive and maps each to an index through the options table. It hands
 * each value to a per-type delegate adapter that the constructor fetched from the Moshi instance.
 * All eight properties are required: an explicit JSON null fails on the spot, while an absent key
 * fails only once the whole object has been read. toJson writes the eight keys in a fixed order
 * through the same delegates.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElectricVehicleSessionStoppedJsonAdapter(moshi: Moshi) :
        JsonAdapter<ElectricVehicleSessionStopped>() {
    /**
     * selectName returns the position of the key in this list, 0 for id up to 7 for unitPrice, or
     * -1 for any other key, and the when branches in fromJson rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contextId", "startDate",
            "endDate", "status", "price", "meter", "unitPrice")
    /**
     * Shared by id and contextId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    /**
     * Shared by startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
            "startDate")
    private val electricVehicleSessionStatusAdapter: JsonAdapter<ElectricVehicleSessionStatus> =
            moshi.adapter(ElectricVehicleSessionStatus::class.java, emptySet(), "status")
    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
            "price")
    private val meterAdapter: JsonAdapter<Meter> = moshi.adapter(Meter::class.java, emptySet(),
            "meter")
    private val unitPriceAdapter: JsonAdapter<UnitPrice> = moshi.adapter(UnitPrice::class.java,
            emptySet(), "unitPrice")

    /**
     * The capacity 51 equals the output length: 21 characters of prefix, 29 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("ElectricVehicleSessionStopped").append(')').toString()
    }

    /**
     * Expects the reader at the start of an object, or beginObject throws. Each nullable local
     * records whether its key has been seen, and if a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): ElectricVehicleSessionStopped {
        reader.beginObject()
        var id: String? = null
        var contextId: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var status: ElectricVehicleSessionStatus? = null
        var price: Price? = null
        var meter: Meter? = null
        var unitPrice: UnitPrice? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key present with a JSON null is rejected here with unexpectedNull,
                    // separately from the missing-key check after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    contextId = stringAdapter.fromJson(reader)
                    if (contextId == null) {
                        throw Util.unexpectedNull("contextId", "contextId", reader)
                    }
                }
                2 -> {
                    startDate = apiDateAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }
                }
                3 -> {
                    endDate = apiDateAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                4 -> {
                    status = electricVehicleSessionStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                5 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }
                6 -> {
                    meter = meterAdapter.fromJson(reader)
                    if (meter == null) {
                        throw Util.unexpectedNull("meter", "meter", reader)
                    }
                }
                7 -> {
                    unitPrice = unitPriceAdapter.fromJson(reader)
                    if (unitPrice == null) {
                        throw Util.unexpectedNull("unitPrice", "unitPrice", reader)
                    }
                }
                -1 -> {
                    // For an unknown key, both the name and its value, however deeply nested, are
                    // discarded so the next hasNext and selectName start at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required-field checks, which run in declaration
        // order, so an object lacking both id and status reports only id.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (contextId == null) {
            throw Util.missingProperty("contextId", "contextId", reader)
        }
        if (startDate == null) {
            throw Util.missingProperty("startDate", "startDate", reader)
        }
        if (endDate == null) {
            throw Util.missingProperty("endDate", "endDate", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (price == null) {
            throw Util.missingProperty("price", "price", reader)
        }
        if (meter == null) {
            throw Util.missingProperty("meter", "meter", reader)
        }
        if (unitPrice == null) {
            throw Util.missingProperty("unitPrice", "unitPrice", reader)
        }
        // Past the checks every local is smart-cast to non-null, so the constructor receives plain
        // values.
        return ElectricVehicleSessionStopped(id, contextId, startDate, endDate, status, price, meter,
                unitPrice)
    }

    /**
     * A null value throws, so callers needing null output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ElectricVehicleSessionStopped?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order regardless of input order, and unknown keys
        // skipped on read are not reproduced.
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
        electricVehicleSessionStatusAdapter.toJson(writer, value_.status)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("meter")
        meterAdapter.toJson(writer, value_.meter)
        writer.name("unitPrice")
        unitPriceAdapter.toJson(writer, value_.unitPrice)
        writer.endObject()
    }
}
