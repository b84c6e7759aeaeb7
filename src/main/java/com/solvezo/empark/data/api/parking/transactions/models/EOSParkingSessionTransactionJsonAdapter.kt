/*
 * Converts EOSParkingSessionTransaction to and from JSON with Moshi, reading the fields into
 * locals and constructing the model after endObject. Only promise_token may be null or absent, and
 * the five other fields are required. fromJson raises unexpectedNull as soon as a required value
 * is an explicit null, and it raises missingProperty after endObject when a required key never
 * appeared. toJson writes all six names in constructor order.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSParkingSessionTransactionJsonAdapter(moshi: Moshi) :
    JsonAdapter<EOSParkingSessionTransaction>() {
  /**
   * The position of each name here is the number that selectName returns and the when below
   * matches; -1 means no listed name matched.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promise_token",
      "position_token", "total_cost", "total_charged_cost", "total_discounts", "cost_details")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "promise_token")

  /**
   * A non-null adapter shared by the four required string fields; the call sites reject any null
   * result with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "position_token")

  private val eOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails> =
      moshi.adapter(EOSTransactionCostDetails::class.java, emptySet(), "cost_details")

  /**
   * The capacity 50 covers 21 characters of prefix, 28 of class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("EOSParkingSessionTransaction").append(')') }

  override fun fromJson(reader: JsonReader): EOSParkingSessionTransaction {
    reader.beginObject()
    var promise_token: String? = null
    // Required fields start as null so that a key absent from the object can be detected after the
    // loop.
    var position_token: String? = null
    var total_cost: String? = null
    var total_charged_cost: String? = null
    var total_discounts: String? = null
    var cost_details: EOSTransactionCostDetails? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> promise_token = nullableStringAdapter.fromJson(reader)
        1 -> {
          position_token =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position_token",
              "position_token", reader)
        }
        2 -> {
          total_cost = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_cost",
              "total_cost", reader)
        }
        3 -> {
          total_charged_cost =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_charged_cost",
              "total_charged_cost", reader)
        }
        4 -> {
          total_discounts =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_discounts",
              "total_discounts", reader)
        }
        5 -> {
          cost_details =
              eOSTransactionCostDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost_details",
              "cost_details", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, including any nested object or array, so the next hasNext
          // call lands on the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so only the first is reported: a body lacking
    // both total_cost and cost_details fails naming total_cost.
    return EOSParkingSessionTransaction(
        promise_token = promise_token,
        position_token = position_token ?: throw Util.missingProperty("position_token",
            "position_token", reader),
        total_cost = total_cost ?: throw Util.missingProperty("total_cost", "total_cost", reader),
        total_charged_cost = total_charged_cost ?: throw Util.missingProperty("total_charged_cost",
            "total_charged_cost", reader),
        total_discounts = total_discounts ?: throw Util.missingProperty("total_discounts",
            "total_discounts", reader),
        cost_details = cost_details ?: throw Util.missingProperty("cost_details", "cost_details",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EOSParkingSessionTransaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promise_token")
    nullableStringAdapter.toJson(writer, value_.promise_token)
    writer.name("position_token")
    stringAdapter.toJson(writer, value_.position_token)
    writer.name("total_cost")
    stringAdapter.toJson(writer, value_.total_cost)
    writer.name("total_charged_cost")
    stringAdapter.toJson(writer, value_.total_charged_cost)
    writer.name("total_discounts")
    stringAdapter.toJson(writer, value_.total_discounts)
    writer.name("cost_details")
    eOSTransactionCostDetailsAdapter.toJson(writer, value_.cost_details)
    writer.endObject()
  }
}
