/*
 * Converts BsmSessionDetails to and from JSON, requiring geo_description and tariff_max_duration
 * as non-null strings and accepting schedule_description as optional. fromJson records in a
 * bitmask whether the defaulted schedule field appeared. When it did, the ordinary constructor is
 * called. Otherwise the object is built through the constructor that takes an extra mask and
 * marker, so the class's own default applies. That constructor is looked up once by reflection and
 * then cached.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BsmSessionDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<BsmSessionDetails>() {

  private val options: JsonReader.Options = JsonReader.Options
      .of("geo_description",
          "tariff_max_duration",
          "schedule_description")

  override fun toString(): String = ("GeneratedJsonAdapter(" + "BsmSessionDetails" + ")")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "geoDescription")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "scheduleDescription")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; two threads
   * racing here may both do the lookup, and each stores an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BsmSessionDetails>? = null

  override fun fromJson(reader: JsonReader): BsmSessionDetails {
    // All bits start set, meaning "use the default" for every parameter; only bit 2 (value 4),
    // which belongs to scheduleDescription, is ever cleared.
    var mask0 = -1

    var geoDescription: String? = null
    var tariffMaxDuration: String? = null
    var scheduleDescription: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> geoDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoDescription",
            "geo_description", reader)
        1 -> tariffMaxDuration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tariffMaxDuration",
            "tariff_max_duration", reader)
        2 -> {
          scheduleDescription = nullableStringAdapter.fromJson(reader)
          // Clear bit 2: the defaulted third parameter was supplied
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -5, which is -1 with bit 2 cleared, so schedule_description was present, even
    // as JSON null, and no default is needed. For example,
    // {"geo_description":"A","tariff_max_duration":"2h"} leaves mask0 at -1 and takes the else
    // branch.
    if (mask0 == 0xfffffffb.toInt()) {
      return BsmSessionDetails(
          geoDescription = geoDescription ?: throw Util.missingProperty("geoDescription", "geo_description",
              reader),
          tariffMaxDuration = tariffMaxDuration ?: throw Util.missingProperty("tariffMaxDuration",
              "tariff_max_duration", reader),
          scheduleDescription = scheduleDescription
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructor = constructorRef

      if (constructor == null) {
        constructor =
            BsmSessionDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
              constructorRef = it
            }
      }
      // Required fields are still checked here, so a missing geo_description throws before the
      // reflective call; the final null fills the marker parameter.
      return constructor.newInstance(geoDescription ?: throw Util.missingProperty("geoDescription",
          "geo_description", reader), tariffMaxDuration ?: throw Util.missingProperty("tariffMaxDuration",
          "tariff_max_duration", reader),
          scheduleDescription, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BsmSessionDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geo_description")
    stringAdapter.toJson(writer, value_.geoDescription)
    writer.name("tariff_max_duration")
    stringAdapter.toJson(writer, value_.tariffMaxDuration)
    writer.name("schedule_description")
    nullableStringAdapter.toJson(writer, value_.scheduleDescription)
    writer.endObject()
  }
}
