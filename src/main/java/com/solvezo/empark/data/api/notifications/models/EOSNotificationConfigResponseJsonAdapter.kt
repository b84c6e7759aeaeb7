/*
 * Converts EOSNotificationConfigResponse to and from JSON with Moshi, mapping the JSON key
 * notif_type to the type property. token is required; type and config_items have Kotlin defaults.
 * Each one present clears its bit in mask0. If both appear, the constructor is called directly;
 * otherwise the synthetic default-argument constructor is looked up once by reflection, cached,
 * and fills in null or an empty list. Items in config_items are parsed by whatever adapter Moshi
 * supplies for EOSNotificationConfigItem.
 */
package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class EOSNotificationConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSNotificationConfigResponse>() {
  /**
   * Position in this list decides the when branch: 0 token, 1 notif_type, 2 config_items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "notif_type", "config_items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

  private val nullableEOSNotificationTypeAdapter: JsonAdapter<EOSNotificationType?> =
      moshi.adapter(EOSNotificationType::class.java, emptySet(), "type")

  /**
   * Built from a parameterized List type so Moshi parses each element as an
   * EOSNotificationConfigItem.
   */
  private val listOfEOSNotificationConfigItemAdapter:
      JsonAdapter<List<EOSNotificationConfigItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSNotificationConfigItem::class.java), emptySet(), "config_items")

  @Volatile
  private var constructorRef: Constructor<EOSNotificationConfigResponse>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(")
      append("EOSNotificationConfigResponse")
      append(')')
    }

  override fun fromJson(reader: JsonReader): EOSNotificationConfigResponse {
    var token: String? = null
    var type: EOSNotificationType? = null
    var config_items: List<EOSNotificationConfigItem>? = null
    // Bit 1 stands for type and bit 2 for config_items; -1 means both still need defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        1 -> {
          type = nullableEOSNotificationTypeAdapter.fromJson(reader)
          // Clears bit 1 (0xfffffffd is ~2); a JSON null type still counts as present and stays
          // null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null config_items throws rather than falling back to the empty-list
          // default.
          config_items = listOfEOSNotificationConfigItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("config_items", "config_items", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both fields appeared; with only notif_type
    // present, mask0 is 0xfffffffd and the reflective path supplies emptyList().
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EOSNotificationConfigResponse(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          type = type,
          config_items = config_items as List<EOSNotificationConfigItem>
          )
    } else {
      // Reflectively invoke the synthetic constructor for the default arguments
      val localConstructor: Constructor<EOSNotificationConfigResponse> = this.constructorRef ?:
          EOSNotificationConfigResponse::class.java.getDeclaredConstructor(String::class.java,
          EOSNotificationType::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor lookup uses MutableList::class.java because a Kotlin List parameter
      // compiles to java.util.List; mask0 selects the defaults, and the null fills the marker
      // argument.
      return localConstructor.newInstance(token ?: throw Util.missingProperty("token", "token", reader), type,
          config_items, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: EOSNotificationConfigResponse?) {
    // Only non-null values are accepted here; callers wrap the adapter with nullSafe() to write
    // null.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("notif_type")
    nullableEOSNotificationTypeAdapter.toJson(writer, value.type)
    writer.name("config_items")
    listOfEOSNotificationConfigItemAdapter.toJson(writer, value.config_items)
    writer.endObject()
  }
}
