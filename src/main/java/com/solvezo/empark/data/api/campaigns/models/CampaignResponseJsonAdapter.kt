/*
 * Converts JSON objects to and from CampaignResponse using Moshi. fromJson matches each property
 * name against a fixed name list and decodes its value with the adapter for that type into a
 * nullable local. Only after the object closes does it build the result, failing on any required
 * property that is absent. toJson writes the seven properties back in a fixed order through the
 * same adapters.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CampaignResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CampaignResponse>() {
  /**
   * selectName returns a name's position in this list, so the order here must match branches 0 to
   * 6 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "subtitle",
      "description", "active", "resources")

  /**
   * One String adapter serves id, title, subtitle and description; the "id" label is only the name
   * passed at creation.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val campaignTypeAdapter: JsonAdapter<CampaignType> =
      moshi.adapter(CampaignType::class.java, emptySet(), "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  private val campaignResourcesAdapter: JsonAdapter<CampaignResources> =
      moshi.adapter(CampaignResources::class.java, emptySet(), "resources")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("CampaignResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CampaignResponse {
    reader.beginObject()
    // Each local stays null until its key is read, so a null after the loop means the key never
    // appeared. A repeated key simply overwrites the earlier value.
    var id: String? = null
    var type: CampaignType? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var active: Boolean? = null
    var resources: CampaignResources? = null
    while (reader.hasNext()) {
      // Names not in options give -1.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip its name and value.
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present with a JSON null fails here with unexpectedNull, while an absent
        // key fails later with missingProperty. For example, {"id":null} fails at this line, and
        // {} fails when the result is built.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = campaignTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> title = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("title", "title", reader)
        3 -> subtitle = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
        4 -> description = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        // active is the only property with no null check, so a JSON null or a missing key leaves
        // it null.
        5 -> active = nullableBooleanAdapter.fromJson(reader)
        6 -> resources = campaignResourcesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("resources", "resources", reader)
        else -> {
        }
      }
    }
    // Required properties are checked only after the whole object has been consumed.
    reader.endObject()
    return CampaignResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        active = active,
        resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CampaignResponse?) {
    if (value_ == null) {
      // A null value is rejected here, so callers must wrap this adapter with nullSafe() to write
      // nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    this.campaignTypeAdapter.toJson(writer, value_.type)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    this.stringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    this.stringAdapter.toJson(writer, value_.description)
    writer.name("active")
    // active is written even when null, so its name always appears in the output.
    this.nullableBooleanAdapter.toJson(writer, value_.active)
    writer.name("resources")
    this.campaignResourcesAdapter.toJson(writer, value_.resources)
    writer.endObject()
  }
}
