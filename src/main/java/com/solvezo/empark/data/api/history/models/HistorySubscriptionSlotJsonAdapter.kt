/*
 * Converts a HistorySubscriptionSlot to and from a JSON object with fifteen named properties. The
 * constructor asks Moshi once for an adapter per property type. fromJson and toJson then hand each
 * value to those stored adapters. fromJson collects values into local variables while reading keys
 * in any order, then checks that every required one was seen before building the slot. toJson
 * writes all fifteen names in a fixed order. chargedDate, financialTransactionId and paymentMethod
 * are the only properties that may be null or absent.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.subscriptions.models.Park
import com.solvezo.empark.data.api.subscriptions.models.SimpleSubscriptionPlan
import com.solvezo.empark.data.api.subscriptions.models.SubscriptionStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HistorySubscriptionSlotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistorySubscriptionSlot>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Reordering or inserting a name without renumbering those
     * branches would send values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "chargedDate", "financialTransactionId", "id", "referenceDate",
        "startDate", "endDate", "cost", "plan", "park", "plate", "subscriptionId",
        "subscriptionStatus", "contractId", "paymentMethod"
    )

    /**
     * Each adapter is looked up once, at construction, and reused for every read and write. The
     * third argument only names the property in lookup error messages.
     */
    private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
        moshi.adapter(HistoryProductType::class.java, emptySet(), "type")

    /**
     * This and apiDateAdapter request the same ApiDate type; the only difference is the declared
     * Kotlin nullability. Whether null is rejected is decided by the checks in fromJson.
     */
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
        moshi.adapter(ApiDate::class.java, emptySet(), "chargedDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "financialTransactionId")

    /**
     * Shared by id, subscriptionId and contractId, so any change to how strings are read affects
     * all three.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by referenceDate, startDate and endDate; each of the three fails on null separately
     * in fromJson.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> =
        moshi.adapter(ApiDate::class.java, emptySet(), "referenceDate")

    private val priceAdapter: JsonAdapter<Price> =
        moshi.adapter(Price::class.java, emptySet(), "cost")

    private val simpleSubscriptionPlanAdapter: JsonAdapter<SimpleSubscriptionPlan> =
        moshi.adapter(SimpleSubscriptionPlan::class.java, emptySet(), "plan")

    private val parkAdapter: JsonAdapter<Park> =
        moshi.adapter(Park::class.java, emptySet(), "park")

    private val plateAdapter: JsonAdapter<Plate> =
        moshi.adapter(Plate::class.java, emptySet(), "plate")

    private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
        moshi.adapter(SubscriptionStatus::class.java, emptySet(), "subscriptionStatus")

    private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    /**
     * Capacity 45 matches the output exactly: 21 characters for the prefix, 23 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("HistorySubscriptionSlot").append(')')
    }

    override fun fromJson(reader: JsonReader): HistorySubscriptionSlot {
        // Null in these locals means "not seen yet". For required properties that null later
        // becomes a missing-property error. For the three optional ones it is kept as the result.
        var type: HistoryProductType? = null
        var chargedDate: ApiDate? = null
        var financialTransactionId: String? = null
        var id: String? = null
        var referenceDate: ApiDate? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var cost: Price? = null
        var plan: SimpleSubscriptionPlan? = null
        var park: Park? = null
        var plate: Plate? = null
        var subscriptionId: String? = null
        var subscriptionStatus: SubscriptionStatus? = null
        var contractId: String? = null
        var paymentMethod: PaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known name from options, or -1 for any other name.
            // Unknown keys are skipped along with their whole value, nested or not, so extra
            // fields do not break parsing. If a key appears twice, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required property fails here, during the scan,
                    // with unexpectedNull. That is a different error from the property being
                    // absent altogether.
                    type = historyProductTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                // Optional property: an explicit null is accepted and leaves chargedDate null, the
                // same as omitting it.
                1 -> chargedDate = nullableApiDateAdapter.fromJson(reader)
                2 -> financialTransactionId = nullableStringAdapter.fromJson(reader)
                3 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> referenceDate = apiDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("referenceDate", "referenceDate", reader)
                5 -> startDate = apiDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                6 -> endDate = apiDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                7 -> cost = priceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cost", "cost", reader)
                8 -> plan = simpleSubscriptionPlanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plan", "plan", reader)
                9 -> park = parkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("park", "park", reader)
                10 -> plate = plateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plate", "plate", reader)
                11 -> subscriptionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                12 -> subscriptionStatus = subscriptionStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "subscriptionStatus", "subscriptionStatus", reader
                    )
                13 -> contractId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contractId", "contractId", reader)
                14 -> paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
            }
        }

        // Required properties are checked only after the whole object is consumed, in constructor
        // order. For example, an object lacking both id and cost fails naming id.
        reader.endObject()
        return HistorySubscriptionSlot(
            type = type
                ?: throw Util.missingProperty("type", "type", reader),
            chargedDate = chargedDate,
            financialTransactionId = financialTransactionId,
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            referenceDate = referenceDate
                ?: throw Util.missingProperty("referenceDate", "referenceDate", reader),
            startDate = startDate
                ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate
                ?: throw Util.missingProperty("endDate", "endDate", reader),
            cost = cost
                ?: throw Util.missingProperty("cost", "cost", reader),
            plan = plan
                ?: throw Util.missingProperty("plan", "plan", reader),
            park = park
                ?: throw Util.missingProperty("park", "park", reader),
            plate = plate
                ?: throw Util.missingProperty("plate", "plate", reader),
            subscriptionId = subscriptionId
                ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
            subscriptionStatus = subscriptionStatus
                ?: throw Util.missingProperty("subscriptionStatus", "subscriptionStatus", reader),
            contractId = contractId
                ?: throw Util.missingProperty("contractId", "contractId", reader),
            paymentMethod = paymentMethod
        )
    }

    /**
     * A null slot is rejected outright instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: HistorySubscriptionSlot?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Names are written in the same order as options, including the optional ones. Whether a
        // null chargedDate, financialTransactionId or paymentMethod appears as a JSON null depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        historyProductTypeAdapter.toJson(writer, value_.type)
        writer.name("chargedDate")
        nullableApiDateAdapter.toJson(writer, value_.chargedDate)
        writer.name("financialTransactionId")
        nullableStringAdapter.toJson(writer, value_.financialTransactionId)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("referenceDate")
        apiDateAdapter.toJson(writer, value_.referenceDate)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("plan")
        simpleSubscriptionPlanAdapter.toJson(writer, value_.plan)
        writer.name("park")
        parkAdapter.toJson(writer, value_.park)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("subscriptionStatus")
        subscriptionStatusAdapter.toJson(writer, value_.subscriptionStatus)
        writer.name("contractId")
        stringAdapter.toJson(writer, value_.contractId)
        writer.name("paymentMethod")
        nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
