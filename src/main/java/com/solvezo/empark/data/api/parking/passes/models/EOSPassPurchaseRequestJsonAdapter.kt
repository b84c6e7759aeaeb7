/*
 * Converts EOSPassPurchaseRequest to and from JSON with keys matching its property names, and each
 * property type has its own adapter. fromJson requires product_token, plates and at: it throws
 * unexpectedNull when one of them is JSON null and missingProperty when one is absent. It tracks
 * the three optional fields in a bit mask, and that mask decides whether it uses the plain
 * constructor or a cached reflective one that applies defaults. toJson writes all six keys in
 * declaration order.
 */
package com.solvezo.empark.data.api.parking.passes.models

import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EOSPassPurchaseRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSPassPurchaseRequest>() {
  /**
   * The position of each key is the index selectName returns, and the branches in fromJson match
   * on these indices from 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_token", "plates", "at",
      "parking_coordinates", "phone_coordinates", "payment_document_token")

  /**
   * Rejecting null for the required string is done in fromJson through the elvis throw, not by
   * this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "product_token")

  private val listOfEOSPlateRegistrationAdapter: JsonAdapter<List<EOSPlateRegistration>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EOSPlateRegistration::class.java),
      emptySet(), "plates")

  private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> = moshi.adapter(EOSDateObject::class.java,
      emptySet(), "at")

  private val nullableEOSCoordinateAdapter: JsonAdapter<EOSCoordinate?> =
      moshi.adapter(EOSCoordinate::class.java, emptySet(), "parking_coordinates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "payment_document_token")

  /**
   * This cache is filled on the first body that omits an optional key. A racing thread can only
   * overwrite it with the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EOSPassPurchaseRequest>? = null

  /**
   * The capacity of 44 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EOSPassPurchaseRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSPassPurchaseRequest {
    var product_token: String? = null
    var plates: List<EOSPlateRegistration>? = null
    var at: EOSDateObject? = null
    var parking_coordinates: EOSCoordinate? = null
    var phone_coordinates: EOSCoordinate? = null
    var payment_document_token: String? = null
    // Bits 3, 4 and 5 stand for parking_coordinates, phone_coordinates and payment_document_token.
    // The required fields take no bits because they have no defaults to fall back on.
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
          // A present but null product_token fails here at once, and the same holds for plates and
          // at below.
          product_token = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("product_token",
              "product_token", reader)
        }
        1 -> {
          plates = listOfEOSPlateRegistrationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("plates", "plates", reader)
        }
        2 -> {
          at = eOSDateObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at", reader)
        }
        3 -> {
          parking_coordinates = nullableEOSCoordinateAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, which marks the key as supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          phone_coordinates = nullableEOSCoordinateAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          payment_document_token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc7 is -1 with bits 3 to 5 cleared, which means all three optional keys appeared. If
    // only payment_document_token is left out, mask0 is 0xffffffe7 and the reflective path runs.
    // Because the three defaults are null, both paths give the same field values.
    if (mask0 == 0xffffffc7.toInt()) {
      return EOSPassPurchaseRequest(
        product_token = product_token ?: throw Util.missingProperty("product_token", "product_token", reader),
        plates = plates ?: throw Util.missingProperty("plates", "plates", reader),
        at = at ?: throw Util.missingProperty("at", "at", reader),
        parking_coordinates = parking_coordinates,
        phone_coordinates = phone_coordinates,
        payment_document_token = payment_document_token
      )
    }
    var localConstructorRef = constructorRef
    if (localConstructorRef == null)
    {
      // The parameter types follow the six properties in order, then the Int mask, then the
      // marker, which receives null.
      localConstructorRef = EOSPassPurchaseRequest::class.java.getDeclaredConstructor(String::class.java, List::class.java, EOSDateObject::class.java, EOSCoordinate::class.java, EOSCoordinate::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // The required fields are checked again here because their absence is not recorded in the
    // mask.
    return localConstructorRef.newInstance(product_token ?: throw Util.missingProperty("product_token",
        "product_token", reader), plates ?: throw Util.missingProperty("plates", "plates", reader), at ?:
        throw Util.missingProperty("at", "at", reader), parking_coordinates, phone_coordinates,
        payment_document_token, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: EOSPassPurchaseRequest?) {
    // Null input is refused, so callers that need to write null must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_token")
    stringAdapter.toJson(writer, value_.product_token)
    writer.name("plates")
    listOfEOSPlateRegistrationAdapter.toJson(writer, value_.plates)
    writer.name("at")
    eOSDateObjectAdapter.toJson(writer, value_.at)
    writer.name("parking_coordinates")
    // A null coordinate or token is passed to the writer's null handling, so whether its key
    // appears depends on the writer's serializeNulls setting.
    nullableEOSCoordinateAdapter.toJson(writer, value_.parking_coordinates)
    writer.name("phone_coordinates")
    nullableEOSCoordinateAdapter.toJson(writer, value_.phone_coordinates)
    writer.name("payment_document_token")
    nullableStringAdapter.toJson(writer, value_.payment_document_token)
    writer.endObject()
  }
}
