/*
 * Converts EOSBipDriveCreatePaymentMethodResponse to and from JSON with keys token, account_token,
 * pan and type, all nullable. fromJson records in a bit mask which keys appeared. If all four
 * appeared, it calls the constructor directly; otherwise it makes a reflective call to Kotlin's
 * defaults constructor, cached in constructorRef. toJson writes the four fields in declaration
 * order.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSBipDriveCreatePaymentMethodResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSBipDriveCreatePaymentMethodResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "account_token", "pan",
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * Holds the cached defaults constructor. It is volatile so a lookup made on one thread is
   * visible to others; if two threads race, the lookup just repeats.
   */
  @Volatile
  private var constructorRef:
      Constructor<EOSBipDriveCreatePaymentMethodResponse>? = null

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("EOSBipDriveCreatePaymentMethodResponse")
      append(')') }

  public override fun fromJson(reader: JsonReader): EOSBipDriveCreatePaymentMethodResponse {
    var token_: String? = null
    var account_token_: String? = null
    var pan_: String? = null
    var type_: String? = null
    // Starts with every bit set, and each key read clears its own bit: -2 clears bit 0 (token), -3
    // bit 1 (account_token), -5 bit 2 (pan) and -9 bit 3 (type). A key whose value is JSON null
    // still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          account_token_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          pan_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          type_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all four bits are cleared the mask is 0xfffffff0 and no default is needed. For example,
    // reading only token and pan gives -1 and -2 and -5 = 0xfffffffa, which takes the else branch.
    if (mask0 == 0xfffffff0.toInt()) {
      return EOSBipDriveCreatePaymentMethodResponse(
          token = token_,
          account_token = account_token_,
          pan = pan_,
          type = type_
      )
    } else {
      // The parameter types must match the constructor signature: four Strings, then the int mask,
      // then the marker type.
      val localConstructor: Constructor<EOSBipDriveCreatePaymentMethodResponse> =
          this.constructorRef ?:
          EOSBipDriveCreatePaymentMethodResponse::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Bits still set in mask0 tell the defaults constructor to use the declared default (null)
      // for those parameters; the trailing null fills the marker argument.
      return localConstructor.newInstance(
          token_,
          account_token_,
          pan_,
          type_,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: EOSBipDriveCreatePaymentMethodResponse?) {
    // A null root is refused; a nullable value must be wrapped with nullSafe before writing.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("account_token")
    nullableStringAdapter.toJson(writer, value_.account_token)
    writer.name("pan")
    nullableStringAdapter.toJson(writer, value_.pan)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
