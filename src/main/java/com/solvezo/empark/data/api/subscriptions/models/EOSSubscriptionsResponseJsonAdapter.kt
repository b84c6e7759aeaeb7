/*
 * Converts EOSSubscriptionsResponse to and from a JSON object with two required arrays,
 * subscriptions and requests. Each array goes through a list adapter obtained from Moshi once, at
 * construction. fromJson builds the object only after the whole JSON object has been consumed.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSSubscriptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSSubscriptionsResponse>() {
  /**
   * Index 0 is subscriptions and 1 is requests, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptions", "requests")

  private val listOfEOSSubscriptionResponseAdapter:
      JsonAdapter<List<EOSSubscriptionResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSSubscriptionResponse::class.java), emptySet(), "subscriptions")

  private val listOfEOSSubscriptionRequestAdapter:
      JsonAdapter<List<EOSSubscriptionRequest>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSSubscriptionRequest::class.java), emptySet(), "requests")

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("EOSSubscriptionsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSSubscriptionsResponse {
    reader.beginObject()

    var subscriptions: List<EOSSubscriptionResponse>? = null
    var requests: List<EOSSubscriptionRequest>? = null
    while (reader.hasNext()) {
      // No else branch is needed, since selectName returns only -1 or an index into options.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for either array fails at once, while an empty array gives an empty list; a
        // repeated key keeps its last value.
        0 -> subscriptions = listOfEOSSubscriptionResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
        1 -> requests = listOfEOSSubscriptionRequestAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("requests", "requests", reader)
      }
    }
    reader.endObject()
    // Neither property has a default, so the constructor is called directly, and a missing key
    // throws missingProperty naming that key.
    return EOSSubscriptionsResponse(subscriptions = subscriptions ?:
    throw Util.missingProperty("subscriptions", "subscriptions", reader), requests = requests ?:
    throw Util.missingProperty("requests", "requests", reader))
  }

  /**
   * Writes subscriptions then requests; a null value throws instead of producing JSON null.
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
