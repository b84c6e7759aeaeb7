package com.solvezo.empark.data.api.parking.sessions.models

import java.lang.reflect.Constructor
import unnamed.DN0
import unnamed.F71
import com.squareup.moshi.internal.Util
import unnamed.pN0
import unnamed.sM0

class EOSCostTimePairJsonAdapter(
        moshi: F71
) : sM0<EOSCostTimePair>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is cost, 1 is real_duration_ms,
     * 2 is charged_duration_ms.
     */
    private val options: pN0.a = pN0.a.a("cost", "real_duration_ms",
            "charged_duration_ms")

    private val nullableDoubleAdapter: sM0<Double?> = moshi.f(Double::class.javaObjectType, setOf(), "cost")

    private val nullableLongAdapter: sM0<Long?> = moshi.f(Long::class.javaObjectType,
            setOf(), "realDurationMs")

    @Volatile
    private var constructorRef: Constructor<EOSCostTimePair>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EOSCostTimePair)"

    override fun fromJson(reader: pN0): EOSCostTimePair {
        var cost: Double? = null
        var realDurationMs: Long? = null
        var chargedDurationMs: Long? = null
        // Starts with every bit set. Reading a field clears its bit (bit 0 cost, bit 1 real, bit 2
        // charged), even when the JSON value is null.
        var mask0 = -1
        reader.b()
        // A repeated key overwrites the earlier value, and its bit is already cleared.
        while (reader.g()) {
            when (reader.D(options)) {
                0 -> {
                    cost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    realDurationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    chargedDurationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.Z()
                }
            }
        }
        reader.d()
        // All three bits cleared gives 0xfffffff8. If only "cost" appeared, mask0 is 0xfffffffe,
        // and bits 1 and 2 tell the defaults constructor to fill the two durations.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EOSCostTimePair(
                    cost,
                    realDurationMs,
                    chargedDurationMs
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<EOSCostTimePair> = this.constructorRef ?:
            EOSCostTimePair::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                nt2.c).also { this.constructorRef = it }
            // The constructor is looked up once and cached in the volatile field. Concurrent first
            // calls may each look it up, and the last store is the one kept.
            return localConstructor.newInstance(
                    cost,
                    realDurationMs,
                    chargedDurationMs,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected rather than written. All three keys are always written, in this
     * fixed order.
     */
    override fun toJson(writer: DN0, value_: EOSCostTimePair?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.b()
        writer.n("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.n("real_duration_ms")
        nullableLongAdapter.toJson(writer, value_.realDurationMs)
        writer.n("charged_duration_ms")
        nullableLongAdapter.toJson(writer, value_.chargedDurationMs)
        writer.f()
    }
}
