/*
 * Moshi adapter that reads and writes ApiDate as a UTC date string, with JSON null mapped to
 * Kotlin null in both directions.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.solvezo.empark.data.api.common.models.ApiDate
import unnamed.DateTimeFormats
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

class ApiDateAdapter : JsonAdapter<ApiDate>() {
    @FromJson
    @Throws(JsonDataException::class, IOException::class)
    override fun fromJson(reader: JsonReader) =
        if (reader.peek() != JsonReader.Token.NULL) {
            // A parse exception and a null parser result both end in the same JsonDataException,
            // for any malformed date.
            val date = try {
                DateTimeFormats.DateParser.parseUtcDate(reader.nextString())
            } catch (e: Exception) {
                null
            } ?: throw JsonDataException("ApiDate is not in the correct format")

            ApiDate(date)
        } else {
            // Consumes the null token so the reader moves on to the next value.
            reader.nextNull<Any>()
            null
        }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ApiDate?) {
        writer.value(value?.toString())
    }
}
