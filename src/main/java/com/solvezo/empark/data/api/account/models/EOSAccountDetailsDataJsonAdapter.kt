/*
 * Reads and writes EOSAccountDetailsData as a JSON object with the keys address, city and zipCode.
 * Each value goes through Moshi's nullable String adapter. When reading, every field starts as
 * null and unknown keys are skipped, so any missing key yields null. Writing emits the three names
 * in a fixed order and throws on a null object.
 */
package com.solvezo.empark.data.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EOSAccountDetailsDataJsonAdapter(moshi: Moshi) : JsonAdapter<EOSAccountDetailsData>() {
  /**
   * Positions 0, 1 and 2 of these names are the indices the when in fromJson matches on, so their
   * order must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "city", "zipCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  /**
   * The capacity 43 is the exact length of "GeneratedJsonAdapter(EOSAccountDetailsData)": 21 + 21
   * + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EOSAccountDetailsData").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSAccountDetailsData {
    reader.beginObject()

    var address: String? = null
    var city: String? = null
    var zipCode: String? = null

    while (reader.hasNext()) {
      // For {"city":"X","extra":1}, "city" matches index 1 and "extra" returns -1 and is skipped,
      // which gives address null, city "X" and zipCode null.
      when (reader.selectName(options)) {
        0 -> address = nullableStringAdapter.fromJson(reader)
        1 -> city = nullableStringAdapter.fromJson(reader)
        2 -> zipCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // If a key appears twice, the later value wins, because each match overwrites the local
    // variable.
    return EOSAccountDetailsData(
      address = address,
      city = city,
      zipCode = zipCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: EOSAccountDetailsData?) {
    // A null object can't be written directly; callers need the nullSafe wrapper to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }
}
