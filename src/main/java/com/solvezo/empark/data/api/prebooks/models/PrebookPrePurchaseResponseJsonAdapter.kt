/*
 * Converts between the prebook pre-purchase response JSON and PrebookPrePurchaseResponse using
 * Moshi's streaming reader and writer. fromJson walks the object once, matching each key to its
 * index in options and passing the value to a per-type adapter looked up from the Moshi instance
 * at construction. Values collect in local nullable variables, and the response is built only
 * after the object closes. toJson writes all fourteen keys in the same fixed order through the
 * same adapters. Twelve fields are required, while fees and discounts may be absent or null.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookPrePurchaseResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrebookPrePurchaseResponse>() {
  /**
   * The order of these keys fixes the indices that selectName returns in fromJson, so promiseId is
   * 0 and discounts is 13. Adding or reordering a key means renumbering the when branches to
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promiseId", "sessionId", "type",
      "centerManagedId", "startDate", "endDate", "validUntil", "plate", "paymentMethodId",
      "totalCost", "base", "priceModifiers", "fees", "discounts")

  /**
   * The lookup names promiseId only to label a lookup error. The same adapter also reads and
   * writes sessionId, centerManagedId and paymentMethodId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "promiseId")

  private val prebookTypeAdapter: JsonAdapter<PrebookType> = moshi.adapter(PrebookType::class.java,
      emptySet(), "type")

  /**
   * Shared by startDate, endDate and validUntil.
   */
  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "startDate")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "totalCost")

  private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
      moshi.adapter(PriceDescription::class.java, emptySet(), "base")

  private val prebookPriceModifiersAdapter: JsonAdapter<PrebookPriceModifiers> =
      moshi.adapter(PrebookPriceModifiers::class.java, emptySet(), "priceModifiers")

  /**
   * This is the same lookup as priceDescriptionAdapter. Only its declared nullable type differs,
   * so fees and discounts can hold null where base cannot.
   */
  private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
      moshi.adapter(PriceDescription::class.java, emptySet(), "fees")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PrebookPrePurchaseResponse").append(')') }

  /**
   * An explicit JSON null for any required field throws at once through unexpectedNull. A required
   * key that never appears throws through missingProperty after the object is closed. A key that
   * appears twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): PrebookPrePurchaseResponse {
    reader.beginObject()
    var promiseId: String? = null
    var sessionId: String? = null
    var type: PrebookType? = null
    var centerManagedId: String? = null
    var startDate: ApiDate? = null
    var endDate: ApiDate? = null
    var validUntil: ApiDate? = null
    var plate: Plate? = null
    var paymentMethodId: String? = null
    var totalCost: Price? = null
    var base: PriceDescription? = null
    var priceModifiers: PrebookPriceModifiers? = null
    var fees: PriceDescription? = null
    var discounts: PriceDescription? = null
    while (reader.hasNext()) {
      // selectName consumes a known key and returns its index, or returns -1 for any other key and
      // leaves the name for skipName. For example, {"type":…,"fees":null} selects 2 and then 12.
      when (reader.selectName(options)) {
        0 -> {
          promiseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseId",
              "promiseId", reader)
        }
        1 -> {
          sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "sessionId", reader)
        }
        2 -> {
          type = prebookTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        3 -> {
          centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "centerManagedId", "centerManagedId", reader)
        }
        4 -> {
          startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
              "startDate", reader)
        }
        5 -> {
          endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
              "endDate", reader)
        }
        6 -> {
          validUntil = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validUntil",
              "validUntil", reader)
        }
        7 -> {
          plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate",
              reader)
        }
        8 -> {
          paymentMethodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paymentMethodId", "paymentMethodId", reader)
        }
        9 -> {
          totalCost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCost",
              "totalCost", reader)
        }
        10 -> {
          base = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base",
              "base", reader)
        }
        11 -> {
          priceModifiers = prebookPriceModifiersAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("priceModifiers", "priceModifiers", reader)
        }
        // fees and discounts take a JSON null as is and stay null when their key is absent, so the
        // final construction applies no missingProperty check to them.
        12 -> {
          fees = nullablePriceDescriptionAdapter.fromJson(reader)
        }
        13 -> {
          discounts = nullablePriceDescriptionAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including a nested object or array, so an
          // unrecognised key never fails the read.
          reader.skipValue()
        }
      }
    }
    // The object must be fully consumed before the response is assembled, so a read that fails
    // partway never yields a result.
    reader.endObject()
    return PrebookPrePurchaseResponse(
        promiseId = promiseId ?: throw Util.missingProperty("promiseId", "promiseId", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
            "centerManagedId", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
        plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
        paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
            "paymentMethodId", reader),
        totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
        base = base ?: throw Util.missingProperty("base", "base", reader),
        priceModifiers = priceModifiers ?: throw Util.missingProperty("priceModifiers",
            "priceModifiers", reader),
        fees = fees,
        discounts = discounts
    )
  }

  /**
   * Writes every key in the same order as options, with required fields going through the non-null
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value: PrebookPrePurchaseResponse?) {
    if (value == null) {
      // A null response is rejected before anything is written, so the writer is left unchanged.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promiseId")
    stringAdapter.toJson(writer, value.promiseId)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("type")
    prebookTypeAdapter.toJson(writer, value.type)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value.centerManagedId)
    writer.name("startDate")
    apiDateAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    apiDateAdapter.toJson(writer, value.endDate)
    writer.name("validUntil")
    apiDateAdapter.toJson(writer, value.validUntil)
    writer.name("plate")
    plateAdapter.toJson(writer, value.plate)
    writer.name("paymentMethodId")
    stringAdapter.toJson(writer, value.paymentMethodId)
    writer.name("totalCost")
    priceAdapter.toJson(writer, value.totalCost)
    writer.name("base")
    priceDescriptionAdapter.toJson(writer, value.base)
    writer.name("priceModifiers")
    prebookPriceModifiersAdapter.toJson(writer, value.priceModifiers)
    writer.name("fees")
    nullablePriceDescriptionAdapter.toJson(writer, value.fees)
    writer.name("discounts")
    nullablePriceDescriptionAdapter.toJson(writer, value.discounts)
    writer.endObject()
  }
}
