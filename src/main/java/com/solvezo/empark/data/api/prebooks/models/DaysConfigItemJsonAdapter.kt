/*
 * Reads and writes DaysConfigItem JSON by handing each field to a nested adapter that is taken
 * from the Moshi instance at construction. fromJson passes over the object's keys once, matching
 * each against a precomputed name table and keeping its value in a local, then checks the required
 * fields and builds the item. toJson writes all five keys in a fixed order. date and isAvailable
 * are required and non-null, while the other three stay null when absent.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import com.solvezo.empark.data.api.common.models.Price

import com.squareup.moshi.internal.Util

class DaysConfigItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DaysConfigItem>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is date, and so on up to 4
     * for maximumStayDays.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "isAvailable",
            "oneDayPrice", "minimumStayDays", "maximumStayDays")

    private val apiDateNoTimeAdapter: JsonAdapter<ApiDateNoTime> =
            moshi.adapter(ApiDateNoTime::class.java, emptySet(),
            "date")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isAvailable")

    private val nullablePriceAdapter: JsonAdapter<Price?> =
            moshi.adapter(Price::class.java, emptySet(),
            "oneDayPrice")

    /**
     * Shared by minimumStayDays and maximumStayDays; the boxed Int type lets a JSON null become a
     * Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "minimumStayDays")

    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter(").append("DaysConfigItem").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): DaysConfigItem {
        var date: ApiDateNoTime? = null
        var isAvailable: Boolean? = null
        var oneDayPrice: Price? = null
        var minimumStayDays: Int? = null
        var maximumStayDays: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys that are not in options; the key and its value are
            // then skipped, so extra fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, apart from the
                    // missing-key check that runs after the loop.
                    date = apiDateNoTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                            reader)
                }
                1 -> {
                    isAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAvailable",
                            "isAvailable", reader)
                }
                2 -> oneDayPrice = nullablePriceAdapter.fromJson(reader)
                3 -> minimumStayDays = nullableIntAdapter.fromJson(reader)
                4 -> maximumStayDays = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys throw only here, after the whole object has been read; for example
        // {"isAvailable":true} fails on date.
        return DaysConfigItem(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable",
                    reader),
            oneDayPrice = oneDayPrice,
            minimumStayDays = minimumStayDays,
            maximumStayDays = maximumStayDays
        )
    }

    override fun toJson(writer: JsonWriter, value_: DaysConfigItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        apiDateNoTimeAdapter.toJson(writer, value_.date)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("oneDayPrice")
        nullablePriceAdapter.toJson(writer, value_.oneDayPrice)
        writer.name("minimumStayDays")
        nullableIntAdapter.toJson(writer, value_.minimumStayDays)
        writer.name("maximumStayDays")
        nullableIntAdapter.toJson(writer, value_.maximumStayDays)
        writer.endObject()
    }
}
