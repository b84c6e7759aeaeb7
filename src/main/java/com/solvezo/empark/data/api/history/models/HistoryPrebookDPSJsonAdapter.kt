/*
 * Converts HistoryPrebookDPS to and from a JSON object with Moshi. The constructor fetches one
 * delegate adapter per field type from the Moshi instance, and fromJson and toJson pass every
 * field through those delegates. fromJson gathers fields into nullable locals in whatever order
 * the keys arrive, and builds the object only after the closing brace, so required fields are
 * checked at that point. toJson writes the twelve fields in declaration order.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.prebooks.models.PrebookStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Every delegate adapter is looked up once, when this adapter is constructed, and is then reused
 * for each read and write.
 */
class HistoryPrebookDPSJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HistoryPrebookDPS>() {
  /**
   * Index order matters: selectName returns a key's position in this list, so "type" is 0 and
   * "description" is 11. These indexes match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "chargedDate",
      "financialTransactionId", "id", "centerManagedId", "referenceDate", "startDate",
      "endDate", "status", "plate", "totalCost", "description")

  private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
      moshi.adapter(HistoryProductType::class.java, emptySet(), "type")

  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
      moshi.adapter(ApiDate::class.java, emptySet(), "chargedDate")

  /**
   * Only financialTransactionId uses the nullable string adapter; stringAdapter below serves id,
   * centerManagedId and description alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "financialTransactionId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One date adapter serves referenceDate, startDate and endDate; only chargedDate uses the
   * nullable variant above.
   */
  private val apiDateAdapter: JsonAdapter<ApiDate> =
      moshi.adapter(ApiDate::class.java, emptySet(), "referenceDate")

  private val prebookStatusAdapter: JsonAdapter<PrebookStatus> =
      moshi.adapter(PrebookStatus::class.java, emptySet(), "status")

  private val plateAdapter: JsonAdapter<Plate> =
      moshi.adapter(Plate::class.java, emptySet(), "plate")

  private val priceAdapter: JsonAdapter<Price> =
      moshi.adapter(Price::class.java, emptySet(), "totalCost")

  /**
   * The capacity of 39 equals the length of the built text: 21 characters of prefix, 17 of class
   * name and 1 closing parenthesis.
   */
  override fun toString(): String =
      buildString(39) { append("GeneratedJsonAdapter(").append("HistoryPrebookDPS").append(')') }

  /**
   * Throws if a required key is missing or holds JSON null. When a key appears twice, its last
   * value wins.
   */
  override fun fromJson(reader: JsonReader): HistoryPrebookDPS {
    // Every local starts as null so that a key that never appeared can still be detected after the
    // loop.
    var type: HistoryProductType? = null
    var chargedDate: ApiDate? = null
    var financialTransactionId: String? = null
    var id: String? = null
    var centerManagedId: String? = null
    var referenceDate: ApiDate? = null
    var startDate: ApiDate? = null
    var endDate: ApiDate? = null
    var status: PrebookStatus? = null
    var plate: Plate? = null
    var totalCost: Price? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "endDate" yields 7 and fills endDate; a name that is not in options
      // yields -1.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, at its key, instead of waiting
        // for construction.
        0 -> type = historyProductTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
            "type", reader)
        // Nullable fields accept JSON null and simply stay null when their key is absent.
        1 -> chargedDate = nullableApiDateAdapter.fromJson(reader)
        2 -> financialTransactionId = nullableStringAdapter.fromJson(reader)
        3 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        4 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "centerManagedId", "centerManagedId", reader)
        5 -> referenceDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull(
            "referenceDate", "referenceDate", reader)
        6 -> startDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
            "startDate", reader)
        7 -> endDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("endDate",
            "endDate", reader)
        8 -> status = prebookStatusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
            "status", reader)
        9 -> plate = plateAdapter.fromJson(reader) ?: throw unexpectedNull("plate", "plate", reader)
        10 -> totalCost = priceAdapter.fromJson(reader) ?: throw unexpectedNull("totalCost",
            "totalCost", reader)
        11 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value in the stream; skipValue consumes it, including
          // any nested object or array.
          reader.skipValue()
        }
      }
    }
    // The object is closed before building, so the reader is left positioned past it for the
    // caller.
    reader.endObject()
    // A required key that was never seen leaves its local null and raises missingProperty here.
    // chargedDate and financialTransactionId pass through even when null.
    return HistoryPrebookDPS(
        type = type ?: throw missingProperty("type", "type", reader),
        chargedDate = chargedDate,
        financialTransactionId = financialTransactionId,
        id = id ?: throw missingProperty("id", "id", reader),
        centerManagedId = centerManagedId ?: throw missingProperty("centerManagedId",
            "centerManagedId", reader),
        referenceDate = referenceDate ?: throw missingProperty("referenceDate", "referenceDate",
            reader),
        startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        plate = plate ?: throw missingProperty("plate", "plate", reader),
        totalCost = totalCost ?: throw missingProperty("totalCost", "totalCost", reader),
        description = description ?: throw missingProperty("description", "description", reader)
    )
  }

  /**
   * Each name is written immediately before its value, and the pairs follow the same order as the
   * options list.
   */
  override fun toJson(writer: JsonWriter, value_: HistoryPrebookDPS?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    historyProductTypeAdapter.toJson(writer, value_.type)
    writer.name("chargedDate")
    // chargedDate may be null here; the writer and nullableApiDateAdapter decide how that null is
    // emitted.
    nullableApiDateAdapter.toJson(writer, value_.chargedDate)
    writer.name("financialTransactionId")
    nullableStringAdapter.toJson(writer, value_.financialTransactionId)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("referenceDate")
    apiDateAdapter.toJson(writer, value_.referenceDate)
    writer.name("startDate")
    apiDateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    apiDateAdapter.toJson(writer, value_.endDate)
    writer.name("status")
    prebookStatusAdapter.toJson(writer, value_.status)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("totalCost")
    priceAdapter.toJson(writer, value_.totalCost)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
