/*
 * Reads and writes EOSFiscalData as a JSON object with keys fiscal_id and type, both handled by
 * one nullable String adapter. No presence mask is needed because the constructor always takes
 * both values, so a missing key leaves null.
 */
package com.solvezo.empark.data.api.billing.models

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EOSFiscalDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSFiscalData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fiscal_id", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Capacity 35 equals the result length: 21 for the prefix, 13 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EOSFiscalData").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSFiscalData {
    var id: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key and a JSON null give the same null field; if a key repeats, the last value
    // read wins.
    return EOSFiscalData(
        id = id,
        type = type
    )
  }

  /**
   * A null top-level value throws; null fields are still written under their keys.
   */
  override fun toJson(writer: JsonWriter, value_: EOSFiscalData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fiscal_id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
