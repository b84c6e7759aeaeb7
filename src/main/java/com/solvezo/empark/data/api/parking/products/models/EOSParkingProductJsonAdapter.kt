/*
 * Converts EOSParkingProduct to and from a JSON object with snake_case keys, passing each
 * property's value to a Moshi adapter that is built once in the constructor. Reading matches each
 * key against a fixed option list and keeps values in local variables. It also records in a bit
 * mask which optional properties appeared. If every optional property appeared, the primary
 * constructor is called directly; otherwise a defaults constructor, found by reflection, receives
 * the mask so absent properties take their declared defaults. Writing emits all fourteen keys in a
 * fixed order.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.solvezo.empark.data.api.parking.fares.models.EOSFareFee
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class EOSParkingProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSParkingProduct>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on this order; note that "description" fills productDescription.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token",
      "position_tokens", "allowed_plates", "created_at", "activated_at", "valid_to", "valid_from",
      "payment_method_tokens", "plates_updatable", "description", "fee", "cost",
      "max_allowed_plates", "discount")

  /**
   * Shared by token and description; a JSON null gives a null value without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * Shared by position_tokens and payment_method_tokens.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "positionTokens")

  /**
   * Typed as non-null, so fromJson checks its result and rejects an explicit JSON null for
   * allowed_plates.
   */
  private val listOfEOSPlateRegistrationAdapter: JsonAdapter<List<EOSPlateRegistration>>
      = moshi.adapter(Types.newParameterizedType(List::class.java, EOSPlateRegistration::class.java),
      emptySet(), "allowedPlates")

  private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
      moshi.adapter(EOSDateObject::class.java, emptySet(),
      "createdAt")

  /**
   * Same EOSDateObject type as the nullable adapter above, but typed non-null for valid_to and
   * valid_from, whose reads are checked for null.
   */
  private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> =
      moshi.adapter(EOSDateObject::class.java, emptySet(),
      "validTo")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "platesUpdatable")

  private val nullableEOSFareFeeAdapter: JsonAdapter<EOSFareFee?> =
      moshi.adapter(EOSFareFee::class.java, emptySet(), "fee")

  /**
   * Uses the primitive double type; a null result for cost is rejected in fromJson.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "cost")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxAllowedPlates")

  private val nullableEOSParkingProductDiscountAdapter: JsonAdapter<EOSParkingProductDiscount?> =
      moshi.adapter(EOSParkingProductDiscount::class.java, emptySet(), "discount")

  @Volatile
  private var constructorRef: Constructor<EOSParkingProduct>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EOSParkingProduct").append(')')
  }

  /**
   * Every local starts as null, so a required property that never appeared can still be detected
   * when the object is built.
   */
  override fun fromJson(reader: JsonReader): EOSParkingProduct {
    var token: String? = null
    var positionTokens: List<String>? = null
    var allowedPlates: List<EOSPlateRegistration>? = null
    var createdAt: EOSDateObject? = null
    var activatedAt: EOSDateObject? = null
    var validTo: EOSDateObject? = null
    var validFrom: EOSDateObject? = null
    var paymentMethodTokens: List<String>? = null
    var platesUpdatable: Boolean? = null
    var productDescription: String? = null
    var fee: EOSFareFee? = null
    var cost: Double? = null
    var maxAllowedPlates: Int? = null
    var discount: EOSParkingProductDiscount? = null
    // Starts with every bit set; each optional property that appears clears the bit for its
    // constructor parameter position, e.g. position_tokens at position 1 clears 0x2. Reading
    // token, allowed_plates, valid_to, valid_from or cost leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, and its bit is simply cleared again.
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> {
          positionTokens = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          allowedPlates = listOfEOSPlateRegistrationAdapter.fromJson(reader)
          // An explicit JSON null fails here, while a missing key fails later with missingProperty
          // when the object is built.
          if (allowedPlates == null) {
            throw Util.unexpectedNull("allowedPlates", "allowed_plates", reader)
          }
        }
        3 -> {
          createdAt = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          activatedAt = nullableEOSDateObjectAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          validTo = eOSDateObjectAdapter.fromJson(reader)
          if (validTo == null) {
            throw Util.unexpectedNull("validTo", "valid_to", reader)
          }
        }
        6 -> {
          validFrom = eOSDateObjectAdapter.fromJson(reader)
          if (validFrom == null) {
            throw Util.unexpectedNull("validFrom", "valid_from", reader)
          }
        }
        7 -> {
          paymentMethodTokens = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          platesUpdatable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          productDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          fee = nullableEOSFareFeeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          cost = doubleAdapter.fromJson(reader)
          if (cost == null) {
            throw Util.unexpectedNull("cost", "cost", reader)
          }
        }
        12 -> {
          maxAllowedPlates = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          discount = nullableEOSParkingProductDiscountAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next name.
          reader.skipValue()
        }
      }
    }
    // The whole object is consumed before any missing required property is reported.
    reader.endObject()
    // All optional properties were present: the primary constructor can be used directly.
    if (mask0 == 0x0000379a.inv()) {
      @Suppress("UNCHECKED_CAST")
      return EOSParkingProduct(
        token = token,
        positionTokens = positionTokens,
        allowedPlates = allowedPlates ?: throw Util.missingProperty("allowedPlates",
            "allowed_plates", reader),
        createdAt = createdAt,
        activatedAt = activatedAt,
        validTo = validTo ?: throw Util.missingProperty("validTo", "valid_to", reader),
        validFrom = validFrom ?: throw Util.missingProperty("validFrom", "valid_from", reader),
        paymentMethodTokens = paymentMethodTokens,
        platesUpdatable = platesUpdatable,
        productDescription = productDescription,
        fee = fee,
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        maxAllowedPlates = maxAllowedPlates,
        discount = discount
      )
    } else {
      // Looks up the Kotlin synthetic constructor, whose parameters are the fourteen properties
      // followed by an int mask and a DefaultConstructorMarker. A set bit in the mask makes it use
      // that parameter's default value instead of the argument passed.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          EOSParkingProduct::class.java.getDeclaredConstructor(
          String::class.java,
          List::class.java,
          List::class.java,
          EOSDateObject::class.java,
          EOSDateObject::class.java,
          EOSDateObject::class.java,
          EOSDateObject::class.java,
          List::class.java,
          Boolean::class.javaObjectType,
          String::class.java,
          EOSFareFee::class.java,
          Double::class.javaPrimitiveType,
          Int::class.javaObjectType,
          EOSParkingProductDiscount::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent optional properties are passed as null here but replaced by defaults because their
      // mask bits are still set; required properties still throw missingProperty if absent.
      return localConstructor.newInstance(
          token,
          positionTokens,
          allowedPlates ?: throw Util.missingProperty("allowedPlates", "allowed_plates", reader),
          createdAt,
          activatedAt,
          validTo ?: throw Util.missingProperty("validTo", "valid_to", reader),
          validFrom ?: throw Util.missingProperty("validFrom", "valid_from", reader),
          paymentMethodTokens,
          platesUpdatable,
          productDescription,
          fee,
          cost ?: throw Util.missingProperty("cost", "cost", reader),
          maxAllowedPlates,
          discount,
          mask0,
          null
      )
    }
  }

  /**
   * Properties are written in option-list order, not in the order they were read. Nulls are handed
   * to the writer, whose serializeNulls setting decides whether the key appears.
   */
  override fun toJson(writer: JsonWriter, value: EOSParkingProduct?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.name("position_tokens")
    nullableListOfStringAdapter.toJson(writer, value.positionTokens)
    writer.name("allowed_plates")
    listOfEOSPlateRegistrationAdapter.toJson(writer, value.allowedPlates)
    writer.name("created_at")
    nullableEOSDateObjectAdapter.toJson(writer, value.createdAt)
    writer.name("activated_at")
    nullableEOSDateObjectAdapter.toJson(writer, value.activatedAt)
    writer.name("valid_to")
    eOSDateObjectAdapter.toJson(writer, value.validTo)
    writer.name("valid_from")
    eOSDateObjectAdapter.toJson(writer, value.validFrom)
    writer.name("payment_method_tokens")
    nullableListOfStringAdapter.toJson(writer, value.paymentMethodTokens)
    writer.name("plates_updatable")
    nullableBooleanAdapter.toJson(writer, value.platesUpdatable)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.productDescription)
    writer.name("fee")
    nullableEOSFareFeeAdapter.toJson(writer, value.fee)
    writer.name("cost")
    doubleAdapter.toJson(writer, value.cost)
    writer.name("max_allowed_plates")
    nullableIntAdapter.toJson(writer, value.maxAllowedPlates)
    writer.name("discount")
    nullableEOSParkingProductDiscountAdapter.toJson(writer, value.discount)
    writer.endObject()
  }
}
