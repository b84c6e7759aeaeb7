/*
 * Reads and writes EOSSubscriptionResponse as a JSON object for Moshi. fromJson walks the object's
 * names through the options table and keeps each value in a local. It also tracks in mask0 which
 * optional constructor parameters were seen. It then either calls the constructor directly or,
 * when any optional field was absent, invokes the Kotlin synthetic defaults constructor by
 * reflection, cached in constructorRef. toJson writes every constructor property under its JSON
 * name. The delegate adapters are built once, from the Moshi instance passed in.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EOSSubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSSubscriptionResponse>() {
  /**
   * The position of each name here is the index that selectName returns and the when branches in
   * fromJson match on. Adding or reordering a name means renumbering those branches and their mask
   * bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token",
      "plates", "description", "request_token", "account_token", "context_token",
      "plates_updatable", "max_plates", "created_at", "activated_at", "cancelation_date")

  /**
   * Shared by token and request_token. fromJson treats a null result from it as an error for those
   * required fields.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "token")

  private val listOfEOSPlateRegistrationAdapter:
      JsonAdapter<List<EOSPlateRegistration>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, EOSPlateRegistration::class.java), emptySet(), "plates")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "platesUpdatable")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "maxPlates")

  private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
      moshi.adapter(EOSDateObject::class.java, emptySet(), "createdAt")

  @Volatile
  private var constructorRef: Constructor<EOSSubscriptionResponse>? = null

  /**
   * 45 is the exact length of the text built: 21 characters for the prefix, 23 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EOSSubscriptionResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): EOSSubscriptionResponse {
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
    // Starts with every bit set. Bit n stands for constructor parameter n, and a cleared bit
    // records that the optional parameter was present in the JSON, even as an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required field fails here at once, while an absent required field
          // fails only after the whole object has been read.
          token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token",
                          "token", reader)
        }
        1 -> {
          plates = listOfEOSPlateRegistrationAdapter.fromJson(reader)
                  ?: throw unexpectedNull("plates", "plates", reader)
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          requestToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestToken",
                  "request_token", reader)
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
          cancellationDate = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, including any nested object or array, so the loop resumes at
          // the next name.
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // The eight optional parameters sit at bits 2 and 4 through 10, which together make 0x7F4.
    // Clearing all of them from -1 leaves 0xFFFFF80B, the case where every optional field appeared
    // and no defaults are needed. If only max_plates is missing, bit 0x80 stays set, mask0 is
    // 0xFFFFF88B, and parsing takes the reflective path.
    if (mask0 == 0xfffff80b.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EOSSubscriptionResponse(
          token = token ?: throw missingProperty("token", "token", reader),
          plates = plates ?: throw missingProperty("plates", "plates", reader),
          requestToken = requestToken ?: throw missingProperty("requestToken",
                  "request_token", reader),
          description = description,
          accountToken = accountToken,
          contextToken = contextToken,
          platesUpdatable = platesUpdatable,
          maxPlates = maxPlates,
          createdAt = createdAt,
          activatedAt = activatedAt,
          cancellationDate = cancellationDate
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
            EOSSubscriptionResponse::class.java.getDeclaredConstructor(
        String::class.java, List::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaObjectType,
        Int::class.javaObjectType, EOSDateObject::class.java, EOSDateObject::class.java,
        EOSDateObject::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
          )
      .also {
        this.constructorRef = it
      }
    // Arguments must follow the constructor's declaration order, with description before
    // requestToken, then the mask and a null marker. Each set bit in the mask makes the
    // constructor use that parameter's default instead of the value passed.
    return localConstructor.newInstance(
        token ?: throw missingProperty("token", "token", reader), 
        plates ?: throw missingProperty("plates", "plates", reader),
        description,
        requestToken ?: throw missingProperty("requestToken", "request_token", reader),
        accountToken,
        contextToken,
        platesUpdatable,
        maxPlates,
        createdAt,
        activatedAt,
        cancellationDate,
        mask0,
        null
    )
  }

  /**
   * Writes all eleven names in a fixed order. For null properties, whether the name is emitted
   * depends on the writer's serializeNulls setting. Derived values such as cardNumber and
   * maxAllowedPlates are not written.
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
