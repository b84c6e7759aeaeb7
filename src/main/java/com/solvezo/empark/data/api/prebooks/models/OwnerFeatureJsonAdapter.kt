package com.solvezo.empark.data.api.prebooks.models

import unnamed.DL0
import unnamed.GK0
import unnamed.L51
import unnamed.RL0
import com.squareup.moshi.internal.Util

class OwnerFeatureJsonAdapter(
    moshi: L51
) : GK0<OwnerFeature>() {
    private val options: DL0.a = DL0.a.a("title", "subtitle")

    /**
     * One String adapter reads and writes both title and subtitle.
     */
    private val stringAdapter: GK0<String> = moshi.f(String::class.java, emptySet(),
            "title")

    /**
     * Capacity 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for "OwnerFeature", 1
     * for ')'.
     */
    override fun toString(): String = StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("OwnerFeature").append(')')
            .toString()

    override fun fromJson(reader: DL0): OwnerFeature {
        var title: String? = null
        var subtitle: String? = null
        reader.b()
        while (reader.g()) {
            when (reader.F(options)) {
                -1 -> {
                    reader.Z()
                    reader.a0()
                }
                0 -> {
                    // A null value throws here. An absent key is caught after the loop.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle",
                            reader)
                }
            }
        }
        reader.d()
        return OwnerFeature(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader)
        )
    }

    override fun toJson(writer: RL0, value_: OwnerFeature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("title")
        stringAdapter.toJson(writer, value_.title)
        writer.p("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.h()
    }
}
