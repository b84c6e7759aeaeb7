/*
 * Converts HistoryEVChargingSession values to and from a JSON object keyed by the seventeen names
 * in options, using Moshi. The constructor looks up one delegate adapter per field type once, and
 * both fromJson and toJson send each field through those delegates. Reading gathers each field
 * into a nullable local in whatever order keys arrive, and builds the object only after the
 * closing brace. A required field that is null or absent makes the read throw; optional ones stay
 * null. Writing emits the same keys in one fixed order.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import com.solvezo.empark.data.api.electric_vehicle.models.SimpleConnector
import com.solvezo.empark.data.api.electric_vehicle.models.Tariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HistoryEVChargingSessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HistoryEVChargingSession>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so inserting or
   * reordering names means renumbering the when branches too; any name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "referenceDate",
      "chargedDate", "financialTransactionId", "id", "plate", "status", "startDate", "endDate",
      "consumedEnergy", "connector", "tariff", "chargingStation", "totalCost", "base", "fees",
      "discounts")

  private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
      moshi.adapter(HistoryProductType::class.java, emptySet(), "type")

  /**
   * One delegate per type is shared by every field of that type: apiDateAdapter also reads and
   * writes startDate and endDate, so the last argument here labels only this lookup.
   */
  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "referenceDate")

  /**
   * Same ApiDate type as apiDateAdapter, but typed nullable so that a null chargedDate passes
   * through instead of being rejected.
   */
  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java,
      emptySet(), "chargedDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "financialTransactionId")

  /**
   * Serves both id and consumedEnergy, each of which rejects null in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  private val chargingSessionStatusAdapter: JsonAdapter<ChargingSessionStatus> =
      moshi.adapter(ChargingSessionStatus::class.java, emptySet(), "status")

  private val simpleConnectorAdapter: JsonAdapter<SimpleConnector> =
      moshi.adapter(SimpleConnector::class.java, emptySet(), "connector")

  private val nullableTariffAdapter: JsonAdapter<Tariff?> = moshi.adapter(Tariff::class.java,
      emptySet(), "tariff")

  private val chargingStationSummaryAdapter: JsonAdapter<ChargingStationSummary> =
      moshi.adapter(ChargingStationSummary::class.java, emptySet(), "chargingStation")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "totalCost")

  private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
      moshi.adapter(PriceDescription::class.java, emptySet(), "base")

  /**
   * Shared by fees and discounts, the two optional price descriptions; base uses the non-null
   * adapter above.
   */
  private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
      moshi.adapter(PriceDescription::class.java, emptySet(), "fees")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HistoryEVChargingSession").append(')')
    }

  /**
   * Requires the reader to be positioned at an object; nested values are read by the delegates,
   * which leave the reader after the value.
   */
  override fun fromJson(reader: JsonReader): HistoryEVChargingSession {
    reader.beginObject()
    var _type: HistoryProductType? = null
    var _referenceDate: ApiDate? = null
    var _chargedDate: ApiDate? = null
    var _financialTransactionId: String? = null
    var _id: String? = null
    var _plate: Plate? = null
    var _status: ChargingSessionStatus? = null
    var _startDate: ApiDate? = null
    var _endDate: ApiDate? = null
    var _consumedEnergy: String? = null
    var _connector: SimpleConnector? = null
    var _tariff: Tariff? = null
    var _chargingStation: ChargingStationSummary? = null
    var _totalCost: Price? = null
    var _base: PriceDescription? = null
    var _fees: PriceDescription? = null
    var _discounts: PriceDescription? = null
    // Keys may come in any order, and a repeated key simply overwrites the earlier value, so the
    // last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here at once with the property name and
          // reader path, before the rest of the object is read.
          _type = historyProductTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
              "type", reader)
        }
        1 -> {
          _referenceDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("referenceDate",
              "referenceDate", reader)
        }
        2 -> {
          // Optional keys accept null, so afterwards a null value and an absent key look the same.
          _chargedDate = nullableApiDateAdapter.fromJson(reader)
        }
        3 -> {
          _financialTransactionId = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          _id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        5 -> {
          _plate = plateAdapter.fromJson(reader) ?: throw unexpectedNull("plate", "plate", reader)
        }
        6 -> {
          _status = chargingSessionStatusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
              "status", reader)
        }
        7 -> {
          _startDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
              "startDate", reader)
        }
        8 -> {
          _endDate = apiDateAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate",
              reader)
        }
        9 -> {
          _consumedEnergy = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "consumedEnergy", "consumedEnergy", reader)
        }
        10 -> {
          _connector = simpleConnectorAdapter.fromJson(reader) ?: throw unexpectedNull("connector",
              "connector", reader)
        }
        11 -> {
          _tariff = nullableTariffAdapter.fromJson(reader)
        }
        12 -> {
          _chargingStation = chargingStationSummaryAdapter.fromJson(reader) ?:
              throw unexpectedNull("chargingStation", "chargingStation", reader)
        }
        13 -> {
          _totalCost = priceAdapter.fromJson(reader) ?: throw unexpectedNull("totalCost",
              "totalCost", reader)
        }
        14 -> {
          _base = priceDescriptionAdapter.fromJson(reader) ?: throw unexpectedNull("base", "base",
              reader)
        }
        15 -> {
          _fees = nullablePriceDescriptionAdapter.fromJson(reader)
        }
        16 -> {
          _discounts = nullablePriceDescriptionAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unknown key and skipValue discards its whole
          // value, nested objects included, so extra keys in the JSON do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before construction, so the reader is left just past this object.
    reader.endObject()
    // Any required local still null at this point means its key never appeared; the checks run in
    // argument order, so an object lacking both id and plate reports id.
    return HistoryEVChargingSession(
        type = _type ?: throw missingProperty("type", "type", reader),
        referenceDate = _referenceDate ?: throw missingProperty("referenceDate", "referenceDate",
            reader),
        chargedDate = _chargedDate,
        financialTransactionId = _financialTransactionId,
        id = _id ?: throw missingProperty("id", "id", reader),
        plate = _plate ?: throw missingProperty("plate", "plate", reader),
        status = _status ?: throw missingProperty("status", "status", reader),
        startDate = _startDate ?: throw missingProperty("startDate", "startDate", reader),
        endDate = _endDate ?: throw missingProperty("endDate", "endDate", reader),
        consumedEnergy = _consumedEnergy ?: throw missingProperty("consumedEnergy",
            "consumedEnergy", reader),
        connector = _connector ?: throw missingProperty("connector", "connector", reader),
        tariff = _tariff,
        chargingStation = _chargingStation ?: throw missingProperty("chargingStation",
            "chargingStation", reader),
        totalCost = _totalCost ?: throw missingProperty("totalCost", "totalCost", reader),
        base = _base ?: throw missingProperty("base", "base", reader),
        fees = _fees,
        discounts = _discounts
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; callers wanting nulls wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: HistoryEVChargingSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, each followed by its value written through the
    // matching delegate.
    writer.beginObject()
    writer.name("type")
    historyProductTypeAdapter.toJson(writer, value_.type)
    writer.name("referenceDate")
    apiDateAdapter.toJson(writer, value_.referenceDate)
    writer.name("chargedDate")
    // Optional fields go through their nullable delegates, so a null property is passed to the
    // writer as null.
    nullableApiDateAdapter.toJson(writer, value_.chargedDate)
    writer.name("financialTransactionId")
    nullableStringAdapter.toJson(writer, value_.financialTransactionId)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("status")
    chargingSessionStatusAdapter.toJson(writer, value_.status)
    writer.name("startDate")
    apiDateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    apiDateAdapter.toJson(writer, value_.endDate)
    writer.name("consumedEnergy")
    // consumedEnergy is written as a string with the same adapter as id, matching how fromJson
    // reads it.
    stringAdapter.toJson(writer, value_.consumedEnergy)
    writer.name("connector")
    simpleConnectorAdapter.toJson(writer, value_.connector)
    writer.name("tariff")
    nullableTariffAdapter.toJson(writer, value_.tariff)
    writer.name("chargingStation")
    chargingStationSummaryAdapter.toJson(writer, value_.chargingStation)
    writer.name("totalCost")
    priceAdapter.toJson(writer, value_.totalCost)
    writer.name("base")
    priceDescriptionAdapter.toJson(writer, value_.base)
    writer.name("fees")
    nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
    writer.name("discounts")
    // fees and discounts share one delegate, just as in fromJson.
    nullablePriceDescriptionAdapter.toJson(writer, value_.discounts)
    writer.endObject()
  }
}
