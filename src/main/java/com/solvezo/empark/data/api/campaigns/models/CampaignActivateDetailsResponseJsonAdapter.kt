/*
 * Converts CampaignActivateDetailsResponse to and from JSON with Moshi. fromJson reads the
 * object's members in any order into nullable locals and builds the response only once the object
 * ends. toJson writes both fields back in a fixed order, active then id.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CampaignActivateDetailsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CampaignActivateDetailsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "active")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * 53 is the exact length of the text built here.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CampaignActivateDetailsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CampaignActivateDetailsResponse {
    var active: Boolean? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the order of names in options: 0 is active and 1 is id. If a name repeats,
      // its last value is kept.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once, before the rest of the
          // object is read.
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CampaignActivateDetailsResponse(
        active = active ?: throw Util.missingProperty("active", "active", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CampaignActivateDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
