/*
 * Converts EOSTimePair to and from a JSON object with the keys duration_ms and
 * charged_duration_ms, and both keys share one nullable Long adapter. fromJson records in a bit
 * mask which keys it saw. If both appeared, it calls the plain constructor. Otherwise it uses a
 * cached reflective constructor that fills each missing field with its declared default. toJson
 * hands both fields to the writer in a fixed order.
 */
package com.solvezo.empark.data.api.parking.fares.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EOSTimePairJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSTimePair>() {
  /**
   * The order here sets the selectName indices that the when branches in fromJson match on, and
   * any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration_ms", "charged_duration_ms")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "durationMs")

  @Volatile
  private var constructorRef: Constructor<EOSTimePair>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EOSTimePair").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSTimePair {
    var durationMs: Long? = null
    var chargedDurationMs: Long? = null
    // Every bit starts set, and each key that is read clears its own bit: bit 0 is duration_ms and
    // bit 1 is charged_duration_ms.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          durationMs = nullableLongAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed
          // through rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          chargedDurationMs = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc. For example, a body with only duration_ms leaves mask0
    // at 0xfffffffe, so bit 1 stays set, the reflective path runs and chargedDurationMs takes its
    // default.
    if (mask0 == 0xfffffffc.toInt()) {
      return EOSTimePair(
        durationMs,
        chargedDurationMs
      )
    }
    var localConstructorRef = constructorRef
    if (localConstructorRef == null)
    {
      // The constructor is looked up once and then cached; if two threads race here, the second
      // write only stores the same constructor. The Int parameter receives mask0, and the marker
      // slot receives null.
      localConstructorRef = EOSTimePair::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(durationMs, chargedDurationMs, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: EOSTimePair?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration_ms")
    nullableLongAdapter.toJson(writer, value_.durationMs)
    writer.name("charged_duration_ms")
    nullableLongAdapter.toJson(writer, value_.chargedDurationMs)
    writer.endObject()
  }
}
