/*
 * Converts SubscriptionDetail to and from JSON with Moshi, handing each property to an adapter
 * fetched once from the Moshi instance at construction. Reading walks the object's keys and
 * matches each by its position in options, so each when branch index must follow the order of
 * names there. Seven properties are required: an explicit null fails at once, while an absent key
 * fails only after the whole object has been read. Writing always emits all eleven keys in one
 * fixed order and rejects a null subscription.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionDetail>() {
  /**
   * Order matters here, because selectName returns the index of the matched name and the fromJson
   * branches 0 to 10 depend on this exact sequence.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "contractId", "plan", "plates", "park", "status", "startDate",
          "endDate", "paymentMethod", "nextPayment", "retryPayment")

  /**
   * Shared by id and contractId, which both read and write as plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val simpleSubscriptionPlanAdapter: JsonAdapter<SimpleSubscriptionPlan> =
      moshi.adapter(SimpleSubscriptionPlan::class.java, emptySet(), "plan")

  private val listOfPlateAdapter: JsonAdapter<List<Plate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Plate::class.java), emptySet(),
          "plates")

  private val parkAdapter: JsonAdapter<Park> = moshi.adapter(Park::class.java, emptySet(), "park")

  private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
      moshi.adapter(SubscriptionStatus::class.java, emptySet(), "status")

  /**
   * Both date adapters come from the same ApiDate lookup and differ only in declared nullability;
   * the required check for startDate is done in fromJson.
   */
  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "startDate")

  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
      moshi.adapter(ApiDate::class.java, emptySet(), "endDate")

  private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  private val nullableSubscriptionNextPaymentAdapter: JsonAdapter<SubscriptionNextPayment?> =
      moshi.adapter(SubscriptionNextPayment::class.java, emptySet(), "nextPayment")

  private val nullableSubscriptionRetryPaymentAdapter: JsonAdapter<SubscriptionRetryPayment?> =
      moshi.adapter(SubscriptionRetryPayment::class.java, emptySet(), "retryPayment")

  /**
   * Returns a fixed label naming this adapter and SubscriptionDetail; 40 is the initial buffer
   * capacity.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SubscriptionDetail").append(')')
  }

  /**
   * Each local starts as null and is filled when its key arrives, so a repeated key overwrites the
   * earlier value: {"id":"a","id":"b",...} yields id b.
   */
  override fun fromJson(reader: JsonReader): SubscriptionDetail {
    var id: String? = null
    var contractId: String? = null
    var plan: SimpleSubscriptionPlan? = null
    var plates: List<Plate>? = null
    var park: Park? = null
    var status: SubscriptionStatus? = null
    var startDate: ApiDate? = null
    var endDate: ApiDate? = null
    var paymentMethod: PaymentMethod? = null
    var nextPayment: SubscriptionNextPayment? = null
    var retryPayment: SubscriptionRetryPayment? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1, and the key and its value are both skipped, so extra fields sent by
      // the server do not break parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A required key that is present but null throws here; for example "id":null stops parsing
        // before the rest of the object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> contractId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contractId",
            "contractId", reader)
        2 -> plan = simpleSubscriptionPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plan",
            "plan", reader)
        3 -> plates = listOfPlateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plates",
            "plates", reader)
        4 -> park = parkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("park", "park", reader)
        5 -> status = subscriptionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        6 -> startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        // Optional fields accept both null and absence, and end up null either way.
        7 -> endDate = nullableApiDateAdapter.fromJson(reader)
        8 -> paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
        9 -> nextPayment = nullableSubscriptionNextPaymentAdapter.fromJson(reader)
        10 -> retryPayment = nullableSubscriptionRetryPaymentAdapter.fromJson(reader)
      }
    }
    // The object is closed before the required checks below, so a missing key such as park is
    // reported only after the whole object has been consumed.
    reader.endObject()
    // A required local that is still null here means its key never appeared, and missingProperty
    // throws; nullable fields pass through unchanged.
    return SubscriptionDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        contractId = contractId ?: throw Util.missingProperty("contractId", "contractId", reader),
        plan = plan ?: throw Util.missingProperty("plan", "plan", reader),
        plates = plates ?: throw Util.missingProperty("plates", "plates", reader),
        park = park ?: throw Util.missingProperty("park", "park", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate,
        paymentMethod = paymentMethod,
        nextPayment = nextPayment,
        retryPayment = retryPayment
    )
  }

  /**
   * A null subscription is rejected outright, so callers that need nullable output must wrap this
   * adapter with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, all eleven every time, and nullable
    // properties go to their adapters even when they are null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("contractId")
    stringAdapter.toJson(writer, value_.contractId)
    writer.name("plan")
    simpleSubscriptionPlanAdapter.toJson(writer, value_.plan)
    writer.name("plates")
    listOfPlateAdapter.toJson(writer, value_.plates)
    writer.name("park")
    parkAdapter.toJson(writer, value_.park)
    writer.name("status")
    subscriptionStatusAdapter.toJson(writer, value_.status)
    writer.name("startDate")
    apiDateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableApiDateAdapter.toJson(writer, value_.endDate)
    writer.name("paymentMethod")
    nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("nextPayment")
    nullableSubscriptionNextPaymentAdapter.toJson(writer, value_.nextPayment)
    writer.name("retryPayment")
    nullableSubscriptionRetryPaymentAdapter.toJson(writer, value_.retryPayment)
    writer.endObject()
  }
}
