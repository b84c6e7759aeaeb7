/*
 * Converts SimulateBsmSessionRequest to and from a JSON object whose four keys are promise_token,
 * option_token, plate and start_date. Reading walks the object's keys once and decodes each value
 * into a local slot, using a String adapter shared by three fields or a Plate adapter. The request
 * is built only after endObject. Writing emits all four keys in a fixed order. Every field is
 * required and non-null in both directions.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SimulateBsmSessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SimulateBsmSessionRequest>() {
  /**
   * The index of each name is what the when branches in fromJson switch on: 0 promise_token, 1
   * option_token, 2 plate, 3 start_date, so reordering the names without the branches would send
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promise_token", "option_token", "plate",
      "start_date")

  /**
   * This single adapter reads and writes promise_token, option_token and start_date.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "promiseToken")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(), "plate")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SimulateBsmSessionRequest").append(')') }

  override fun fromJson(reader: JsonReader): SimulateBsmSessionRequest {
    var promiseToken: String? = null
    var optionToken: String? = null
    var plate: Plate? = null
    var startDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, and that key is skipped together with its
      // value, so unknown keys are ignored. If a key repeats, the last value read wins.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here at once with unexpectedNull. An absent key is
        // reported separately, after the loop, by missingProperty.
        0 -> promiseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseToken", "promise_token",
            reader)
        1 -> optionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optionToken", "option_token",
            reader)
        2 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
        3 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "start_date", reader)
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // Missing keys fail here in argument order, so an object holding only plate reports
    // promiseToken first.
    return SimulateBsmSessionRequest(
        promiseToken = promiseToken ?: throw Util.missingProperty("promiseToken", "promise_token", reader),
        optionToken = optionToken ?: throw Util.missingProperty("optionToken", "option_token", reader),
        plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader)
    )
  }

  /**
   * A null request is refused instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SimulateBsmSessionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this order no matter what order they were read in.
    writer.beginObject()
    writer.name("promise_token")
    stringAdapter.toJson(writer, value_.promiseToken)
    writer.name("option_token")
    stringAdapter.toJson(writer, value_.optionToken)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("start_date")
    stringAdapter.toJson(writer, value_.startDate)
    writer.endObject()
  }
}
