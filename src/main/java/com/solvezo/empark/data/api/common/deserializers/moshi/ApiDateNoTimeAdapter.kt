/*
 * Moshi adapter that maps ApiDateNoTime to and from a date string without a time part, passing
 * JSON null through as null.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import unnamed.DateTimeFormats
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

class ApiDateNoTimeAdapter : JsonAdapter<ApiDateNoTime>() {
    @FromJson
    @Throws(JsonDataException::class, IOException::class)
    override fun fromJson(reader: JsonReader) = if (reader.peek() != JsonReader.Token.NULL) {
        // Any exception from reading, parsing or constructing is rethrown as JsonDataException, so
        // an object where a string belongs fails with this same message.
        try {
            val date = DateTimeFormats.DateParser.parseDate(reader.nextString())
            ApiDateNoTime(date)
        } catch (e: Exception) {
            throw JsonDataException("ApiDateNoTime is not in the correct format")
        }
    } else {
        reader.nextNull<Any>()
        null
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ApiDateNoTime?) {
        // Writes the date's toString, or a JSON null when value is null.
        writer.value(value?.toString())
    }
}
