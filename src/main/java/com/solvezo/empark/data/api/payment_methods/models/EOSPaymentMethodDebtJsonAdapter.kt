/*
 * Moshi adapter that reads and writes EOSPaymentMethodDebt by hand. Reading walks the object's
 * keys, matches each against a fixed option table and hands the value to a per-type delegate, then
 * builds the data class from whatever was found. Writing emits all five keys in fixed order
 * through the same delegates.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NAME_SHADOWING")
class EOSPaymentMethodDebtJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSPaymentMethodDebt>() {
  /**
   * The order of names here defines the indices selectName returns, so reordering them requires
   * matching changes to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("methods",
      "payableDebt",
      "payableBy",
      "debt",
      "currency")

  /**
   * One list adapter serves both methods and payableBy, since both hold lists of
   * EOSPaymentMethodType.
   */
  private val nullableListOfEOSPaymentMethodTypeAdapter:
      JsonAdapter<List<EOSPaymentMethodType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EOSPaymentMethodType::class.java),
      emptySet(), "methods")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "payableDebt")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "debt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EOSPaymentMethodDebt").append(')') }

  override fun fromJson(reader: JsonReader): EOSPaymentMethodDebt {
    var methods: List<EOSPaymentMethodType>? = null
    var payableDebt: Boolean? = null
    var payableBy: List<EOSPaymentMethodType>? = null
    var debt: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> methods = nullableListOfEOSPaymentMethodTypeAdapter.fromJson(reader)
        1 -> payableDebt = nullableBooleanAdapter.fromJson(reader)
        2 -> payableBy = nullableListOfEOSPaymentMethodTypeAdapter.fromJson(reader)
        3 -> debt = nullableDoubleAdapter.fromJson(reader)
        4 -> currency = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the JSON stay null, so an empty object yields an instance with all fields
    // null; a repeated key keeps its last value.
    return EOSPaymentMethodDebt(
        methods = methods,
        payableDebt = payableDebt,
        payableBy = payableBy,
        debt = debt,
        currency = currency
    )
  }

  override fun toJson(writer: JsonWriter, value: EOSPaymentMethodDebt?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is named even when its value is null; whether that pair then appears depends on
    // the writer's serializeNulls setting.
    writer.name("methods")
    nullableListOfEOSPaymentMethodTypeAdapter.toJson(writer, value.methods)
    writer.name("payableDebt")
    nullableBooleanAdapter.toJson(writer, value.payableDebt)
    writer.name("payableBy")
    nullableListOfEOSPaymentMethodTypeAdapter.toJson(writer, value.payableBy)
    writer.name("debt")
    nullableDoubleAdapter.toJson(writer, value.debt)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }
}
