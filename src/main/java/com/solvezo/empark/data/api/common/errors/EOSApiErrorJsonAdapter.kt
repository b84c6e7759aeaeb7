/*
 * Parses the EOS error body into an EOSApiError by hand with Moshi's JsonReader and writes back
 * only type and message. fromJson reads the top-level object once, picking known keys by index;
 * readMeta steps into the nested meta object for its display_message. Unknown keys are skipped,
 * and JSON nulls become null fields.
 */
package com.solvezo.empark.data.api.common.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Moshi adapter of the EOS error body {"type", "message", "display_message", "meta": {"display_message"}} (the keys
 * the older rest/EOSError reads); EOSApiError has no primary constructor, so the reflective Kotlin adapter can't make
 * one. Moshi finds this class by the @JsonClass(generateAdapter = true) of EOSApiError.
 */
class EOSApiErrorJsonAdapter : JsonAdapter<EOSApiError>() {
  /**
   * The when in fromJson matches these indices 0 to 3 in this order, so reordering the names would
   * swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "message", "meta", "display_message")

  private val metaOptions: JsonReader.Options = JsonReader.Options.of("display_message")

  override fun fromJson(reader: JsonReader): EOSApiError {
    var type: String? = null
    var message: String? = null
    var meta: EOSApiError.MetaObject? = null
    var displayMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = reader.nextStringOrNull()
        1 -> message = reader.nextStringOrNull()
        2 -> meta = readMeta(reader)
        3 -> displayMessage = reader.nextStringOrNull()
        else -> {
          // Skipping the name and then its value leaves the reader at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSApiError(type, message, meta, displayMessage)
  }

  private fun readMeta(reader: JsonReader): EOSApiError.MetaObject? {
    // A JSON null meta gives null, not an empty MetaObject.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    val meta = EOSApiError.MetaObject()
    reader.beginObject()
    while (reader.hasNext()) {
      if (reader.selectName(metaOptions) == 0) {
        meta.display_message = reader.nextStringOrNull()
      } else {
        reader.skipName()
        reader.skipValue()
      }
    }
    reader.endObject()
    return meta
  }

  /**
   * nextString throws on a null token, so a null is consumed with nextNull instead.
   */
  private fun JsonReader.nextStringOrNull(): String? =
    if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

  override fun toJson(writer: JsonWriter, value_: EOSApiError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // meta and display_message are not written, so a read-then-write round trip loses them.
    writer.beginObject()
    writer.name("type").value(value_.type)
    writer.name("message").value(value_.message)
    writer.endObject()
  }
}
