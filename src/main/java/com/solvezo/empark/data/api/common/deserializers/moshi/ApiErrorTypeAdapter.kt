/*
 * Moshi adapter that maps an error-type string onto ApiErrorType and never yields null: unknown
 * values, JSON null and JsonSyntaxException all give DEFAULT.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.solvezo.empark.data.api.common.errors.ApiErrorType
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

class ApiErrorTypeAdapter : JsonAdapter<ApiErrorType>() {
    @FromJson
    @Throws(JsonParseException::class, IOException::class)
    override fun fromJson(reader: JsonReader) =
        if (reader.peek() != JsonReader.Token.NULL) {
            try {
                val name = reader.nextString()
                // Matches against each entry's value field, not its enum name.
                ApiErrorType.values().firstOrNull { it.value == name }
                    ?: ApiErrorType.DEFAULT
            } catch (e: JsonSyntaxException) {
                ApiErrorType.DEFAULT
            }
        } else {
            reader.nextNull<Any>()
            ApiErrorType.DEFAULT
        }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ApiErrorType?) {
        // A null value writes a JSON null; otherwise the entry's value field is written, so
        // DEFAULT serializes as its own value.
        if (value == null || writer.jsonValue(value.value) == null) {
            writer.nullValue()
        }
    }
}
