package com.solvezo.empark.data.api.prebooks_legacy.models

import unnamed.bb3
import unnamed.c48
import unnamed.cd3
import com.squareup.moshi.internal.Util
import unnamed.wd3
import unnamed.zi4

class CostDetailJsonAdapter(
    moshi: zi4,
) : bb3<CostDetail>() {
    /**
     * Key order must match the when branches in fromJson: description is 0, total 1, details 2.
     */
    private val options: cd3.b = cd3.b.a("description", "total", "details")

    private val stringAdapter: bb3<String> =
        moshi.f(String::class.java, emptySet(), "description")

    private val doubleAdapter: bb3<Double> =
        moshi.f(Double::class.javaPrimitiveType, emptySet(), "total")

    private val nullableListOfCostDetailItemAdapter: bb3<List<CostDetailItem>?> =
        moshi.f(c48.j(List::class.java, CostDetailItem::class.java), emptySet(), "details")

    /**
     * Capacity 32 is the exact length of "GeneratedJsonAdapter(CostDetail)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CostDetail").append(')')
    }

    override fun fromJson(reader: cd3): CostDetail {
        var description: String? = null
        var total: Double? = null
        var details: List<CostDetailItem>? = null

        reader.b()
        // A key seen twice keeps its last value, since each branch overwrites the local.
        while (reader.g()) {
            when (reader.W(options)) {
                0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                1 -> total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                    reader)
                // A null result is accepted here, unlike the other two fields.
                2 -> details = nullableListOfCostDetailItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.g0()
                    reader.o0()
                }
            }
        }
        reader.e()
        // Required fields still unset after the loop throw here; details may stay null.
        return CostDetail(
            description = description ?: throw Util.missingProperty("description", "description", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
            details = details
        )
    }

    override fun toJson(writer: wd3, value_: CostDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.x("description")
        stringAdapter.toJson(writer, value_.description)
        writer.x("total")
        doubleAdapter.toJson(writer, value_.total)
        writer.x("details")
        nullableListOfCostDetailItemAdapter.toJson(writer, value_.details)
        writer.h()
    }
}
