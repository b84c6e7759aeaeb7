/*
 * Converts EOSNotificationConfigItem to and from JSON with Moshi, reading each known field into a
 * nullable local before building the object. is_enabled and token are required and reject JSON
 * null, while channel_type may be missing. mask0 tracks which defaulted parameter was seen: when
 * channel_type is absent, the synthetic default-argument constructor is found by reflection,
 * cached, and lets the Kotlin default (null) apply.
 */
package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSNotificationConfigItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSNotificationConfigItem>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, so reordering the names breaks the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_enabled", "token", "channel_type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "is_enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

  private val nullableEOSNotificationChannelTypeAdapter: JsonAdapter<EOSNotificationChannelType?> =
      moshi.adapter(EOSNotificationChannelType::class.java, emptySet(), "channel_type")

  /**
   * Filled after the first reflective lookup; volatile so other threads see it, and a race at
   * worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EOSNotificationConfigItem>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(")
      append("EOSNotificationConfigItem")
      append(')')
    }

  override fun fromJson(reader: JsonReader): EOSNotificationConfigItem {
    var is_enabled: Boolean? = null
    var token: String? = null
    var channel_type: EOSNotificationChannelType? = null
    // Each set bit means "use the default" for the parameter at that position; -1 starts with
    // every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names return -1 and are skipped with their values, so extra server fields never
      // fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          is_enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_enabled", "is_enabled", reader)
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        2 -> {
          channel_type = nullableEOSNotificationChannelTypeAdapter.fromJson(reader)
          // Clears bit 2 (0xfffffffb is ~4), the third constructor parameter, marking channel_type
          // as present even when its JSON value is null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // True only if channel_type appeared: {"is_enabled":true,"token":"a"} leaves mask0 at -1, so
    // the reflective branch runs.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EOSNotificationConfigItem(
          is_enabled = is_enabled ?: throw Util.missingProperty("is_enabled", "is_enabled", reader),
          token = token ?: throw Util.missingProperty("token", "token", reader),
          channel_type = channel_type
          )
    } else {
      // Reflectively invoke the synthetic constructor for the default arguments
      val localConstructor: Constructor<EOSNotificationConfigItem> = this.constructorRef ?:
          EOSNotificationConfigItem::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, EOSNotificationChannelType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor swaps in defaults for set bits in mask0; the trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(is_enabled ?: throw Util.missingProperty("is_enabled", "is_enabled",
          reader), token ?: throw Util.missingProperty("token", "token", reader), channel_type, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: EOSNotificationConfigItem?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value.is_enabled)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    // channel_type is written even when null; whether its name survives depends on the writer's
    // serializeNulls setting.
    writer.name("channel_type")
    nullableEOSNotificationChannelTypeAdapter.toJson(writer, value.channel_type)
    writer.endObject()
  }
}
