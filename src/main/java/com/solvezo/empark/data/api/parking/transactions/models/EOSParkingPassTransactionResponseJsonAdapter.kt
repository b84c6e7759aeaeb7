/*
 * Converts between JSON objects and EOSParkingPassTransactionResponse using Moshi. Keys are
 * matched by position in a name table and read through child adapters for strings, string lists
 * and cost details. Only cost_details is required, so there is no defaults bitmask and the
 * constructor is called directly.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSParkingPassTransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSParkingPassTransactionResponse>() {
  /**
   * The position in this list is the branch number in fromJson, so the two must stay in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pass_token", "position_tokens",
      "total_cost", "total_charged_cost", "total_discounts", "cost_details")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "pass_token")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "position_tokens")

  private val eOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails> =
      moshi.adapter<EOSTransactionCostDetails>(EOSTransactionCostDetails::class.java, emptySet(),
      "cost_details")

  /**
   * 55 is the exact result length: 21 characters for the prefix, 33 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("EOSParkingPassTransactionResponse").append(')') }

  public override
      /**
       * Every field except cost_details accepts a missing key or an explicit null, and both leave
       * the value null. A repeated key overwrites its earlier value.
       */
      fun fromJson(reader: JsonReader): EOSParkingPassTransactionResponse {
    var pass_token: String? = null
    var position_tokens: List<String>? = null
    var total_cost: String? = null
    var total_charged_cost: String? = null
    var total_discounts: String? = null
    var cost_details: EOSTransactionCostDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> pass_token = nullableStringAdapter.fromJson(reader)
        1 -> position_tokens = nullableListOfStringAdapter.fromJson(reader)
        2 -> total_cost = nullableStringAdapter.fromJson(reader)
        3 -> total_charged_cost = nullableStringAdapter.fromJson(reader)
        4 -> total_discounts = nullableStringAdapter.fromJson(reader)
        5 -> {
          cost_details = eOSTransactionCostDetailsAdapter.fromJson(reader)
          // An explicit JSON null for cost_details fails here, while a missing key fails later at
          // construction with missingProperty.
          if (cost_details == null) {
            throw Util.unexpectedNull("cost_details", "cost_details", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, so a missing cost_details is reported after the
    // entire object has been read.
    return EOSParkingPassTransactionResponse(
        pass_token = pass_token,
        position_tokens = position_tokens,
        total_cost = total_cost,
        total_charged_cost = total_charged_cost,
        total_discounts = total_discounts,
        cost_details = cost_details ?: throw Util.missingProperty("cost_details", "cost_details", reader)
    )
  }

  /**
   * All six keys are written in table order. Null optionals go through the nullable adapters, and
   * whether they appear depends on the writer's null setting.
   */
  public override fun toJson(writer: JsonWriter, value_: EOSParkingPassTransactionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pass_token")
    nullableStringAdapter.toJson(writer, value_.pass_token)
    writer.name("position_tokens")
    nullableListOfStringAdapter.toJson(writer, value_.position_tokens)
    writer.name("total_cost")
    nullableStringAdapter.toJson(writer, value_.total_cost)
    writer.name("total_charged_cost")
    nullableStringAdapter.toJson(writer, value_.total_charged_cost)
    writer.name("total_discounts")
    nullableStringAdapter.toJson(writer, value_.total_discounts)
    writer.name("cost_details")
    eOSTransactionCostDetailsAdapter.toJson(writer, value_.cost_details)
    writer.endObject()
  }
}
