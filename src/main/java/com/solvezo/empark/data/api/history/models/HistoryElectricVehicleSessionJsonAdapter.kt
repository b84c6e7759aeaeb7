/*
 * Converts HistoryElectricVehicleSession objects to and from JSON objects with Moshi. Reading
 * matches each key against a fixed list of twelve names and passes the value to a per-type
 * delegate adapter, which is fetched once from the Moshi instance at construction. Results wait in
 * local variables until the object closes, and only then is the session built. Only chargedDate
 * and financialTransactionId may be null or absent. Any other field that is JSON null fails at
 * once, and one that is absent fails after the object ends. Writing emits all twelve keys in the
 * same fixed order.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.electricvehicle_legacy.models.LegacyElectricVehicleSessionStatus
import com.solvezo.empark.data.api.electricvehicle_legacy.models.Meter
import com.solvezo.empark.data.api.electricvehicle_legacy.models.UnitPrice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryElectricVehicleSessionJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryElectricVehicleSession>() {

    /**
     * selectName returns the position of the matched name in this list, so the branch numbers in
     * fromJson must follow this order; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "chargedDate",
        "financialTransactionId",
        "id",
        "contextId",
        "referenceDate",
        "startDate",
        "endDate",
        "cost",
        "unit",
        "unitPrice",
        "status"
    )

    private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
        moshi.adapter(HistoryProductType::class.java, emptySet(), "type")

    /**
     * This is typed nullable, so its result is stored without a null check, unlike apiDateAdapter
     * below, which reads the same ApiDate class.
     */
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(
        ApiDate::class.java,
        emptySet(), "chargedDate"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "financialTransactionId")

    /**
     * This is shared by id and contextId; both are non-null, so each read is followed by its own
     * null check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This is shared by referenceDate, startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> =
        moshi.adapter(ApiDate::class.java, emptySet(), "referenceDate")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(), "cost")

    private val meterAdapter: JsonAdapter<Meter> = moshi.adapter(Meter::class.java, emptySet(), "unit")

    private val unitPriceAdapter: JsonAdapter<UnitPrice> =
        moshi.adapter(UnitPrice::class.java, emptySet(), "unitPrice")

    private val legacyElectricVehicleSessionStatusAdapter:
        JsonAdapter<LegacyElectricVehicleSessionStatus> = moshi.adapter(
        LegacyElectricVehicleSessionStatus::class.java,
        emptySet(),
        "status"
    )

    override fun toString(): String {
        // The builder's argument is only its starting capacity; the result is always
        // "GeneratedJsonAdapter(HistoryElectricVehicleSession)".
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("HistoryElectricVehicleSession")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): HistoryElectricVehicleSession {
        reader.beginObject()
        // Every slot starts null, so "not seen yet" and "seen as JSON null" look the same here;
        // the required fields reject JSON null inside the loop so that null at the end can only
        // mean absent.
        var type: HistoryProductType? = null
        var chargedDate: ApiDate? = null
        var financialTransactionId: String? = null
        var id: String? = null
        var contextId: String? = null
        var referenceDate: ApiDate? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var cost: Price? = null
        var unit: Meter? = null
        var unitPrice: UnitPrice? = null
        var status: LegacyElectricVehicleSessionStatus? = null
        while (reader.hasNext()) {
            // Each branch just assigns, so if a key appears twice the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field throws unexpectedNull right away, before
                    // the rest of the object is read.
                    type = historyProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                // An explicit null and a missing key both leave chargedDate null.
                1 -> chargedDate = nullableApiDateAdapter.fromJson(reader)
                2 -> financialTransactionId = nullableStringAdapter.fromJson(reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                4 -> contextId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contextId",
                    "contextId",
                    reader
                )
                5 -> referenceDate = apiDateAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "referenceDate",
                    "referenceDate",
                    reader
                )
                6 -> startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startDate",
                    "startDate",
                    reader
                )
                7 -> endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endDate",
                    "endDate",
                    reader
                )
                8 -> cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cost",
                    "cost",
                    reader
                )
                9 -> unit = meterAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unit",
                    "unit",
                    reader
                )
                10 -> unitPrice =
                    unitPriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unitPrice",
                        "unitPrice",
                        reader
                    )
                11 -> status = legacyElectricVehicleSessionStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed after skipping the name; otherwise the next
                    // selectName would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is consumed, in argument order.
        // For example, {"id":"a"} reports "type" as missing, even though nine other required
        // fields are missing too.
        reader.endObject()
        return HistoryElectricVehicleSession(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            chargedDate = chargedDate,
            financialTransactionId = financialTransactionId,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            contextId = contextId ?: throw Util.missingProperty("contextId", "contextId", reader),
            referenceDate = referenceDate ?: throw Util.missingProperty("referenceDate", "referenceDate", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
            unitPrice = unitPrice ?: throw Util.missingProperty("unitPrice", "unitPrice", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HistoryElectricVehicleSession?
    ) {
        // Unlike fromJson, which never returns null, this refuses a null value; callers that need
        // to write null must use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All names are written, including those for the two nullable fields, so how a null
        // chargedDate or financialTransactionId appears depends on the delegate adapters.
        writer.beginObject()
        writer.name("type")
        historyProductTypeAdapter.toJson(writer, value_.type)
        writer.name("chargedDate")
        nullableApiDateAdapter.toJson(writer, value_.chargedDate)
        writer.name("financialTransactionId")
        nullableStringAdapter.toJson(writer, value_.financialTransactionId)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("contextId")
        stringAdapter.toJson(writer, value_.contextId)
        writer.name("referenceDate")
        apiDateAdapter.toJson(writer, value_.referenceDate)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("unit")
        meterAdapter.toJson(writer, value_.unit)
        writer.name("unitPrice")
        unitPriceAdapter.toJson(writer, value_.unitPrice)
        writer.name("status")
        legacyElectricVehicleSessionStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
