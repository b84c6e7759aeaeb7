/*
 * Converts EOSBipDriveLoginResponse to and from a JSON object whose single key obes holds an array
 * of EOSBipDriveOBE. In both directions the list is handed to an adapter that Moshi builds for
 * List<EOSBipDriveOBE>.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSBipDriveLoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSBipDriveLoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("obes")

  /**
   * The parameterized type keeps the element type, so each element is decoded as an
   * EOSBipDriveOBE.
   */
  private val listOfEOSBipDriveOBEAdapter: JsonAdapter<List<EOSBipDriveOBE>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EOSBipDriveOBE::class.java),
      emptySet(), "obes")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EOSBipDriveLoginResponse").append(')') }

  public override fun fromJson(reader: JsonReader): EOSBipDriveLoginResponse {
    var obes_: List<EOSBipDriveOBE>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null obes value throws here; an empty array is accepted and yields an empty list.
        0 -> obes_ = listOfEOSBipDriveOBEAdapter.fromJson(reader) ?: throw Util.unexpectedNull("obes",
            "obes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing obes key throws, so a response without it never produces an object.
    return EOSBipDriveLoginResponse(
        obes = obes_ ?: throw Util.missingProperty("obes", "obes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSBipDriveLoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("obes")
    listOfEOSBipDriveOBEAdapter.toJson(writer, value_.obes)
    writer.endObject()
  }
}
