/*
 * Converts EOSParkingProductTemplateResponse to and from a JSON object through Moshi. fromJson
 * reads keys in any order, matches them against options, hands each value to a per-type adapter
 * and records in a bit mask which keys appeared. The mask then decides between the plain
 * constructor and a reflective, defaults-aware one cached in constructorRef. toJson writes every
 * property back under the same key names.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class EOSParkingProductTemplateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EOSParkingProductTemplateResponse>() {
  /**
   * The key order here fixes the index selectName returns, from 0 for token to 10 for
   * position_tokens, so the when branches and mask bits in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "activation_type",
      "product_type", "cost", "plates_updatable", "description", "number_allowed_plates",
      "payment_method_types", "context_tokens", "is_center_wide", "position_tokens")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "token")

  private val nullableEOSParkingProductTypeAdapter: JsonAdapter<EOSParkingProductType?> =
      moshi.adapter<EOSParkingProductType?>(EOSParkingProductType::class.java, emptySet(),
      "product_type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "cost")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "plates_updatable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "number_allowed_plates")

  /**
   * Types.newParameterizedType builds the List<EOSPaymentMethodType> type so Moshi supplies an
   * adapter that converts each element.
   */
  private val nullableListOfNullableEOSPaymentMethodTypeAdapter:
      JsonAdapter<List<EOSPaymentMethodType?>?> =
      moshi.adapter<List<EOSPaymentMethodType?>?>(Types.newParameterizedType(List::class.java,
      EOSPaymentMethodType::class.java), emptySet(), "payment_method_types")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "context_tokens")

  /**
   * This is the only non-nullable adapter, and fromJson rejects a JSON null for is_center_wide
   * instead of falling back to the default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "is_center_wide")

  @Volatile
  private var constructorRef: Constructor<EOSParkingProductTemplateResponse>? = null

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(")
      append("EOSParkingProductTemplateResponse")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): EOSParkingProductTemplateResponse {
    var token: String? = null
    var activation_type: String? = null
    var product_type: EOSParkingProductType? = null
    var cost: Double? = null
    var plates_updatable: Boolean? = null
    var description: String? = null
    var number_allowed_plates: Int? = null
    var payment_method_types: List<EOSPaymentMethodType?>? = null
    var context_tokens: List<String>? = null
    // This starting value is not used when the key is absent, because its mask bit stays set and
    // the constructor default of true applies instead.
    var is_center_wide: Boolean? = false
    var position_tokens: List<String>? = null
    // All bits start set, and each key found clears its own bit, from 0x1 for token up to 0x400
    // for position_tokens. A key present with a JSON null still clears its bit, so the null is
    // kept rather than the default.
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
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          activation_type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          product_type = nullableEOSParkingProductTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          cost = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          plates_updatable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          number_allowed_plates = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          payment_method_types =
              nullableListOfNullableEOSPaymentMethodTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          context_tokens = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          is_center_wide = booleanAdapter.fromJson(reader)
          // Throwing here keeps a null from reaching the non-null property.
          if (is_center_wide == null) {
            throw Util.unexpectedNull("is_center_wide", "is_center_wide", reader)
          }

          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          position_tokens = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    reader.endObject()
    // 0x7FF covers the eleven properties, so this holds only when every key appeared. No defaults
    // are then needed, and the primary constructor is called directly. The !! cannot fail, because
    // a null would have thrown above.
    if (mask0 == 0x7FF.inv()) {
      return EOSParkingProductTemplateResponse(
        token = token,
        activation_type = activation_type,
        product_type = product_type,
        cost = cost,
        plates_updatable = plates_updatable,
        description = description,
        number_allowed_plates = number_allowed_plates,
        payment_method_types = payment_method_types,
        context_tokens = context_tokens,
        is_center_wide = is_center_wide!!,
        position_tokens = position_tokens
      )
    } else {
      // Otherwise the constructor taking the eleven properties, an Int mask and a marker is used,
      // and each set mask bit tells it to use that parameter's declared default. For example, JSON
      // with only token and cost gives mask0 = -1 with bits 0x1 and 0x8 cleared, so the other
      // nine, including is_center_wide = true, come from defaults.
      val localConstructor: Constructor<EOSParkingProductTemplateResponse> =
          this.constructorRef ?:
          EOSParkingProductTemplateResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, EOSParkingProductType::class.java, Double::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType, List::class.java,
          List::class.java, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // mask0 fills the Int mask slot and null fills the marker slot.
      return localConstructor.newInstance(token, activation_type, product_type, cost, plates_updatable,
          description, number_allowed_plates, payment_method_types, context_tokens, is_center_wide,
          position_tokens, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EOSParkingProductTemplateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is passed to the writer in the same key order as options, including those
    // whose value is null.
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("activation_type")
    nullableStringAdapter.toJson(writer, value_.activation_type)
    writer.name("product_type")
    nullableEOSParkingProductTypeAdapter.toJson(writer, value_.product_type)
    writer.name("cost")
    nullableDoubleAdapter.toJson(writer, value_.cost)
    writer.name("plates_updatable")
    nullableBooleanAdapter.toJson(writer, value_.plates_updatable)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("number_allowed_plates")
    nullableIntAdapter.toJson(writer, value_.number_allowed_plates)
    writer.name("payment_method_types")
    nullableListOfNullableEOSPaymentMethodTypeAdapter.toJson(writer, value_.payment_method_types)
    writer.name("context_tokens")
    nullableListOfStringAdapter.toJson(writer, value_.context_tokens)
    writer.name("is_center_wide")
    booleanAdapter.toJson(writer, value_.is_center_wide)
    writer.name("position_tokens")
    nullableListOfStringAdapter.toJson(writer, value_.position_tokens)
    writer.endObject()
  }
}
