package com.solvezo.empark.data.api.prebooks_legacy.models

import unnamed.bb3
import unnamed.cd3
import com.squareup.moshi.internal.Util
import unnamed.wd3
import unnamed.zi4

class CostPerTimeUnitJsonAdapter(
    moshi: zi4,
) : bb3<CostPerTimeUnit>() {
    /**
     * Index 0 is value and 1 is period, matching the when branches below.
     */
    private val options: cd3.b = cd3.b.a("value", "period")

    private val doubleAdapter: bb3<Double> =
        moshi.f(Double::class.javaPrimitiveType, emptySet(), "value")

    private val timeUnitAdapter: bb3<TimeUnit> =
        moshi.f(TimeUnit::class.java, emptySet(), "period")

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(CostPerTimeUnit)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CostPerTimeUnit").append(')')
    }

    override fun fromJson(reader: cd3): CostPerTimeUnit {
        // The local for the value key is value_; the errors below report it as "value__".
        var value_: Double? = null
        var period: TimeUnit? = null

        reader.b()
        while (reader.g()) {
            when (reader.W(options)) {
                0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                    reader)
                1 -> period = timeUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.g0()
                    reader.o0()
                }
            }
        }
        reader.e()
        // A missing value or period after the loop throws; neither has a default.
        return CostPerTimeUnit(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            period = period ?: throw Util.missingProperty("period", "period", reader)
        )
    }

    override fun toJson(writer: wd3, value_: CostPerTimeUnit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.x("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.x("period")
        timeUnitAdapter.toJson(writer, value_.period)
        writer.h()
    }
}
