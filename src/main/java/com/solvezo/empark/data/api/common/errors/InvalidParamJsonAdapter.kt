/*
 * Reads and writes InvalidParam as a JSON object with the keys "name", "reason" and "userMessage",
 * using one shared String adapter for all three. While reading, unknown keys are skipped and an
 * explicit JSON null fails at once. A key that never appeared fails after the object closes.
 * Writing emits all three keys in a fixed order.
 */
package com.solvezo.empark.data.api.common.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvalidParamJsonAdapter(moshi: Moshi) : JsonAdapter<InvalidParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "reason", "userMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("InvalidParam").append(')') }

  override fun fromJson(reader: JsonReader): InvalidParam {
    reader.beginObject()
    var name: String? = null
    var reason: String? = null
    var userMessage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          // An explicit JSON null throws unexpectedNull straight away, naming both the property
          // and the JSON key.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          reason = stringAdapter.fromJson(reader)
          if (reason == null) {
            throw Util.unexpectedNull("reason", "reason", reader)
          }
        }
        2 -> {
          userMessage = stringAdapter.fromJson(reader)
          if (userMessage == null) {
            throw Util.unexpectedNull("userMessage", "userMessage",
                reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only after endObject, so an absent key is reported as missing rather than null; e.g.
    // {"name":"a","reason":"b"} fails on userMessage.
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (reason == null) {
      throw Util.missingProperty("reason", "reason", reader)
    }
    if (userMessage == null) {
      throw Util.missingProperty("userMessage", "userMessage", reader)
    }
    return InvalidParam(
        name = name,
        reason = reason,
        userMessage = userMessage
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvalidParam?) {
    // Only a non-null value can be written; a null throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.name("userMessage")
    stringAdapter.toJson(writer, value_.userMessage)
    writer.endObject()
  }
}
