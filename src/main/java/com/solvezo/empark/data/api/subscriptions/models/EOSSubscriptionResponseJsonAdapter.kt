/*
 * Converts EOSSubscriptionResponse to and from JSON with Moshi, mapping snake_case keys onto the
 * class's properties. fromJson reads the object key by key and hands each value to a delegate
 * adapter built once at construction. It records in a bit mask which of the eight optional
 * properties appeared. token, plates and request_token must be present and non-null; absent
 * optional ones take constructor defaults through a cached reflective constructor.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSSubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSSubscriptionResponse>() {
  /**
   * Key order fixes the index selectName returns, from 0 for token to 10 for cancelation_date, and
   * every when branch in fromJson depends on that numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "plates", "description",
      "request_token", "account_token", "context_token", "plates_updatable", "max_plates",
      "created_at", "activated_at", "cancelation_date")

  /**
   * Shared by token and request_token, both non-null, so a JSON null read through it is rejected
   * in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

  private val listOfEOSPlateRegistrationAdapter:
      JsonAdapter<List<EOSPlateRegistration>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EOSPlateRegistration::class.java), emptySet(), "plates")

  /**
   * Shared by description, account_token and context_token, where JSON null is accepted and stored
   * as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "platesUpdatable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "maxPlates")

  private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
      moshi.adapter(EOSDateObject::class.java, emptySet(), "createdAt")

  @Volatile
  private var constructorRef: Constructor<EOSSubscriptionResponse>? = null

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("EOSSubscriptionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSSubscriptionResponse {
    reader.beginObject()

    var token: String? = null
    var plates: List<EOSPlateRegistration>? = null
    var description: String? = null
    var requestToken: String? = null
    var accountToken: String? = null
    var contextToken: String? = null
    var platesUpdatable: Boolean? = null
    var maxPlates: Int? = null
    var createdAt: EOSDateObject? = null
    var activatedAt: EOSDateObject? = null
    var cancellationDate: EOSDateObject? = null
    // Starts with all bits set; reading the optional key at option index n clears bit n. A bit
    // still set afterwards means that property was absent and takes its default. Bits 0, 1 and 3,
    // the required keys, are never cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null fails here with unexpectedNull; an absent key is caught later by
        // missingProperty. A repeated key keeps its last value.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)
        1 -> plates = listOfEOSPlateRegistrationAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("plates", "plates", reader)
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null reaches the
          // constructor as null instead of the default.
          mask0 = mask0 and (0x04.inv())
        }
        3 -> requestToken = stringAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("requestToken", "request_token", reader)
        4 -> {
          accountToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          contextToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          platesUpdatable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          maxPlates = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          createdAt = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          activatedAt = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          cancellationDate = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        else -> {}
      }
    }
    reader.endObject()
    // 0xfffff80b is -1 with bits 0x04 and 0x10 through 0x400 cleared, so it matches only when
    // every optional key appeared. Example: a body without description leaves 0x04 set, giving
    // 0xfffff80f, and the reflective branch runs.
    if (mask0 == 0xfffff80b.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EOSSubscriptionResponse(token = token ?: throw Util.missingProperty("token",
          "token", reader), plates = plates ?:
      throw Util.missingProperty("plates", "plates", reader), description = description,
          requestToken = requestToken ?: throw Util.missingProperty("requestToken",
              "request_token", reader), accountToken = accountToken, contextToken = contextToken,
          platesUpdatable = platesUpdatable, maxPlates = maxPlates, createdAt = createdAt,
          activatedAt = activatedAt, cancellationDate = cancellationDate)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EOSSubscriptionResponse> = this.constructorRef ?:
      EOSSubscriptionResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          EOSDateObject::class.java, EOSDateObject::class.java,
          EOSDateObject::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments follow parameter order, then mask0 so the constructor knows which values to
      // replace with defaults, then null for the marker.
      return localConstructor.newInstance(token ?: throw Util.missingProperty("token", "token",
          reader), plates ?: throw Util.missingProperty("plates", "plates", reader),
          description, requestToken ?: throw Util.missingProperty("requestToken", "request_token",
          reader), accountToken, contextToken, platesUpdatable, maxPlates, createdAt,
          activatedAt, cancellationDate, mask0, null)
    }
  }

  /**
   * Writes all eleven keys in a fixed order. The writer's serializeNulls setting decides whether
   * null optional values appear. Key names mirror options, so the output reads back through
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: EOSSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("plates")
    listOfEOSPlateRegistrationAdapter.toJson(writer, value_.plates)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("request_token")
    stringAdapter.toJson(writer, value_.requestToken)
    writer.name("account_token")
    nullableStringAdapter.toJson(writer, value_.accountToken)
    writer.name("context_token")
    nullableStringAdapter.toJson(writer, value_.contextToken)
    writer.name("plates_updatable")
    nullableBooleanAdapter.toJson(writer, value_.platesUpdatable)
    writer.name("max_plates")
    nullableIntAdapter.toJson(writer, value_.maxPlates)
    writer.name("created_at")
    nullableEOSDateObjectAdapter.toJson(writer, value_.createdAt)
    writer.name("activated_at")
    nullableEOSDateObjectAdapter.toJson(writer, value_.activatedAt)
    writer.name("cancelation_date")
    nullableEOSDateObjectAdapter.toJson(writer, value_.cancellationDate)
    writer.endObject()
  }
}
