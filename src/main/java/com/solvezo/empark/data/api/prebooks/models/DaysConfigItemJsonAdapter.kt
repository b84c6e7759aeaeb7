package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import com.solvezo.empark.data.api.common.models.Price

import unnamed.DL0
import unnamed.GK0
import unnamed.L51
import unnamed.RL0
import com.squareup.moshi.internal.Util

class DaysConfigItemJsonAdapter(
    moshi: L51
) : GK0<DaysConfigItem>() {
    /**
     * Branch numbers in fromJson follow the order of names here (date is 0, maximumStayDays is 4),
     * so reordering this list means renumbering those branches.
     */
    private val options: DL0.a = DL0.a.a("date", "isAvailable",
            "oneDayPrice", "minimumStayDays", "maximumStayDays")

    private val apiDateNoTimeAdapter: GK0<ApiDateNoTime> =
            moshi.f(ApiDateNoTime::class.java, emptySet(),
            "date")

    private val booleanAdapter: GK0<Boolean> =
            moshi.f(Boolean::class.javaPrimitiveType, emptySet(),
            "isAvailable")

    private val nullablePriceAdapter: GK0<Price?> =
            moshi.f(Price::class.java, emptySet(),
            "oneDayPrice")

    /**
     * The boxed Integer type is used so the field can hold null. This one adapter serves both
     * stay-limit fields.
     */
    private val nullableIntAdapter: GK0<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
            "minimumStayDays")

    /**
     * Capacity 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for "DaysConfigItem", 1
     * for ')'.
     */
    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter(").append("DaysConfigItem").append(')')
            .toString()

    override fun fromJson(reader: DL0): DaysConfigItem {
        var date: ApiDateNoTime? = null
        var isAvailable: Boolean? = null
        var oneDayPrice: Price? = null
        var minimumStayDays: Int? = null
        var maximumStayDays: Int? = null
        reader.b()
        while (reader.g()) {
            when (reader.F(options)) {
                -1 -> {
                    reader.Z()
                    reader.a0()
                }
                0 -> {
                    // An explicit null for a required field fails here. A missing key fails later,
                    // after the loop.
                    date = apiDateNoTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                            reader)
                }
                1 -> {
                    isAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAvailable",
                            "isAvailable", reader)
                }
                // Nullable fields keep whatever was read, null included. A repeated key overwrites
                // the earlier value.
                2 -> oneDayPrice = nullablePriceAdapter.fromJson(reader)
                3 -> minimumStayDays = nullableIntAdapter.fromJson(reader)
                4 -> maximumStayDays = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.d()
        // Required fields left unset by the loop mean the key never appeared.
        return DaysConfigItem(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable",
                    reader),
            oneDayPrice = oneDayPrice,
            minimumStayDays = minimumStayDays,
            maximumStayDays = maximumStayDays
        )
    }

    /**
     * Keys are written in declaration order, nullable ones included.
     */
    override fun toJson(writer: RL0, value_: DaysConfigItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.p("date")
        apiDateNoTimeAdapter.toJson(writer, value_.date)
        writer.p("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.p("oneDayPrice")
        nullablePriceAdapter.toJson(writer, value_.oneDayPrice)
        writer.p("minimumStayDays")
        nullableIntAdapter.toJson(writer, value_.minimumStayDays)
        writer.p("maximumStayDays")
        nullableIntAdapter.toJson(writer, value_.maximumStayDays)
        writer.h()
    }
}
