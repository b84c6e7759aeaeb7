/*
 * Reads and writes a TimeTable as a JSON object with a "dayOfWeek" string and a "time" string
 * array. fromJson walks the keys in any order, stores each recognised value in a nullable local
 * and skips the rest. Only after the object is closed does it require both values to be present.
 * toJson writes both keys in the fixed order dayOfWeek, then time.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class TimeTableJsonAdapter(moshi: Moshi) : JsonAdapter<TimeTable>() {
    /**
     * selectName maps "dayOfWeek" to 0, "time" to 1 and anything else to -1, matching the when
     * branches below.
     */
    private val options = JsonReader.Options.of("dayOfWeek", "time")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "dayOfWeek")

    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "time")

    override fun fromJson(reader: JsonReader): TimeTable {
        var dayOfWeek: String? = null
        var time: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> dayOfWeek = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek", "dayOfWeek", reader)
                1 -> time = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"time":["09:00"]} has no dayOfWeek, so it gets through the loop but throws
        // missingProperty here.
        return TimeTable(
                dayOfWeek = dayOfWeek ?: throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TimeTable?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayOfWeek")
        stringAdapter.toJson(writer, value.dayOfWeek)
        writer.name("time")
        listOfStringAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("TimeTable")
        append(')')
    }
}
