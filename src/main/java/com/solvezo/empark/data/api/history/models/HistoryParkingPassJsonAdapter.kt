/*
 * Converts HistoryParkingPass values to and from JSON objects with Moshi, handing each property to
 * a per-type adapter fetched once in the constructor. fromJson reads keys in any order into
 * nullable locals, matching names by their index in the options table. Only after the object
 * closes does it check that every required property arrived. So an explicit null on a required key
 * fails at once, while a missing key fails at the end. toJson writes all thirteen keys in one
 * fixed order, passing nullable values to their adapters instead of skipping the key.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Every delegate adapter is requested from moshi during construction, so a type with no registered
 * adapter makes construction throw, not the first parse.
 */
class HistoryParkingPassJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryParkingPass>() {

    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on it. Inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "chargedDate",
        "financialTransactionId",
        "id",
        "eosPositionId",
        "plates",
        "referenceDate",
        "startDate",
        "endDate",
        "description",
        "price",
        "cost",
        "discount"
    )

    /**
     * The third argument is only a field name that Moshi uses in error messages when the lookup
     * fails.
     */
    private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
        moshi.adapter(HistoryProductType::class.java, setOf(), "type")

    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
        moshi.adapter(ApiDate::class.java, setOf(), "chargedDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "financialTransactionId")

    /**
     * This is the same String lookup as nullableStringAdapter; only the declared Kotlin type
     * differs, so fromJson enforces non-null itself with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "id")

    /**
     * newParameterizedType builds the List<Plate> type, so Moshi supplies a collection adapter
     * that delegates each element to Plate's adapter.
     */
    private val listOfPlateAdapter: JsonAdapter<List<Plate>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Plate::class.java),
            setOf(),
            "plates"
        )

    /**
     * Shared by referenceDate, startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> =
        moshi.adapter(ApiDate::class.java, setOf(), "referenceDate")

    /**
     * Shared by price and cost.
     */
    private val priceAdapter: JsonAdapter<Price> =
        moshi.adapter(Price::class.java, setOf(), "price")

    private val nullableParkingPassDiscountAdapter: JsonAdapter<ParkingPassDiscount?> =
        moshi.adapter(ParkingPassDiscount::class.java, setOf(), "discount")

    /**
     * 40 is only the builder's initial capacity.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("HistoryParkingPass")
            append(')')
        }

    override fun fromJson(reader: JsonReader): HistoryParkingPass {
        // Null here means the key has not been seen yet; if a key appears twice, the later value
        // overwrites the earlier one.
        var historyProductType: HistoryProductType? = null
        var apiDate: ApiDate? = null
        var transactionId: String? = null
        var id: String? = null
        var eosId: String? = null
        var plates: List<Plate>? = null
        var referenceDate: ApiDate? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var description: String? = null
        var price: Price? = null
        var cost: Price? = null
        var discount: ParkingPassDiscount? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName compares the next name with options and returns its index, or -1 for any
            // name not listed.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null on a required key throws immediately, naming the key
                    // and the reader's current path.
                    historyProductType = this.historyProductTypeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("type", "type", reader)
                }
                // chargedDate, financialTransactionId and discount may be null or absent, so their
                // values are stored as read.
                1 -> apiDate = this.nullableApiDateAdapter.fromJson(reader)
                2 -> transactionId = this.nullableStringAdapter.fromJson(reader)
                3 -> id = this.stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                4 -> {
                    eosId = this.stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("eosPositionId", "eosPositionId", reader)
                    // continue only starts the next loop iteration, which every other branch also
                    // reaches after its when arm.
                    continue
                }
                5 -> plates = this.listOfPlateAdapter.fromJson(reader)
                    ?: throw unexpectedNull("plates", "plates", reader)
                6 -> referenceDate = this.apiDateAdapter.fromJson(reader)
                    ?: throw unexpectedNull("referenceDate", "referenceDate", reader)
                7 -> startDate = this.apiDateAdapter.fromJson(reader)
                    ?: throw unexpectedNull("startDate", "startDate", reader)
                8 -> endDate = this.apiDateAdapter.fromJson(reader)
                    ?: throw unexpectedNull("endDate", "endDate", reader)
                9 -> description = this.stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("description", "description", reader)
                10 -> price = priceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                11 -> cost = priceAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost", reader)
                12 -> discount = this.nullableParkingPassDiscountAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    // For an unknown name, selectName does not consume it, so skipName and then
                    // skipValue drop the whole pair, nested objects or arrays included.
                    reader.skipValue()
                }
            }
        }
        // endObject requires the reader to be at the object's closing brace, which the loop
        // guarantees by exiting only when hasNext is false.
        reader.endObject()

        // Required properties are checked only here, in constructor-argument order. For example,
        // an object lacking both "plates" and "cost" parses fully and then throws missingProperty
        // for "plates".
        return HistoryParkingPass(
            historyProductType
            ?: throw missingProperty("type", "type", reader),
            apiDate,
            transactionId,
            id ?: throw missingProperty("id", "id", reader),
            eosId ?: throw missingProperty("eosPositionId", "eosPositionId", reader),
            plates ?: throw missingProperty("plates", "plates", reader),
            referenceDate ?: throw missingProperty("referenceDate", "referenceDate", reader),
            startDate ?: throw missingProperty("startDate", "startDate", reader),
            endDate ?: throw missingProperty("endDate", "endDate", reader),
            description ?: throw missingProperty("description", "description", reader),
            price ?: throw missingProperty("price", "price", reader),
            cost ?: throw missingProperty("cost", "cost", reader),
            discount
        )
    }

    /**
     * A top-level null is rejected; wrapping the adapter in nullSafe handles null before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: HistoryParkingPass?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // For nullable properties, the delegate adapter writes a JSON null, and whether that null
        // is kept or dropped with its name depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        this.historyProductTypeAdapter.toJson(writer, value_.type)
        writer.name("chargedDate")
        this.nullableApiDateAdapter.toJson(writer, value_.chargedDate)
        writer.name("financialTransactionId")
        this.nullableStringAdapter.toJson(writer, value_.financialTransactionId)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("eosPositionId")
        this.stringAdapter.toJson(writer, value_.eosPositionId)
        writer.name("plates")
        this.listOfPlateAdapter.toJson(writer, value_.plates)
        writer.name("referenceDate")
        this.apiDateAdapter.toJson(writer, value_.referenceDate)
        writer.name("startDate")
        this.apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        this.apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("discount")
        this.nullableParkingPassDiscountAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }
}
