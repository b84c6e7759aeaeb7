package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import unnamed.DL0
import unnamed.GK0
import unnamed.L51
import unnamed.RL0
import com.squareup.moshi.internal.Util

class PrebookPrePurchaseRequestJsonAdapter(
    moshi: L51
) : GK0<PrebookPrePurchaseRequest>() {
    /**
     * The order of these names sets the indices 0 to 5 matched in fromJson; reordering one without
     * the other stores values in the wrong fields.
     */
    private val options: DL0.a = DL0.a.a("sessionId", "centerManagedId", "startDate", "endDate",
            "plate", "paymentMethodId")

    private val stringAdapter: GK0<String> = moshi.f(String::class.java, emptySet(),
            "sessionId")

    private val apiDateAdapter: GK0<ApiDate> = moshi.f(ApiDate::class.java, emptySet(),
            "startDate")

    private val plateAdapter: GK0<Plate> = moshi.f(Plate::class.java, emptySet(),
            "plate")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PrebookPrePurchaseRequest" + ')'.toString()
    }

    override fun fromJson(reader: DL0): PrebookPrePurchaseRequest {
        var sessionId: String? = null
        var centerManagedId: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var plate: Plate? = null
        var paymentMethodId: String? = null
        reader.b()
        while (reader.g()) {
            // A name outside options gives -1 and is not stored, so extra keys in the payload
            // never fail parsing.
            when (reader.F(options)) {
                -1 -> {
                    reader.Z()
                    reader.a0()
                }
                // An explicit null for any key throws at once; a key that is absent is caught only
                // after the loop. A repeated key keeps its last value.
                0 -> sessionId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                1 -> centerManagedId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                2 -> startDate = apiDateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                3 -> endDate = apiDateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                4 -> plate = plateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("plate", "plate", reader)
                5 -> paymentMethodId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
            }
        }
        reader.d()
        // All six keys are required: if any is missing, this throws and no partial request is
        // built.
        return PrebookPrePurchaseRequest(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
                        "centerManagedId", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
                        "paymentMethodId", reader)
        )
    }

    override fun toJson(writer: RL0, value_: PrebookPrePurchaseRequest?) {
        if (value_ == null) {
            // Nullable values need a null-safe wrapper; this adapter never writes null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, in this fixed order.
        writer.c()
        writer.p("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.p("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.p("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.p("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.p("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.p("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.h()
    }
}
