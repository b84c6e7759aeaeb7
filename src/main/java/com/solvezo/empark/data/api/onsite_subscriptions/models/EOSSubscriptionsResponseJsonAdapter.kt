/*
 * Reads and writes EOSSubscriptionsResponse as a JSON object, delegating each list to a Moshi list
 * adapter built from its element type. Neither field has a default, so fromJson only collects the
 * two values and calls the constructor, with no mask or reflection. Each element of subscriptions
 * goes through the EOSSubscriptionResponse adapter, so one malformed entry fails the whole
 * response.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EOSSubscriptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSSubscriptionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptions", "requests")

  private val listOfEOSSubscriptionResponseAdapter:
      JsonAdapter<List<EOSSubscriptionResponse>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, EOSSubscriptionResponse::class.java), emptySet(), "subscriptions")

  private val listOfEOSSubscriptionRequestAdapter: JsonAdapter<List<EOSSubscriptionRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSSubscriptionRequest::class.java), emptySet(), "requests")

  /**
   * 46 is the exact length of the text built: 21 characters for the prefix, 24 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EOSSubscriptionsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): EOSSubscriptionsResponse {
    var subscriptions: List<EOSSubscriptionResponse>? = null
    var requests: List<EOSSubscriptionRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null list is rejected. An empty array is accepted and gives an empty list.
          subscriptions = listOfEOSSubscriptionResponseAdapter.fromJson(reader)
              ?: throw unexpectedNull("subscriptions", "subscriptions", reader)
        }
        1 -> {
          requests = listOfEOSSubscriptionRequestAdapter.fromJson(reader)
              ?: throw unexpectedNull("requests", "requests", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names and their values are skipped, so extra fields in the JSON do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either list missing from the object throws here, after the reader has already consumed the
    // whole object.
    return EOSSubscriptionsResponse(
        subscriptions = subscriptions ?: throw missingProperty("subscriptions", "subscriptions",
                reader),
        requests = requests ?: throw missingProperty("requests", "requests", reader)
    )
  }

  /**
   * Always writes both names, in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: EOSSubscriptionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptions")
    listOfEOSSubscriptionResponseAdapter.toJson(writer, value_.subscriptions)
    writer.name("requests")
    listOfEOSSubscriptionRequestAdapter.toJson(writer, value_.requests)
    writer.endObject()
  }
}
