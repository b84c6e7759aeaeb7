/*
 * Converts MultipassBalanceDetailUses to and from a JSON object with Moshi, handing each property
 * to an adapter looked up once from the Moshi instance at construction. toJson writes all eight
 * keys in a fixed order. fromJson accepts keys in any order, maps each to an index through the
 * options table, and skips keys it does not know. It builds the object only after the closing
 * brace, once every required field has been seen. infoMessage is the only property that may be
 * null or absent.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MultipassBalanceDetailUsesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultipassBalanceDetailUses>() {

    /**
     * The indices 0–7 in this list are the branch numbers in fromJson's when, so reordering or
     * inserting a name here without changing those branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plate",
        "centerManagedId",
        "type",
        "status",
        "remainingUses",
        "isTransferable",
        "infoMessage",
        "activity"
    )
    private val plateAdapter: JsonAdapter<Plate> = moshi
        .adapter(Plate::class.java, emptySet(), "plate")
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "centerManagedId")
    private val multipassTypeAdapter: JsonAdapter<MultipassType> = moshi
        .adapter(MultipassType::class.java, emptySet(), "type")
    private val multipassBalanceStatusAdapter: JsonAdapter<MultipassBalanceStatus> = moshi
        .adapter(MultipassBalanceStatus::class.java, emptySet(), "status")
    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.java, emptySet(), "remainingUses")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, emptySet(), "isTransferable")
    /**
     * Declared as String? so that a JSON null for infoMessage is kept as null, while the callers
     * of stringAdapter turn a null result into an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "infoMessage")
    /**
     * Types.newParameterizedType builds the full List<MultipassBalanceActivityUses> type, so Moshi
     * resolves element adapters for that class rather than for a raw List.
     */
    private val listOfMultipassBalanceActivityUsesAdapter:
        JsonAdapter<List<MultipassBalanceActivityUses>> = moshi
        .adapter(
            Types.newParameterizedType(
                List::class.java,
                MultipassBalanceActivityUses::class.java
            ),
            emptySet(),
            "activity"
        )

    /**
     * A null value throws instead of producing JSON null. If the writer does not serialize nulls,
     * a null infoMessage drops its key from the output.
     */
    override fun toJson(writer: JsonWriter, value_: MultipassBalanceDetailUses?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("type")
        multipassTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        multipassBalanceStatusAdapter.toJson(writer, value_.status)
        writer.name("remainingUses")
        intAdapter.toJson(writer, value_.remainingUses)
        writer.name("isTransferable")
        booleanAdapter.toJson(writer, value_.isTransferable)
        writer.name("infoMessage")
        nullableStringAdapter.toJson(writer, value_.infoMessage)
        writer.name("activity")
        listOfMultipassBalanceActivityUsesAdapter.toJson(writer, value_.activity)
        writer.endObject()
    }

    /**
     * Every local starts as null, meaning "not yet seen". A key that appears twice overwrites the
     * earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): MultipassBalanceDetailUses {
        reader.beginObject()
        var plate: Plate? = null
        var centerManagedId: String? = null
        var type: MultipassType? = null
        var status: MultipassBalanceStatus? = null
        var remainingUses: Int? = null
        var isTransferable: Boolean? = null
        var infoMessage: String? = null
        var activity: List<MultipassBalanceActivityUses>? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other name; for
            // example, "remainingUses" gives 4 and an unlisted key gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here at once via
                    // unexpectedNull. A key that is missing entirely is reported only after the
                    // loop, through missingProperty.
                    plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "plate",
                        "plate",
                        reader
                    )
                }
                1 -> {
                    centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "centerManagedId",
                        "centerManagedId",
                        reader
                    )
                }
                2 -> {
                    type = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                3 -> {
                    status = multipassBalanceStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                }
                4 -> {
                    remainingUses = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "remainingUses", "remainingUses", reader
                    )
                }
                5 -> {
                    isTransferable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isTransferable", "isTransferable", reader
                    )
                }
                6 -> {
                    // No null check follows, so a JSON null and a missing key both leave
                    // infoMessage null.
                    infoMessage = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    activity =
                        listOfMultipassBalanceActivityUsesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("activity", "activity", reader)
                }
                -1 -> {
                    // Both calls are needed: skipName discards the unknown key and skipValue
                    // discards its whole value, nested objects included, leaving the reader on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after the closing brace, in constructor order. For
        // example, an object lacking both status and activity fails on status.
        reader.endObject()
        return MultipassBalanceDetailUses(
            plate = plate
                ?: throw Util.missingProperty("plate", "plate", reader),
            centerManagedId = centerManagedId
                ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
            type = type
                ?: throw Util.missingProperty("type", "type", reader),
            status = status
                ?: throw Util.missingProperty("status", "status", reader),
            remainingUses = remainingUses
                ?: throw Util.missingProperty("remainingUses", "remainingUses", reader),
            isTransferable = isTransferable
                ?: throw Util.missingProperty("isTransferable", "isTransferable", reader),
            infoMessage = infoMessage,
            activity = activity
                ?: throw Util.missingProperty("activity", "activity", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MultipassBalanceDetailUses)"
    }
}
