/*
 * Converts OffensePaymentAsyncOperation to and from JSON using Moshi, with one delegate adapter
 * per field type. fromJson collects fields in any order and skips unknown keys. It then builds the
 * object through the normal constructor, because the class declares no defaults and needs no mask.
 * id and status are required. Either one being null or absent throws. offenseId may be null or
 * missing.
 */
package com.solvezo.empark.data.api.offenses.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffensePaymentAsyncOperationJsonAdapter(moshi: Moshi) : JsonAdapter<OffensePaymentAsyncOperation>() {
    /**
     * Indices 0, 1 and 2 returned by selectName follow this order and drive the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "offenseId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val offensePaymentOperationStatusAdapter: JsonAdapter<OffensePaymentOperationStatus> = 
            moshi.adapter(OffensePaymentOperationStatus::class.java, emptySet(), "status")
    private val nullableStringAdapter: JsonAdapter<String?> = 
			moshi.adapter(String::class.java, emptySet(), "offenseId")

    override fun toString(): String {
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("OffensePaymentAsyncOperation").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): `OffensePaymentAsyncOperation`
			{
        var id: String? = null
        var status: OffensePaymentOperationStatus? = null
        var offenseId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) { 
                0 -> {
                    // An explicit JSON null for id throws immediately, rather than being treated
                    // like an absent key.
                    val stringValue: String = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    id = (stringValue)
                }
                1 -> {
                    val statusValue: OffensePaymentOperationStatus = offensePaymentOperationStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    status = (statusValue)
                }
                2 -> {
                    // No null check here: an explicit null and a missing key both leave offenseId
                    // null.
                    offenseId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 for names not in options, so the name and its whole
                    // value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run only after the whole object is read, so a missing id or status is reported
        // after endObject.
        return OffensePaymentAsyncOperation(id ?: throw Util.missingProperty("id", "id", reader),
	                status ?: throw Util.missingProperty("status", "status", reader), offenseId)
    }

    /**
     * A null value throws; nullSafe() wrapping is the way to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: `OffensePaymentAsyncOperation`?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        offensePaymentOperationStatusAdapter.toJson(writer, value_.status)
        writer.name("offenseId")
        nullableStringAdapter.toJson(writer, value_.offenseId)
        writer.endObject()
    }
}
