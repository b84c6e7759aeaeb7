/*
 * Converts EOSTransactionCostDetailsItem to and from JSON using three delegate adapters from
 * Moshi: a nullable String one for description, a non-null String one for total, and a List
 * adapter for details whose elements Moshi resolves as EOSTransactionDetailsItem. fromJson
 * collects each field in a nullable local during one pass and then enforces that total was
 * present. toJson writes all three keys in fixed order.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EOSTransactionCostDetailsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSTransactionCostDetailsItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "total", "details")

  /**
   * Both string adapters come from the same String lookup and differ only in declared nullability,
   * so fromJson adds the null check for total itself.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "total")

  private val nullableListOfEOSTransactionDetailsItemAdapter:
      JsonAdapter<List<EOSTransactionDetailsItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSTransactionDetailsItem::class.java), emptySet(), "details")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("EOSTransactionCostDetailsItem").append(')')
  }

  public override fun fromJson(reader: JsonReader): EOSTransactionCostDetailsItem {
    var description: String? = null
    var total: String? = null
    var details: List<EOSTransactionDetailsItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        1 -> {
          // The delegate may return null, so the elvis turns {"total": null} into unexpectedNull;
          // description and details have no such check.
          total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        }
        2 -> details = nullableListOfEOSTransactionDetailsItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSTransactionCostDetailsItem(
        description = description,
        total = total ?: throw Util.missingProperty("total", "total", reader),
        details = details
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSTransactionCostDetailsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("total")
    stringAdapter.toJson(writer, value_.total)
    writer.name("details")
    nullableListOfEOSTransactionDetailsItemAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
