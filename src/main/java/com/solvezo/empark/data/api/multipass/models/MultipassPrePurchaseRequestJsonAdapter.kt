/*
 * Reads and writes MultipassPrePurchaseRequest as a JSON object with five required keys: three
 * strings, a Price and a Plate. fromJson stores each recognised key in a nullable local, throws
 * when a key holds JSON null, skips unknown keys, and after endObject throws for the first
 * required key in constructor order that never appeared. toJson writes all five keys in the same
 * order as options; nested cost and plate objects are delegated entirely to their own adapters.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MultipassPrePurchaseRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassPrePurchaseRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "centerManagedId", "cost",
      "plate", "paymentMethodId")

  /**
   * A single String adapter is shared by productId, centerManagedId and paymentMethodId, because
   * they share a type and have no qualifiers; the "productId" label does not limit which fields
   * use it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "productId")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter<Price>(Price::class.java, emptySet(),
      "cost")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter<Plate>(Plate::class.java, emptySet(),
      "plate")

  /**
   * Size 49 is 21 for the prefix, 27 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MultipassPrePurchaseRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultipassPrePurchaseRequest {
    reader.beginObject()
    var productId: String? = null
    var centerManagedId: String? = null
    var cost: Price? = null
    var plate: Plate? = null
    var paymentMethodId: String? = null
    while (reader.hasNext()) {
      // The branch numbers must match the name order in options; for example, "cost" is at
      // position 2, so the Price adapter reads it.
      when (reader.selectName(options)) {
        0 -> {
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "productId", reader)
        }
        1 -> {
          centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId",
              "centerManagedId", reader)
        }
        2 -> {
          // Any malformed nested Price propagates its own exception from priceAdapter before this
          // null check runs.
          cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
        }
        3 -> {
          plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
        }
        4 -> {
          paymentMethodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodId",
              "paymentMethodId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys keep only their last value, since each branch overwrites its local.
    return MultipassPrePurchaseRequest(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
            "centerManagedId", reader),
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
        paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
            "paymentMethodId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultipassPrePurchaseRequest?) {
    // A null request is refused here; wrapping with nullSafe() is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("cost")
    priceAdapter.toJson(writer, value_.cost)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("paymentMethodId")
    stringAdapter.toJson(writer, value_.paymentMethodId)
    writer.endObject()
  }
}
