/*
 * Reads and writes EOSNotificationConfig, where token is required and notif_type and config_items
 * have constructor defaults. fromJson records in a bitmask which of the defaulted keys appeared.
 * When any of them is absent, it calls Kotlin's synthetic defaults constructor through reflection
 * so the declared defaults apply, and it caches that constructor after the first lookup.
 */
package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSNotificationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<EOSNotificationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "notif_type",
      "config_items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * This adapter is nullable, so an explicit JSON null for notif_type is accepted and kept.
   */
  private val nullableEOSNotificationTypeAdapter: JsonAdapter<EOSNotificationType?> =
      moshi.adapter(EOSNotificationType::class.java, emptySet(), "type")

  private val listOfEOSNotificationConfigItemAdapter:
      JsonAdapter<List<EOSNotificationConfigItem>> = moshi.adapter(Types.newParameterizedType(List::
      class.java, EOSNotificationConfigItem::class.java), emptySet(), "config_items")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others; two threads racing
   * here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EOSNotificationConfig>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EOSNotificationConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSNotificationConfig {
    var token: String? = null
    var type: EOSNotificationType? = null
    var config_items: List<EOSNotificationConfigItem>? = null
    // All bits start set. Bit value 2 is cleared when notif_type is read and 4 when config_items
    // is read; a set bit tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          type = nullableEOSNotificationTypeAdapter.fromJson(reader)
          // The bit is cleared even when the value read was null, so the null is passed on instead
          // of being replaced by the default.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          config_items = listOfEOSNotificationConfigItemAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("config_items", "config_items", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF9 is -1 with bits 2 and 4 cleared, meaning both defaulted keys were present. With
    // only token and notif_type, mask0 is 0xFFFFFFFD, bit 4 stays set, and config_items falls back
    // to emptyList().
    if (mask0 == 0xFFFFFFF9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EOSNotificationConfig(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          type = type,
          config_items = config_items ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigItem>")
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EOSNotificationConfig> =
          this.constructorRef ?: EOSNotificationConfig::class.java.getDeclaredConstructor(String::
          class.java, EOSNotificationType::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic signature: the three properties, the mask, then null
      // for the marker parameter. Token has no default, so a missing token still throws on this
      // path.
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          type,
          config_items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EOSNotificationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("notif_type")
    // A null type is written as a JSON null value, and whether the key then appears depends on the
    // writer's serializeNulls setting.
    nullableEOSNotificationTypeAdapter.toJson(writer, value_.type)
    writer.name("config_items")
    listOfEOSNotificationConfigItemAdapter.toJson(writer, value_.config_items)
    writer.endObject()
  }
}
