/*
 * Moshi adapter that converts EOSCancelSubscriptionRequest to and from JSON, mapping
 * user_account_token to accountToken. fromJson records in a bit mask whether the defaulted status
 * was read. That mask decides between the plain constructor and the Kotlin default-argument
 * constructor, which is found by reflection once and cached. toJson always writes both keys.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSCancelSubscriptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSCancelSubscriptionRequest>() {
    /**
     * The index of each name here is the number matched in fromJson's when: 0 is
     * user_account_token, 1 is status, and -1 is any unknown name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_account_token",
            "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accountToken")

    private val eOSSubscriptionRequestStatusAdapter:
            JsonAdapter<EOSSubscriptionRequestStatus> = moshi.adapter(EOSSubscriptionRequestStatus::class.java,
            emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<EOSCancelSubscriptionRequest>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("EOSCancelSubscriptionRequest").append(')') }

    override fun fromJson(reader: JsonReader): EOSCancelSubscriptionRequest {
        var accountToken: String? = null
        var status: EOSSubscriptionRequestStatus? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accountToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountToken",
                            "user_account_token", reader)
                }
                1 -> {
                    status = eOSSubscriptionRequestStatusAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                    // Bit 1 stands for status, the only parameter with a default. If the key is
                    // repeated, the later value overwrites the earlier one.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared, meaning status came from the JSON, so the plain
        // constructor is used. status is non-null here because the bit is cleared only after a
        // non-null read.
        if (mask0 == 0xfffffffd.toInt()) {
            return EOSCancelSubscriptionRequest(
                accountToken ?: throw Util.missingProperty("accountToken", "user_account_token", reader),
                status as EOSSubscriptionRequestStatus
            )
        } else {
            // Otherwise the synthetic constructor takes the mask plus a marker. For example,
            // {"user_account_token":"a"} leaves the mask at -1, so status falls back to
            // CANCELED_BY_USER.
            val localConstructor: Constructor<EOSCancelSubscriptionRequest> = this.constructorRef ?:
                    EOSCancelSubscriptionRequest::class.java.getDeclaredConstructor(String::class.java,
                        EOSSubscriptionRequestStatus::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                accountToken ?: throw Util.missingProperty("accountToken", "user_account_token", reader),
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSCancelSubscriptionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_account_token")
        stringAdapter.toJson(writer, value_.accountToken)
        writer.name("status")
        eOSSubscriptionRequestStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
