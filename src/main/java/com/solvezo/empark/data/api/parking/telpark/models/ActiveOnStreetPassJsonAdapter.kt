/*
 * Converts JSON objects to ActiveOnStreetPass and back. A fixed options table maps each known key
 * to an index, and fromJson reads each value into a nullable local. Required fields reject an
 * explicit null as soon as they are read. After the object closes, any absent required field is
 * reported. positionId and discount are optional: null or absent both leave them null. toJson
 * writes all nine keys in table order, using the same adapters as reading.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import java.io.IOException
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActiveOnStreetPassJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveOnStreetPass>() {
    /**
     * Each name's position (0 to 8) is the index matched in the when below, so the two must stay
     * in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "plates", "startDate", "endDate", "positionId", "description", "cost", "discount")

    /**
     * Shared by id and description, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> = moshi.adapter(ParkingProductType::class.java, emptySet(), "type")

    /**
     * Types.newParameterizedType describes List<Plate>, so each array element is decoded by
     * Moshi's Plate adapter.
     */
    private val listOfPlateAdapter: JsonAdapter<List<Plate>> = moshi.adapter(Types.newParameterizedType(List::class.java, Plate::class.java), emptySet(), "plates")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(), "startDate")

    /**
     * Typed as nullable so that a null read for positionId is kept, instead of being rejected as
     * it is for id and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "positionId")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(), "cost")

    private val nullableParkingPassDiscountAdapter: JsonAdapter<ParkingPassDiscount?> = moshi.adapter(ParkingPassDiscount::class.java, emptySet(), "discount")

    /**
     * The capacity of 40 is exact: 21 characters for the prefix, 18 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ActiveOnStreetPass").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ActiveOnStreetPass {
        reader.beginObject()
        var id: String? = null
        var type: ParkingProductType? = null
        var plates: List<Plate>? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var positionId: String? = null
        var description: String? = null
        var cost: Price? = null
        var discount: ParkingPassDiscount? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any required field throws unexpectedNull here, before the rest
                // of the object is read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = parkingProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> plates = listOfPlateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plates", "plates", reader)
                3 -> startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                4 -> endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                // No null check here: a JSON null simply stores null, the same as leaving the key
                // out.
                5 -> positionId = nullableStringAdapter.fromJson(reader)
                6 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                7 -> cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                // discount follows the same rule as positionId, so a null or absent value yields
                // no discount.
                8 -> discount = nullableParkingPassDiscountAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key has its name and value skipped so later keys still line up.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seven required fields are checked in declaration order, and only the first missing one
        // is reported. An empty plates array passes, because only its absence fails.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (plates == null) throw Util.missingProperty("plates", "plates", reader)
        if (startDate == null) throw Util.missingProperty("startDate", "startDate", reader)
        if (endDate == null) throw Util.missingProperty("endDate", "endDate", reader)
        if (description == null) throw Util.missingProperty("description", "description", reader)
        if (cost == null) throw Util.missingProperty("cost", "cost", reader)
        // positionId and discount go through as read, possibly null, since they have no
        // missing-property check.
        return ActiveOnStreetPass(id, type, plates, startDate, endDate, positionId, description, cost, discount)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ActiveOnStreetPass?) {
        // A null pass cannot be written here; a nullSafe() wrapper would handle null before this
        // adapter is called.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.name("plates")
        listOfPlateAdapter.toJson(writer, value_.plates)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("positionId")
        // A null positionId is handed to the adapter as is; whether its key then appears depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.positionId)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("discount")
        // discount is written the same way as positionId, so the same serializeNulls rule applies
        // when it is null.
        nullableParkingPassDiscountAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }
}
