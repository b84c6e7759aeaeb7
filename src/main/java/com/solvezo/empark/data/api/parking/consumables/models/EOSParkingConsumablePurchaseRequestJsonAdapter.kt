/*
 * Reads and writes EOSParkingConsumablePurchaseRequest as a JSON object with promise_token and
 * payment_document_token, and both go through one String adapter. Neither constructor parameter is
 * optional, so fromJson needs no bit mask or reflective constructor. It collects both values and
 * builds the object directly once the JSON object ends.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSParkingConsumablePurchaseRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EOSParkingConsumablePurchaseRequest>() {
    /**
     * Positions 0 and 1 are the branch numbers in fromJson; any other key comes back as -1 and is
     * skipped along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promise_token",
            "payment_document_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "promiseToken")

    override fun toString(): String =
            buildString(57) { append("GeneratedJsonAdapter(").append("EOSParkingConsumablePurchaseRequest").append(')') }

    override fun fromJson(reader: JsonReader): EOSParkingConsumablePurchaseRequest {
        var promiseToken: String? = null
        var paymentDocumentToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value throws unexpectedNull at once; if a key
                // is repeated, the last value wins.
                0 -> promiseToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("promiseToken", "promise_token", reader)
                1 -> paymentDocumentToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentDocumentToken", "payment_document_token",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared throw missingProperty; for example, an object holding only
        // promise_token fails on paymentDocumentToken.
        return EOSParkingConsumablePurchaseRequest(
                promiseToken = promiseToken ?: throw Util.missingProperty("promiseToken",
                        "promise_token", reader),
                paymentDocumentToken = paymentDocumentToken ?: throw Util.missingProperty(
                        "paymentDocumentToken", "payment_document_token", reader)
        )
    }

    /**
     * Writes both keys on every call, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: EOSParkingConsumablePurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promise_token")
        stringAdapter.toJson(writer, value_.promiseToken)
        writer.name("payment_document_token")
        stringAdapter.toJson(writer, value_.paymentDocumentToken)
        writer.endObject()
    }
}
