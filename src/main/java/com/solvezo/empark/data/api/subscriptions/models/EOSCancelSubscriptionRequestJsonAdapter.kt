/*
 * Converts EOSCancelSubscriptionRequest to and from JSON with Moshi and keeps the constructor
 * default for status when that key is absent. fromJson records in a bit mask whether the defaulted
 * parameter was read. If status was present, it calls the primary constructor directly. Otherwise
 * it uses reflection to call the constructor that takes the mask and a marker, and that
 * constructor fills in the default itself. The reflected constructor is looked up once and cached
 * in a volatile field shared across calls. toJson always writes both keys.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSCancelSubscriptionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSCancelSubscriptionRequest>() {
    // Cached synthetic constructor that applies default parameter values
    @Volatile
    private var constructorRef: Constructor<EOSCancelSubscriptionRequest>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("user_account_token", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accountToken")

    private val eOSSubscriptionRequestStatusAdapter: JsonAdapter<EOSSubscriptionRequestStatus> =
            moshi.adapter(EOSSubscriptionRequestStatus::class.java, emptySet(), "status")

    override fun toString(): String {
        return StringBuilder(50)
                .append("GeneratedJsonAdapter(").append("EOSCancelSubscriptionRequest").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): EOSCancelSubscriptionRequest {
        var accountToken: String? = null
        var status: EOSSubscriptionRequestStatus? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountToken = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accountToken", "user_account_token", reader)
                }
                1 -> {
                    status = eOSSubscriptionRequestStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                    // Bit 1 belongs to status, the second parameter; clearing it turns -1 into -3.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means status was read and is non-null, so no default is needed and the cast
        // holds; accountToken is still checked for absence.
        return if (mask0 == -3) {
            EOSCancelSubscriptionRequest(accountToken
                    ?: throw Util.missingProperty("accountToken", "user_account_token", reader),
                    status as EOSSubscriptionRequestStatus)
        } else {
            // Here mask0 is still -1, and the constructor taking (String, status, Int mask,
            // marker) puts CANCELED_BY_USER in place of the null status passed in.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: EOSCancelSubscriptionRequest::class.java.getDeclaredConstructor(String::class.java, EOSSubscriptionRequestStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Concurrent first calls may each look up the constructor; every lookup yields an
                // equal result, so the race only repeats work.
                this.constructorRef = (it as Constructor<EOSCancelSubscriptionRequest>?)
            }
            // The trailing null fills the marker parameter that selects this constructor.
            constructor.newInstance(accountToken
                    ?: throw Util.missingProperty("accountToken", "user_account_token", reader), status, mask0, null)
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
