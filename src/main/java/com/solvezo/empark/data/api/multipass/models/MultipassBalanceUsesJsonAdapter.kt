/*
 * Reads and writes MultipassBalanceUses as a JSON object with five keys, using one delegate
 * adapter per property type, each fetched from the given Moshi at construction. fromJson collects
 * the values into nullable locals while it scans the keys in any order. It builds the object only
 * if all five are present. No defaults apply, so a missing key fails with missingProperty, and an
 * explicit null fails earlier with unexpectedNull. toJson emits the same five keys in declaration
 * order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultipassBalanceUsesJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassBalanceUses>() {
    /**
     * The branch numbers in fromJson are the positions in this list, so reordering the names here
     * means renumbering the branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plate",
            "centerManagedId", "type", "status", "remainingUses")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java,
            emptySet(), "plate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "centerManagedId")

    private val multipassTypeAdapter: JsonAdapter<MultipassType> =
            moshi.adapter(MultipassType::class.java, emptySet(), "type")

    private val multipassBalanceStatusAdapter: JsonAdapter<MultipassBalanceStatus> =
            moshi.adapter(MultipassBalanceStatus::class.java, emptySet(), "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "remainingUses")

    /**
     * The capacity 42 is exactly 21 characters of prefix, plus 20 of the class name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MultipassBalanceUses").append(')')
    }

    override fun fromJson(reader: JsonReader): MultipassBalanceUses {
        var plate: Plate? = null
        var centerManagedId: String? = null
        var type: MultipassType? = null
        var status: MultipassBalanceStatus? = null
        // Boxed so that null can mean the key has not been seen yet.
        var remainingUses: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key simply overwrites the earlier value; only the last occurrence
                // counts.
                0 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                        "plate", reader)
                1 -> centerManagedId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                2 -> type = multipassTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> status = multipassBalanceStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> remainingUses = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remainingUses", "remainingUses", reader)
            }
        }
        reader.endObject()
        // Checked in parameter order, so when several keys are missing the error names plate
        // before the others.
        return MultipassBalanceUses(
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
                        "centerManagedId", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                remainingUses = remainingUses ?: throw Util.missingProperty("remainingUses",
                        "remainingUses", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultipassBalanceUses?) {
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
        writer.endObject()
    }
}
