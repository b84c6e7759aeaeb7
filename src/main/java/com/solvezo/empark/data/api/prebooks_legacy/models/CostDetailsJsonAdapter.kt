package com.solvezo.empark.data.api.prebooks_legacy.models

import unnamed.bb3
import unnamed.cd3
import com.squareup.moshi.internal.Util
import unnamed.wd3
import unnamed.zi4

class CostDetailsJsonAdapter(
    moshi: zi4,
) : bb3<CostDetails>() {
    private val options: cd3.b = cd3.b.a("base", "discount")

    /**
     * One adapter serves both base and discount, as both are CostDetail.
     */
    private val costDetailAdapter: bb3<CostDetail> =
        moshi.f(CostDetail::class.java, emptySet(), "base")

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(CostDetails)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CostDetails").append(')')
    }

    override fun fromJson(reader: cd3): CostDetails {
        var base: CostDetail? = null
        var discount: CostDetail? = null

        reader.b()
        while (reader.g()) {
            when (reader.W(options)) {
                // A null value for base or discount throws at once, not after the loop.
                0 -> base =
                    costDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base", reader)
                1 -> discount =
                    costDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.g0()
                    reader.o0()
                }
            }
        }
        reader.e()
        // Both keys are required; an absent one throws here.
        return CostDetails(
            base = base ?: throw Util.missingProperty("base", "base", reader),
            discount = discount ?: throw Util.missingProperty("discount", "discount", reader)
        )
    }

    override fun toJson(writer: wd3, value_: CostDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        // Keys are written in a fixed order: base, then discount.
        writer.x("base")
        costDetailAdapter.toJson(writer, value_.base)
        writer.x("discount")
        costDetailAdapter.toJson(writer, value_.discount)
        writer.h()
    }
}
