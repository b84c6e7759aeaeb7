/*
 * Converts EOSBipDriveLoginRequest to and from a JSON object with keys username and password.
 * fromJson fills local variables while scanning the keys and skips unknown ones. It builds the
 * object only after endObject. toJson writes both keys through one shared String adapter.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSBipDriveLoginRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSBipDriveLoginRequest>() {
  /**
   * Index 0 is username and index 1 is password; fromJson branches on these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EOSBipDriveLoginRequest").append(')') }

  public override fun fromJson(reader: JsonReader): EOSBipDriveLoginRequest {
    var username_: String? = null
    var password_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws immediately; a repeated key overwrites the earlier value.
        0 -> username_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> password_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty here, after the whole object has been
    // consumed.
    return EOSBipDriveLoginRequest(
        username = username_ ?: throw Util.missingProperty("username", "username", reader),
        password = password_ ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSBipDriveLoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in declaration order, whatever order they were read in.
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
