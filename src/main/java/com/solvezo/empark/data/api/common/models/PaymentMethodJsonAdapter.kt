/*
 * Reads and writes PaymentMethod as a JSON object with "id", "documentId", "description" and
 * "type". id and documentId share one non-null String adapter, description uses a nullable one,
 * and type goes through moshi's adapter for the Type enum. fromJson gathers values into locals in
 * any key order and skips unknown keys. It then enforces the required fields after the object
 * closes.
 */
package com.solvezo.empark.data.api.common.models

import com.solvezo.empark.data.api.common.models.PaymentMethod.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PaymentMethodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "documentId", "description",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Typed nullable so that description alone may be null; fromJson applies no null check to it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

  /**
   * Capacity 35 is 21 for the prefix, 13 for "PaymentMethod" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaymentMethod").append(')') }

  public override fun fromJson(reader: JsonReader): PaymentMethod {
    var id: String? = null
    var documentId: String? = null
    var description: String? = null
    var type: Type? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> documentId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("documentId",
            "documentId", reader)
        // An absent key and an explicit null both leave description null, and neither is an error.
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in constructor-argument order, so if both id and type are missing, the error
    // names id.
    return PaymentMethod(
        id = id ?: throw missingProperty("id", "id", reader),
        documentId = documentId ?: throw missingProperty("documentId", "documentId", reader),
        description = description,
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
