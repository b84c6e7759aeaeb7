package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.Types as ParameterizedTypes
import java.lang.reflect.Constructor

class EOSNotificationConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSNotificationConfigResponse>() {
  private val options: JsonReader2.Options = JsonReader2.Options.a("token", "notif_type", "config_items")

  private val stringAdapter: JsonAdapter<String> = moshi.f(String::class.java, emptySet(), "token")

  private val nullableEOSNotificationTypeAdapter: JsonAdapter<EOSNotificationType?> =
      moshi.f(EOSNotificationType::class.java, emptySet(), "type")

  /**
   * The element type is built at runtime, since List's generic argument is not available from
   * List::class.java.
   */
  private val listOfEOSNotificationConfigItemAdapter:
      JsonAdapter<List<EOSNotificationConfigItem>> = moshi.f(ParameterizedTypes.j(List::class.java,
      EOSNotificationConfigItem::class.java), emptySet(), "config_items")

  @Volatile
  private var constructorRef: Constructor<EOSNotificationConfigResponse>? = null

  /**
   * 51 = 21 for "GeneratedJsonAdapter(" + 29 for the type name + 1 for ')'.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(")
      append("EOSNotificationConfigResponse")
      append(')')
    }

  override fun fromJson(reader: JsonReader2): EOSNotificationConfigResponse {
    var token: String? = null
    var type: EOSNotificationType? = null
    var config_items: List<EOSNotificationConfigItem>? = null
    // Bit 1 tracks notif_type and bit 2 tracks config_items. Token has no default, so it has no
    // bit.
    var mask0 = -1
    reader.b()
    while (reader.g()) {
      when (reader.D(options)) {
        -1 -> {
          reader.O()
          reader.Z()
        }
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("token", "token", reader)
        }
        1 -> {
          type = nullableEOSNotificationTypeAdapter.fromJson(reader)
          // An explicit null clears the bit just as a value does.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A null list throws, so the bit below is cleared only with a non-null value. This is
          // what makes the cast in the direct branch hold.
          config_items = listOfEOSNotificationConfigItemAdapter.fromJson(reader) ?: throw
              MoshiUtil.unexpectedNull("config_items", "config_items", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.d()
    // Both bits cleared gives 0xfffffff9. If only notif_type was present, mask0 is 0xfffffffd and
    // the reflective branch runs.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EOSNotificationConfigResponse(
          token = token ?: throw MoshiUtil.missingProperty("token", "token", reader),
          type = type,
          config_items = config_items as List<EOSNotificationConfigItem>
          )
    } else {
      // Reflectively invoke the synthetic constructor for the default arguments
      val localConstructor: Constructor<EOSNotificationConfigResponse> = this.constructorRef ?:
          EOSNotificationConfigResponse::class.java.getDeclaredConstructor(String::class.java,
          EOSNotificationType::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Any bit still set makes that parameter take its default, for example emptyList() for a
      // missing config_items.
      return localConstructor.newInstance(token ?: throw MoshiUtil.missingProperty("token", "token", reader), type,
          config_items, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: EOSNotificationConfigResponse?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.b()
    writer.n("token")
    stringAdapter.toJson(writer, value.token)
    writer.n("notif_type")
    nullableEOSNotificationTypeAdapter.toJson(writer, value.type)
    writer.n("config_items")
    listOfEOSNotificationConfigItemAdapter.toJson(writer, value.config_items)
    writer.f()
  }
}
