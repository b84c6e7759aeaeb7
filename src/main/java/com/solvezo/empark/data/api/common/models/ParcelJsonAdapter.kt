/*
 * Maps Parcel to and from a JSON object with "description" and "cost", handing the nested cost
 * object to whatever adapter moshi resolves for Price. Members may appear in any order, and
 * unknown ones are skipped. Both fields are required and non-null.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ParcelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Parcel>() {
  /**
   * The order of these names fixes the indices 0 and 1 matched by the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "cost")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "cost")

  /**
   * Capacity 28 is 21 for the prefix, 6 for "Parcel" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Parcel").append(')') }

  public override fun fromJson(reader: JsonReader): Parcel {
    var description: String? = null
    var cost: Price? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        1 -> cost = priceAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Required-field checks run only after endObject, so an absent "cost" is reported once the
    // whole object has been read.
    reader.endObject()
    return Parcel(
        description = description ?: throw missingProperty("description", "description", reader),
        cost = cost ?: throw missingProperty("cost", "cost", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Parcel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("cost")
    priceAdapter.toJson(writer, value_.cost)
    writer.endObject()
  }
}
