package com.solvezo.empark.data.api.common.deserializers.gson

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
 * Handles both directions. It writes the type's value string, and reads the type whose value
 * matches the string, an unknown string as DEFAULT (as ApiErrorTypeAdapter does).
 */
class ApiErrorTypeDeserializer : JsonSerializer<ApiErrorType>, JsonDeserializer<ApiErrorType> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement,
                           typeOfT: Type,
                           context: JsonDeserializationContext): ApiErrorType =
          ApiErrorType.values().firstOrNull { it.value == json.asString } ?: ApiErrorType.DEFAULT

  /**
   * A null source is written as DEFAULT's value, so JSON null is never emitted.
   */
  override fun serialize(src: ApiErrorType?,
                         typeOfSrc: Type?,
                         context: JsonSerializationContext?): JsonElement =
          JsonPrimitive(src?.value ?: ApiErrorType.DEFAULT.value)

}
