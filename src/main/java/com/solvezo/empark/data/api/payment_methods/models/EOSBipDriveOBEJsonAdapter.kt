/*
 * Converts EOSBipDriveOBE to and from JSON with keys creation_date, pan, client_code and state,
 * all nullable. fromJson tracks which keys appeared in a bit mask. It calls the constructor
 * directly when all four are present; otherwise it uses the defaults constructor, found by
 * reflection and cached. The date goes through the adapter Moshi supplies for EOSDateObject, and
 * the strings share one nullable String adapter.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSBipDriveOBEJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSBipDriveOBE>() {
  /**
   * Indexes 0–3 correspond to bits 0–3 of mask0 in fromJson, so reordering the keys here means
   * changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("creation_date", "pan",
      "client_code", "state")

  private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
      moshi.adapter(EOSDateObject::class.java, emptySet(), "creation_date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pan")

  /**
   * Cached reflective constructor; volatile so other threads see the stored value, and a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EOSBipDriveOBE>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EOSBipDriveOBE").append(')') }

  public override fun fromJson(reader: JsonReader): EOSBipDriveOBE {
    var creation_date_: EOSDateObject? = null
    var pan_: String? = null
    var client_code_: String? = null
    var state_: String? = null
    // All bits start set, and each key read clears one: creation_date bit 0, pan bit 1,
    // client_code bit 2, state bit 3. For example, an object with only creation_date and state
    // ends at -1 and -2 and -9 = 0xfffffff6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          creation_date_ = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          pan_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          client_code_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          state_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were read, even if some values were JSON null, so no defaults
    // are needed.
    if (mask0 == 0xfffffff0.toInt()) {
      return EOSBipDriveOBE(
          creation_date = creation_date_,
          pan = pan_,
          client_code = client_code_,
          state = state_
      )
    } else {
      // The looked-up signature is EOSDateObject, three Strings, the int mask, then the marker; it
      // must match the class's parameters.
      val localConstructor: Constructor<EOSBipDriveOBE> = this.constructorRef ?:
          EOSBipDriveOBE::class.java.getDeclaredConstructor(EOSDateObject::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits make the constructor use the null defaults for the keys that were absent; the
      // final null fills the marker argument.
      return localConstructor.newInstance(
          creation_date_,
          pan_,
          client_code_,
          state_,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EOSBipDriveOBE?) {
    // A null root is refused; a nullable value must be wrapped with nullSafe before writing.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the four fields in declaration order through the same adapters used for reading.
    writer.beginObject()
    writer.name("creation_date")
    nullableEOSDateObjectAdapter.toJson(writer, value_.creation_date)
    writer.name("pan")
    nullableStringAdapter.toJson(writer, value_.pan)
    writer.name("client_code")
    nullableStringAdapter.toJson(writer, value_.client_code)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
