/*
 * Converts EOSParkingPassTransaction to and from JSON with Moshi, resolving the child adapters
 * once in the constructor. fromJson walks the object's names through the options table, fills
 * local variables and builds the model after endObject, while toJson writes all six names in a
 * fixed order. Only cost_details is enforced: a null or absent value raises an error, whereas the
 * other five fields simply become null.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSParkingPassTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<EOSParkingPassTransaction>() {
  /**
   * Order matters: for a listed name selectName returns its index here, which the when branches in
   * fromJson rely on, and for any other name it returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pass_token",
      "position_tokens", "total_cost", "total_charged_cost", "total_discounts",
      "cost_details")

  /**
   * One nullable adapter serves all four string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pass_token")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "position_tokens")

  private val eOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails> =
      moshi.adapter(EOSTransactionCostDetails::class.java, emptySet(), "cost_details")

  /**
   * The capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EOSParkingPassTransaction").append(')') }

  override fun fromJson(reader: JsonReader): EOSParkingPassTransaction {
    reader.beginObject()
    var pass_token: String? = null
    var position_tokens: List<String>? = null
    var total_cost: String? = null
    var total_charged_cost: String? = null
    var total_discounts: String? = null
    var cost_details: EOSTransactionCostDetails? = null
    // A name repeated in the object overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pass_token = nullableStringAdapter.fromJson(reader)
        1 -> position_tokens = nullableListOfStringAdapter.fromJson(reader)
        2 -> total_cost = nullableStringAdapter.fromJson(reader)
        3 -> total_charged_cost = nullableStringAdapter.fromJson(reader)
        4 -> total_discounts = nullableStringAdapter.fromJson(reader)
        5 -> {
          cost_details =
              eOSTransactionCostDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost_details",
              "cost_details", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null for cost_details already failed inside the loop with unexpectedNull, while
    // a key that never appeared fails here with missingProperty.
    return EOSParkingPassTransaction(
        pass_token = pass_token,
        position_tokens = position_tokens,
        total_cost = total_cost,
        total_charged_cost = total_charged_cost,
        total_discounts = total_discounts,
        cost_details = cost_details ?: throw Util.missingProperty("cost_details", "cost_details",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EOSParkingPassTransaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are handed to the writer as null, so whether their names appear depends on the
    // writer's serializeNulls setting.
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
