/*
 * Reads and writes BsmModifiers as a JSON object with the keys details and description, delegating
 * the list and the string to adapters obtained from the Moshi instance at construction. fromJson
 * gathers each matched key into a local, skips unknown keys, and builds the object only after the
 * closing brace, so a missing or null details list throws while description may be absent or null.
 * toJson always writes both keys, with description written as JSON null when unset.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class BsmModifiersJsonAdapter(moshi: Moshi) : JsonAdapter<BsmModifiers>() {

  /**
   * The index order here matches the when branches in fromJson: 0 is details and 1 is description,
   * while selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("details",
          "description")

  override fun toString(): String = ("GeneratedJsonAdapter(" + "BsmModifiers" + ")")

  private val listOfBsmModifierItemAdapter =
      moshi.adapter<List<BsmModifierItem>>(Types.newParameterizedType(List::class.java,
          BsmModifierItem::class.java), emptySet(), "details")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "description")

  override fun fromJson(reader: JsonReader): BsmModifiers {
    var details: List<BsmModifierItem>? = null
    var description: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> details = listOfBsmModifierItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return BsmModifiers(
        details = details ?: throw Util.missingProperty("details", "details", reader),
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: BsmModifiers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("details")
    listOfBsmModifierItemAdapter.toJson(writer, value_.details)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
