/*
 * Maps ExploreBsmResponse to and from a JSON object holding promise_token and an options array,
 * and both are required. fromJson collects each field by its index in the options list, skips
 * unknown names, and fails on a null or missing value. toJson writes both fields in a fixed order.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class ExploreBsmResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExploreBsmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("promise_token", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "promiseToken")

  /**
   * Built from the parameterized type List<BsmExploreOption>, so Moshi supplies a list adapter
   * that parses each array element with the adapter for BsmExploreOption.
   */
  private val listOfBsmExploreOptionAdapter: JsonAdapter<List<BsmExploreOption>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, BsmExploreOption::class.java), emptySet(), "options")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ExploreBsmResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ExploreBsmResponse {
    var promiseToken: String? = null
    var options: List<BsmExploreOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The local options variable shadows the field, so this.options is needed to pass the name
      // list rather than the parsed list.
      when (reader.selectName(this.options)) {
        0 -> promiseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseToken",
            "promise_token", reader)
        // An empty array is accepted and yields an empty list; only null is rejected.
        1 -> options = listOfBsmExploreOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExploreBsmResponse(
        promiseToken = promiseToken ?: throw Util.missingProperty("promiseToken", "promise_token", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExploreBsmResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("promise_token")
    stringAdapter.toJson(writer, value_.promiseToken)
    writer.name("options")
    listOfBsmExploreOptionAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
