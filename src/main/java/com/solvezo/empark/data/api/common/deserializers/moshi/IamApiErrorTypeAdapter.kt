package com.solvezo.empark.data.api.common.deserializers.moshi

import com.solvezo.empark.data.api.common.errors.IamApiErrorType
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

class IamApiErrorTypeAdapter : JsonAdapter<IamApiErrorType>() {
    @FromJson
    @Throws(JsonParseException::class, IOException::class)
    override fun fromJson(reader: JsonReader) =
        if (reader.peek() != JsonReader.Token.NULL) {
            try {
                // Upper-casing matches constant names regardless of input case. Kotlin's
                // uppercase() is locale-invariant, so the match does not depend on the device
                // locale.
                val name = reader.nextString().uppercase()
                // This matches on the constant name, unlike ApiErrorTypeAdapter, which matches on
                // a value field.
                IamApiErrorType.values().firstOrNull { it.name == name }
                    ?: IamApiErrorType.GENERIC
            } catch (e: JsonSyntaxException) {
                IamApiErrorType.GENERIC
            }
        } else {
            // JSON null also maps to GENERIC, so this field never deserialises as null.
            reader.nextNull<Any>()
            IamApiErrorType.GENERIC
        }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: IamApiErrorType?) {
        if (value == null || writer.jsonValue(value) == null) {
            writer.nullValue()
        }
    }
}
