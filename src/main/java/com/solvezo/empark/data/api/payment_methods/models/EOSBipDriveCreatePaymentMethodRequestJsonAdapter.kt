/*
 * Converts EOSBipDriveCreatePaymentMethodRequest to and from a JSON object with keys username,
 * password and pan. fromJson reads the keys in any order and matches each one by its index in the
 * options table. It builds the object only after endObject. toJson writes all three keys in a
 * fixed order, and one shared String adapter serves every field.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSBipDriveCreatePaymentMethodRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSBipDriveCreatePaymentMethodRequest>() {
  /**
   * The index order here (0 username, 1 password, 2 pan) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "pan")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("EOSBipDriveCreatePaymentMethodRequest").append(')')
      }

  public override fun fromJson(reader: JsonReader): EOSBipDriveCreatePaymentMethodRequest {
    var username_: String? = null
    var password_: String? = null
    var pan_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws at once instead of being stored; if a key
        // repeats, its last value wins.
        0 -> username_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> password_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        2 -> pan_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pan", "pan",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader on the next key, so unknown
          // keys are dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction throws missingProperty
    // naming that key.
    return EOSBipDriveCreatePaymentMethodRequest(
        username = username_ ?: throw Util.missingProperty("username", "username", reader),
        password = password_ ?: throw Util.missingProperty("password", "password", reader),
        pan = pan_ ?: throw Util.missingProperty("pan", "pan", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSBipDriveCreatePaymentMethodRequest?) {
    // Only a null root object is refused here; the fields are non-null by type.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("pan")
    stringAdapter.toJson(writer, value_.pan)
    writer.endObject()
  }
}
