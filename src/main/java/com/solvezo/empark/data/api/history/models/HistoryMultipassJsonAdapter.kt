/*
 * Converts HistoryMultipass to and from JSON with Moshi, using one delegate adapter per field
 * type, each taken from the Moshi instance at construction. fromJson matches each key against the
 * options table and stores the result in a nullable local. Once the object is closed, it builds
 * the result and fails on any missing required field. toJson writes all fourteen keys in one fixed
 * order. stringAdapter serves four fields and priceDescriptionAdapter serves three.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.multipass.models.MultipassType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HistoryMultipassJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HistoryMultipass>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson switch on (for example "plate" is 9), so reordering this list without renumbering
   * those branches sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "referenceDate",
      "chargedDate", "financialTransactionId", "id", "multipassType", "name", "centerManagedId",
      "value", "plate", "cost", "base", "fees", "discounts")

  /**
   * The last argument is the field name Moshi puts in its error if no adapter for the type can be
   * found.
   */
  private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
      moshi.adapter(HistoryProductType::class.java, emptySet(), "type")

  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "referenceDate")

  /**
   * Same type as apiDateAdapter, but typed nullable, so a null from it is stored in chargedDate
   * instead of raising unexpectedNull.
   */
  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java,
      emptySet(), "chargedDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "financialTransactionId")

  /**
   * Shared by id, name, centerManagedId and value, all of which must be non-null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val multipassTypeAdapter: JsonAdapter<MultipassType> =
      moshi.adapter(MultipassType::class.java, emptySet(), "multipassType")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "cost")

  /**
   * Shared by base, fees and discounts.
   */
  private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
      moshi.adapter(PriceDescription::class.java, emptySet(), "base")

  /**
   * The capacity 38 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 16 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HistoryMultipass").append(')')
  }

  override fun fromJson(reader: JsonReader): HistoryMultipass {
    // Every local starts as null, so after the loop null means the key never appeared, or for the
    // two optional fields that it was JSON null.
    var type: HistoryProductType? = null
    var referenceDate: ApiDate? = null
    var chargedDate: ApiDate? = null
    var financialTransactionId: String? = null
    var id: String? = null
    var multipassType: MultipassType? = null
    var name: String? = null
    var centerManagedId: String? = null
    var value_: String? = null
    var plate: Plate? = null
    var cost: Price? = null
    var base: PriceDescription? = null
    var fees: PriceDescription? = null
    var discounts: PriceDescription? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the key in options, or -1 for a key not listed there; if a
      // key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once, naming both the Kotlin
        // property and the JSON key.
        0 -> type = historyProductTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
            "type", reader)
        1 -> referenceDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("referenceDate",
            "referenceDate", reader)
        // Optional: a null value and an absent key both leave chargedDate null.
        2 -> chargedDate = nullableApiDateAdapter.fromJson(reader)

        3 -> financialTransactionId = nullableStringAdapter.fromJson(reader)

        4 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        5 -> multipassType = multipassTypeAdapter.fromJson(reader) ?: throw unexpectedNull("multipassType",
            "multipassType", reader)
        6 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        7 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("centerManagedId",
            "centerManagedId", reader)
        // The local is named value_, and the error reports the property as "value__" with JSON key
        // "value".
        8 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
            reader)
        9 -> plate = plateAdapter.fromJson(reader) ?: throw unexpectedNull("plate", "plate", reader)
        10 -> cost = priceAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost", reader)
        11 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw unexpectedNull("base", "base",
            reader)
        12 -> fees = priceDescriptionAdapter.fromJson(reader) ?: throw unexpectedNull("fees", "fees",
            reader)
        13 -> discounts = priceDescriptionAdapter.fromJson(reader) ?:
            throw unexpectedNull("discounts", "discounts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be consumed; otherwise the next read would start in
          // the middle of the unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are only detected here, after the whole object has been read, so the
    // error names the first missing field in constructor order, not in JSON order.
    return HistoryMultipass(
        type = type ?: throw missingProperty("type", "type", reader),
        referenceDate = referenceDate ?: throw missingProperty("referenceDate", "referenceDate",
            reader),
        chargedDate = chargedDate,
        financialTransactionId = financialTransactionId,
        id = id ?: throw missingProperty("id", "id", reader),
        multipassType = multipassType ?: throw missingProperty("multipassType", "multipassType",
            reader),
        name = name ?: throw missingProperty("name", "name", reader),
        centerManagedId = centerManagedId ?: throw missingProperty("centerManagedId",
            "centerManagedId", reader),
        value = value_ ?: throw missingProperty("value__", "value", reader),
        plate = plate ?: throw missingProperty("plate", "plate", reader),
        cost = cost ?: throw missingProperty("cost", "cost", reader),
        base = base ?: throw missingProperty("base", "base", reader),
        fees = fees ?: throw missingProperty("fees", "fees", reader),
        discounts = discounts ?: throw missingProperty("discounts", "discounts", reader)
    )
  }

  /**
   * A null value is rejected here; callers must wrap the adapter with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: HistoryMultipass?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional fields are passed to their adapters even when null, so the keys are written in this
    // same order every time.
    writer.beginObject()
    writer.name("type")
    historyProductTypeAdapter.toJson(writer, value_.type)
    writer.name("referenceDate")
    apiDateAdapter.toJson(writer, value_.referenceDate)
    writer.name("chargedDate")
    nullableApiDateAdapter.toJson(writer, value_.chargedDate)
    writer.name("financialTransactionId")
    nullableStringAdapter.toJson(writer, value_.financialTransactionId)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("multipassType")
    multipassTypeAdapter.toJson(writer, value_.multipassType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("cost")
    priceAdapter.toJson(writer, value_.cost)
    writer.name("base")
    priceDescriptionAdapter.toJson(writer, value_.base)
    writer.name("fees")
    priceDescriptionAdapter.toJson(writer, value_.fees)
    writer.name("discounts")
    priceDescriptionAdapter.toJson(writer, value_.discounts)
    writer.endObject()
  }
}
