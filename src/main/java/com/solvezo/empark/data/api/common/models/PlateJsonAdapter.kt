/*
 * Converts Plate to and from a JSON object with a required non-null "id" string and an optional
 * "type" handled by moshi's PlateType adapter. Keys may come in any order, and unknown ones are
 * skipped. Only id is checked for null or absence.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PlateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Plate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Declared nullable: fromJson stores whatever this returns without a null check, and a missing
   * key also leaves type null.
   */
  private val nullablePlateTypeAdapter: JsonAdapter<PlateType?> = moshi.adapter(PlateType::class.java,
      emptySet(), "type")

  /**
   * Capacity 27 is 21 for the prefix, 5 for "Plate" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Plate").append(')') }

  public override fun fromJson(reader: JsonReader): Plate {
    var id: String? = null
    var type: PlateType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = nullablePlateTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Plate(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Plate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullablePlateTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
