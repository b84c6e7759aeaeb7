/*
 * Reads and writes EOSOccupancyData as a JSON object with the keys geoCenterViewModel and url.
 * While parsing, fromJson records in a bit mask whether url appeared. If url appeared, it calls
 * the constructor directly. Otherwise it calls the synthetic defaults constructor, which is looked
 * up once by reflection and cached, so that the Kotlin default applies.
 */
package com.solvezo.empark.data.api.occupancy.models

import unnamed.GeoCenterViewModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EOSOccupancyDataJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOccupancyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "geoCenterViewModel",
    "url")

  private val geoCenterViewModelAdapter: JsonAdapter<GeoCenterViewModel> =
    moshi.adapter(GeoCenterViewModel::class.java, emptySet(),
        "geoCenterViewModel")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<EOSOccupancyData>? = null

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("EOSOccupancyData").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSOccupancyData {
    // Bit 1 (value 2) stands for url, and clearing it marks url as read; -1 has every bit set, so
    // -1 and 0xfffffffd gives -3.
    var mask0 = -1
    var geoCenterViewModel: GeoCenterViewModel? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at this point, while an absent key is only caught after the
        // loop by missingProperty.
        0 -> geoCenterViewModel = geoCenterViewModelAdapter.fromJson(reader) ?:
            throw unexpectedNull("geoCenterViewModel", "geoCenterViewModel", reader)
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was read: call the primary constructor directly.
    if (mask0 == 0xfffffffd.toInt()) {
      return EOSOccupancyData(
        geoCenterViewModel = geoCenterViewModel ?: throw
            missingProperty("geoCenterViewModel", "geoCenterViewModel", reader),
        url = url
      )
    } else {
      // Reading the volatile field once into a local keeps the null check and its use on the same
      // value; two concurrent first calls may each look up the constructor and store it.
      val localConstructorRef = this.constructorRef
      val ctr =  localConstructorRef ?: EOSOccupancyData::class.java.getDeclaredConstructor(
          GeoCenterViewModel::class.java, String::class.java, Int::class.javaPrimitiveType,
          MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The synthetic constructor receives the mask, and bit 1 still being set tells it to use the
      // default null for url instead of the passed value.
      return ctr.newInstance(
        geoCenterViewModel ?: throw missingProperty("geoCenterViewModel",
            "geoCenterViewModel", reader),
        url,
        mask0,
        /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EOSOccupancyData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geoCenterViewModel")
    geoCenterViewModelAdapter.toJson(writer, value_.geoCenterViewModel)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
