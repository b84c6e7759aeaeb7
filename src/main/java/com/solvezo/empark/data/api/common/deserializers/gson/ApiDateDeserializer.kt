/*
 * Lets Gson turn a JSON string into an ApiDate through ApiBodyDeserialize.dateFrom, so date
 * parsing rules sit in one place. The return type is nullable, so a field may be set to null.
 */
package com.solvezo.empark.data.api.common.deserializers.gson

import com.solvezo.empark.data.api.common.deserializers.common.ApiBodyDeserialize
import com.solvezo.empark.data.api.common.models.ApiDate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class ApiDateDeserializer : JsonDeserializer<ApiDate> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApiDate? =
          ApiBodyDeserialize.dateFrom(json.asString)

}
