/*
 * Converts EOSSubscription to and from a JSON object, with one typed Moshi adapter per value kind
 * that is shared by fields of the same type. fromJson reads keys in any order, skips unknown ones,
 * and records in mask0 which constructor parameters with defaults were present. token, plates and
 * request_token must be present and non-null, and the other eight may be absent or null. toJson
 * emits the eleven properties in constructor order and maps the cancellationDate property back to
 * cancelation_date.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<EOSSubscription>() {
  /**
   * selectName returns the index of each name here, so the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "plates", "description",
      "request_token", "account_token", "context_token", "plates_updatable", "max_plates",
      "created_at", "activated_at", "cancelation_date")

  /**
   * Shared by token and request_token, the two required string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val listOfEOSPlateRegistrationAdapter:
      JsonAdapter<List<EOSPlateRegistration>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSPlateRegistration::class.java), emptySet(), "plates")

  /**
   * Shared by description, account_token and context_token.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "platesUpdatable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxPlates")

  /**
   * One adapter serves all three date fields.
   */
  private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
      moshi.adapter(EOSDateObject::class.java, emptySet(), "createdAt")

  @Volatile
  private var constructorRef: Constructor<EOSSubscription>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EOSSubscription").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSSubscription {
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
    var cancelationDate: EOSDateObject? = null
    // All bits start set, and a bit is cleared when the JSON supplies a parameter that has a
    // default, where bit n matches constructor parameter n.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Required fields clear no mask bit: a JSON null throws unexpectedNull here, and an
            // absent key is caught after the loop by missingProperty.
            token = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("token", "token", reader)
        }
        1 -> {
            plates = listOfEOSPlateRegistrationAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("plates", "plates", reader)
        }
        2 -> {
            // A JSON null is accepted and stored and still clears bit 2, so the constructor
            // receives null rather than applying the default.
            description = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            // request_token follows the same required-field rules as token.
            requestToken = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("requestToken", "request_token", reader)
        }
        4 -> {
            accountToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
            contextToken = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
            platesUpdatable = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
            maxPlates = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
            createdAt = nullableEOSDateObjectAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
            activatedAt = nullableEOSDateObjectAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
            cancelationDate = nullableEOSDateObjectAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader at the next name, so unknown keys never
          // break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The bits that can be cleared are 2, 4, 5, 6, 7, 8, 9 and 10, which sum to 0x7F4, and its
    // inverse is 0xFFFFF80B; equality therefore means every field with a default appeared, so the
    // regular constructor can take the values as read.
    if (mask0 == 0xfffff80b.toInt()) {
      return EOSSubscription(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          plates = plates ?: throw Util.missingProperty("plates", "plates", reader),
          description = description,
          requestToken = requestToken ?: throw Util.missingProperty("requestToken",
              "request_token", reader),
          accountToken = accountToken,
          contextToken = contextToken,
          platesUpdatable = platesUpdatable,
          maxPlates = maxPlates,
          createdAt = createdAt,
          activatedAt = activatedAt,
          cancellationDate = cancelationDate
      )
    } else {
      // Reached when any optional key is absent: for example, a missing description leaves bit 2
      // set, giving mask0 = 0xFFFFF80F, and the synthetic constructor applies that parameter's
      // default. The reflected constructor is cached in constructorRef after the first lookup.
      val localConstructorRef = constructorRef
          ?: EOSSubscription::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, EOSDateObject::class.java,
          EOSDateObject::class.java, EOSDateObject::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Missing required fields still throw before the constructor runs, and the trailing null
      // fills the marker parameter.
      return localConstructorRef.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          plates ?: throw Util.missingProperty("plates", "plates", reader),
          description,
          requestToken ?: throw Util.missingProperty("requestToken", "request_token", reader),
          accountToken,
          contextToken,
          platesUpdatable,
          maxPlates,
          createdAt,
          activatedAt,
          cancelationDate,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: EOSSubscription?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)

    writer.name("plates")
    listOfEOSPlateRegistrationAdapter.toJson(writer, value.plates)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)

    writer.name("request_token")
    stringAdapter.toJson(writer, value.requestToken)

    writer.name("account_token")
    nullableStringAdapter.toJson(writer, value.accountToken)

    writer.name("context_token")
    nullableStringAdapter.toJson(writer, value.contextToken)

    writer.name("plates_updatable")
    nullableBooleanAdapter.toJson(writer, value.platesUpdatable)

    writer.name("max_plates")
    nullableIntAdapter.toJson(writer, value.maxPlates)

    writer.name("created_at")
    nullableEOSDateObjectAdapter.toJson(writer, value.createdAt)

    writer.name("activated_at")
    nullableEOSDateObjectAdapter.toJson(writer, value.activatedAt)

    // The property is cancellationDate, but the key keeps the single-l spelling that fromJson also
    // reads.
    writer.name("cancelation_date")
    nullableEOSDateObjectAdapter.toJson(writer, value.cancellationDate)

    writer.endObject()
  }
}
