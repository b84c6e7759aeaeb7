package com.solvezo.empark.data.api.prebooks_legacy.models

import unnamed.DL0
import unnamed.GK0
import unnamed.L51
import unnamed.RL0
import com.squareup.moshi.internal.Util

class LegacyPrebookMessageMetadataJsonAdapter(
    moshi: L51
) : GK0<LegacyPrebookMessageMetadata>() {
    /**
     * The position of each name here is the index matched in fromJson, so reordering them needs
     * the branches updated too.
     */
    private val options: DL0.a = DL0.a.a("type", "title", "message")

    private val legacyPrebookMessageMetadataTypeAdapter:
            GK0<LegacyPrebookMessageMetadataType> =
        moshi.f(LegacyPrebookMessageMetadataType::class.java, emptySet(),
            "type")

    private val nullableStringAdapter: GK0<String?> =
        moshi.f(String::class.java, emptySet(), "title")

    private val stringAdapter: GK0<String> = moshi.f(String::class.java,
        emptySet(), "message")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("LegacyPrebookMessageMetadata")
            .append(')')
    }

    override fun fromJson(reader: DL0): LegacyPrebookMessageMetadata {
        // Kept null until their key is seen; if a key repeats, the last value wins.
        var type: LegacyPrebookMessageMetadataType? = null
        var title: String? = null
        var message: String? = null
        reader.b()
        while (reader.g()) {
            when (reader.F(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.Z()
                    reader.a0()
                }
                0 -> {
                    // An explicit JSON null for a required field throws here, rather than falling
                    // through to the missing-field check.
                    type = legacyPrebookMessageMetadataTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    // null is accepted, and an absent key also leaves title null.
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("message", "message", reader)
                }
            }
        }
        reader.d()
        // A required key that never appeared throws here.
        return LegacyPrebookMessageMetadata(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title,
                message = message ?: throw Util.missingProperty("message", "message",
                        reader)
        )
    }

    override fun toJson(writer: RL0, value_: LegacyPrebookMessageMetadata?):
            Unit {
        // A null value is rejected here, not written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("type")
        legacyPrebookMessageMetadataTypeAdapter.toJson(writer, value_.type)
        writer.p("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.p("message")
        stringAdapter.toJson(writer, value_.message)
        writer.h()
    }
}
