package com.solvezo.empark.data.api.common.deserializers.gson

import com.solvezo.empark.data.api.common.deserializers.common.ApiBodyDeserialize
import com.solvezo.empark.data.api.common.errors.ApiErrorType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Handles both directions. It writes the type's value string, and reads through errorTypeFrom.
 */
class ApiErrorTypeDeserializer : JsonSerializer<ApiErrorType>, JsonDeserializer<ApiErrorType> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement,
                           typeOfT: Type,
                           context: JsonDeserializationContext): ApiErrorType =
          ApiBodyDeserialize.errorTypeFrom(json.asString)

  /**
   * A null source is written as DEFAULT's value, so JSON null is never emitted.
   */
  override fun serialize(src: ApiErrorType?,
                         typeOfSrc: Type?,
                         context: JsonSerializationContext?): JsonElement =
          JsonPrimitive(src?.value ?: ApiErrorType.DEFAULT.value)

}
