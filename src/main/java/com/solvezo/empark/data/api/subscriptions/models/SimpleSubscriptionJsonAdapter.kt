/*
 * Converts SimpleSubscription objects to and from JSON objects for Moshi. The constructor asks
 * Moshi once for an adapter per field type, and both directions reuse those adapters for every
 * object. fromJson gathers the seven keys into nullable locals in any order, then checks the
 * required ones and builds the object. toJson writes the same seven keys in a fixed order.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SimpleSubscriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SimpleSubscription>() {
  /**
   * The order of these names fixes the indexes that selectName returns and the when branches in
   * fromJson match on, so adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "plan", "plates", "park",
      "status", "startDate", "endDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val simpleSubscriptionPlanAdapter: JsonAdapter<SimpleSubscriptionPlan> =
      moshi.adapter(SimpleSubscriptionPlan::class.java, emptySet(), "plan")

  private val listOfPlateAdapter: JsonAdapter<List<Plate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Plate::class.java), emptySet(),
      "plates")

  private val simpleParkAdapter: JsonAdapter<SimplePark> =
      moshi.adapter(SimplePark::class.java, emptySet(), "park")

  /**
   * status and endDate are the only fields whose results fromJson stores without a null check, so
   * they are the optional properties.
   */
  private val nullableSubscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
      moshi.adapter(SubscriptionStatus::class.java, emptySet(), "status")

  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "startDate")

  /**
   * This has the same ApiDate type as apiDateAdapter. It is kept separate because endDate is
   * optional while startDate is required.
   */
  private val nullableApiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
      emptySet(), "endDate")

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("SimpleSubscription").append(')') }

  /**
   * The reader must be at the start of an object. A key that appears twice keeps its last value.
   * An explicit null on a required key fails at once with unexpectedNull, while an absent required
   * key fails only after the object is closed with missingProperty. For example,
   * {"id":"a","plan":{…},"plates":[],"park":{…},"startDate":…} with no status or endDate gives
   * null for both.
   */
  override fun fromJson(reader: JsonReader): SimpleSubscription {
    var id: String? = null
    var plan: SimpleSubscriptionPlan? = null
    var plates: List<Plate>? = null
    var park: SimplePark? = null
    var status: SubscriptionStatus? = null
    var startDate: ApiDate? = null
    var endDate: ApiDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> plan = simpleSubscriptionPlanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("plan", "plan", reader)
        2 -> plates = listOfPlateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("plates", "plates", reader)
        3 -> park = simpleParkAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("park", "park", reader)
        // A JSON null or an absent key both leave status as null.
        4 -> status = nullableSubscriptionStatusAdapter.fromJson(reader)
        5 -> startDate = apiDateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("startDate", "startDate", reader)
        6 -> endDate = nullableApiDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, so that unknown keys are ignored instead
          // of breaking the parse.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required checks, so a missing-property error is raised only
    // after the whole object has been read.
    reader.endObject()
    return SimpleSubscription(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        plan = plan ?: throw Util.missingProperty("plan", "plan", reader),
        plates = plates ?: throw Util.missingProperty("plates", "plates", reader),
        park = park ?: throw Util.missingProperty("park", "park", reader),
        status = status,
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate
    )
  }

  /**
   * Writes the keys in the same order as options, including the optional status and endDate.
   */
  override fun toJson(writer: JsonWriter, value_: SimpleSubscription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("plan")
    simpleSubscriptionPlanAdapter.toJson(writer, value_.plan)
    writer.name("plates")
    listOfPlateAdapter.toJson(writer, value_.plates)
    writer.name("park")
    simpleParkAdapter.toJson(writer, value_.park)
    writer.name("status")
    nullableSubscriptionStatusAdapter.toJson(writer, value_.status)
    writer.name("startDate")
    apiDateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableApiDateAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }
}
