/*
 * Reads and writes ExploreBsmRequest as a JSON object with one point field, passing the coordinate
 * itself to the EOSCoordinate adapter from the supplied Moshi. fromJson ignores unknown names and
 * requires point, and toJson writes it back under the same name.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.models.EOSCoordinate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExploreBsmRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExploreBsmRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("point")

  private val eOSCoordinateAdapter: JsonAdapter<EOSCoordinate> =
      moshi.adapter(EOSCoordinate::class.java, emptySet(), "point")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ExploreBsmRequest").append(')')
    }


  override fun fromJson(reader: JsonReader): ExploreBsmRequest {
    var point: EOSCoordinate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If point repeats, the last value wins. An explicit null fails here, while an absent
        // point is reported after endObject by missingProperty.
        0 -> point = eOSCoordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point", "point",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExploreBsmRequest(
        point = point ?: throw Util.missingProperty("point", "point", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExploreBsmRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("point")
    eOSCoordinateAdapter.toJson(writer, value_.point)
    writer.endObject()
  }
}
