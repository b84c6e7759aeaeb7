/*
 * Converts EventsChannelResponse to and from a JSON object that has one required string field,
 * channelId. Reading walks the object's names and matches each one against a prebuilt options
 * table. Any unknown name is skipped, and reading fails if channelId is null or absent. Writing
 * emits the same single field.
 */
package com.solvezo.empark.data.api.events_channel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventsChannelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventsChannelResponse>() {
  /**
   * The name indexes that selectName returns follow this order, so channelId is index 0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channelId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "channelId")

  override fun toString(): String {
    return "GeneratedJsonAdapter(EventsChannelResponse)".toString()
  }

  override fun fromJson(reader: JsonReader): EventsChannelResponse {
    reader.beginObject()
    var channelId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip both its name and value
          reader.skipName()
          reader.skipValue()
          continue
        }

        0 -> {
          channelId = stringAdapter.fromJson(reader)
          if (channelId == null) {
            // An explicit JSON null is rejected here, separately from the absent-field check after
            // the loop.
            throw Util.unexpectedNull("channelId", "channelId", reader)
          }
        }
      }
    }
    reader.endObject()
    if (channelId == null) {
      throw Util.missingProperty("channelId", "channelId", reader)
    }
    return EventsChannelResponse(channelId)
  }

  override fun toJson(writer: JsonWriter, value_: EventsChannelResponse?) {
    // Null is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("channelId")
    stringAdapter.toJson(writer, value_.channelId)
    writer.endObject()
  }
}
