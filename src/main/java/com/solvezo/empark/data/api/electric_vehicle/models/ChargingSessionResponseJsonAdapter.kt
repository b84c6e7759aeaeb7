/*
 * Converts ChargingSessionResponse to and from JSON with a Moshi JsonAdapter. The constructor asks
 * Moshi for one delegate adapter per property type. fromJson matches each key against a fixed name
 * table and hands the value to the right delegate. It rejects a required field that is null or
 * missing, and it skips unknown keys. toJson writes the fourteen properties in the same fixed
 * order through the same delegates. So the two directions share one key list, and any new property
 * needs matching changes in options, fromJson and toJson.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChargingSessionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargingSessionResponse>() {
  /**
   * The position of each name is the index that selectName returns in fromJson, so this order must
   * match the when branches: "id" is 0 and "paymentMethod" is 13.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "plate", "status",
      "startDate", "endDate", "consumedEnergy", "connector", "chargingStation", "totalCost",
      "currentEstimatedCost", "base", "fees", "discounts", "paymentMethod")

  /**
   * Used only for the required id, and any null it reads is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  private val chargingSessionStatusAdapter: JsonAdapter<ChargingSessionStatus> =
      moshi.adapter(ChargingSessionStatus::class.java, emptySet(), "status")

  /**
   * One adapter serves both startDate and endDate, since the two properties share the same
   * nullable type.
   */
  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java,
      emptySet(), "startDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "consumedEnergy")

  private val simpleConnectorAdapter: JsonAdapter<SimpleConnector> =
      moshi.adapter(SimpleConnector::class.java, emptySet(), "connector")

  private val chargingStationSummaryAdapter: JsonAdapter<ChargingStationSummary> =
      moshi.adapter(ChargingStationSummary::class.java, emptySet(), "chargingStation")

  /**
   * Shared by totalCost and currentEstimatedCost, and a JSON null leaves either one null.
   */
  private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java,
      emptySet(), "totalCost")

  /**
   * Shared by the three optional breakdowns: base, fees and discounts.
   */
  private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
      moshi.adapter(PriceDescription::class.java, emptySet(), "base")

  private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  /**
   * The capacity of 45 is only a starting buffer size, and the resulting text is
   * "GeneratedJsonAdapter(ChargingSessionResponse)".
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChargingSessionResponse").append(')')
  }

  /**
   * Every property starts as null so that, after the loop, a null value of a required property
   * means its key never appeared. If a key appears twice, the last value wins.
   */
  override fun fromJson(reader: JsonReader): ChargingSessionResponse {
    var id: String? = null
    var plate: Plate? = null
    var status: ChargingSessionStatus? = null
    var startDate: ApiDate? = null
    var endDate: ApiDate? = null
    var consumedEnergy: String? = null
    var connector: SimpleConnector? = null
    var chargingStation: ChargingStationSummary? = null
    var totalCost: Price? = null
    var currentEstimatedCost: Price? = null
    var base: PriceDescription? = null
    var fees: PriceDescription? = null
    var discounts: PriceDescription? = null
    var paymentMethod: PaymentMethod? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key with the options table. It returns that key's index, or
      // -1 for a name it does not know, which sends the reader to the skip branch.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails here at once, while the reader still
          // points at the offending value. An absent field is only caught after endObject.
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }

        1 -> {
          plate = plateAdapter.fromJson(reader) ?: throw unexpectedNull("plate", "plate", reader)
        }

        2 -> {
          status = chargingSessionStatusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
              "status", reader)
        }

        3 -> {
          // Optional fields take whatever the delegate returns, null included, and they keep null
          // when their key is absent.
          startDate = nullableApiDateAdapter.fromJson(reader)
        }

        4 -> {
          endDate = nullableApiDateAdapter.fromJson(reader)
        }

        5 -> {
          consumedEnergy = nullableStringAdapter.fromJson(reader)
        }

        6 -> {
          connector = simpleConnectorAdapter.fromJson(reader) ?: throw unexpectedNull("connector",
              "connector", reader)
        }

        7 -> {
          chargingStation = chargingStationSummaryAdapter.fromJson(reader) ?:
              throw unexpectedNull("chargingStation", "chargingStation", reader)
        }

        8 -> {
          totalCost = nullablePriceAdapter.fromJson(reader)
        }

        9 -> {
          currentEstimatedCost = nullablePriceAdapter.fromJson(reader)
        }

        10 -> {
          base = nullablePriceDescriptionAdapter.fromJson(reader)
        }

        11 -> {
          fees = nullablePriceDescriptionAdapter.fromJson(reader)
        }

        12 -> {
          discounts = nullablePriceDescriptionAdapter.fromJson(reader)
        }

        13 -> {
          paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw unexpectedNull("paymentMethod",
              "paymentMethod", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next hasNext and selectName
          // calls would read the value as a key.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, and only after it does the code check for missing
    // required keys.
    reader.endObject()
    // For example, an object that has every key except "paymentMethod" is read in full, and then
    // missingProperty is thrown for paymentMethod. Optional properties pass through unchanged.
    return ChargingSessionResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        plate = plate ?: throw missingProperty("plate", "plate", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        startDate = startDate,
        endDate = endDate,
        consumedEnergy = consumedEnergy,
        connector = connector ?: throw missingProperty("connector", "connector", reader),
        chargingStation = chargingStation ?: throw missingProperty("chargingStation",
            "chargingStation", reader),
        totalCost = totalCost,
        currentEstimatedCost = currentEstimatedCost,
        base = base,
        fees = fees,
        discounts = discounts,
        paymentMethod = paymentMethod ?: throw missingProperty("paymentMethod", "paymentMethod",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChargingSessionResponse?) {
    // This adapter refuses a null root value, so callers with a possibly null response must wrap
    // it using nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table. Nullable properties go through
    // their nullable delegates, which accept a null value.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("status")
    chargingSessionStatusAdapter.toJson(writer, value_.status)
    writer.name("startDate")
    nullableApiDateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableApiDateAdapter.toJson(writer, value_.endDate)
    writer.name("consumedEnergy")
    nullableStringAdapter.toJson(writer, value_.consumedEnergy)
    writer.name("connector")
    simpleConnectorAdapter.toJson(writer, value_.connector)
    writer.name("chargingStation")
    chargingStationSummaryAdapter.toJson(writer, value_.chargingStation)
    writer.name("totalCost")
    nullablePriceAdapter.toJson(writer, value_.totalCost)
    writer.name("currentEstimatedCost")
    nullablePriceAdapter.toJson(writer, value_.currentEstimatedCost)
    writer.name("base")
    nullablePriceDescriptionAdapter.toJson(writer, value_.base)
    writer.name("fees")
    nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
    writer.name("discounts")
    nullablePriceDescriptionAdapter.toJson(writer, value_.discounts)
    writer.name("paymentMethod")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }
}
