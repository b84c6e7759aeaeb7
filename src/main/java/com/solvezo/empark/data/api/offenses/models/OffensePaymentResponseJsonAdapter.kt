/*
 * Converts OffensePaymentResponse to and from a JSON object with ten members, delegating each
 * nested type to an adapter resolved from the supplied Moshi instance when this adapter is built.
 * fromJson reads members in any order into nullable locals, then constructs the response after the
 * object ends. Eight members are required and throw when null or absent, while emissionDate and
 * fees accept both. toJson writes all ten names in a fixed order and rejects a null response.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffensePaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OffensePaymentResponse>() {

    /**
     * selectName maps each listed name to its index, 0 for id through 9 for paymentMethod, and -1
     * to anything else; the when branches in fromJson use these same indices, so both must change
     * together.
     */
    private val options: Options = Options.of(
        "id",
        "reference",
        "centerManagedId",
        "plate",
        "emissionDate",
        "cost",
        "base",
        "fees",
        "status",
        "paymentMethod"
    )

    /**
     * One string adapter serves id, reference and centerManagedId, since all three are non-null
     * Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(
        Plate::class.java,
        emptySet(),
        "plate"
    )

    /**
     * Looked up with the same ApiDate type a non-null adapter would use; the nullable view only
     * means fromJson stores a null result without raising an error.
     */
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(
        ApiDate::class.java,
        emptySet(),
        "emissionDate"
    )

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(
        Price::class.java,
        emptySet(),
        "cost"
    )

    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> = moshi.adapter(
        PriceDescription::class.java,
        emptySet(),
        "base"
    )

    private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> = moshi.adapter(
        PriceDescription::class.java,
        emptySet(),
        "fees"
    )

    private val offenseStatusAdapter: JsonAdapter<OffenseStatus> = moshi.adapter(
        OffenseStatus::class.java,
        emptySet(),
        "status"
    )

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(
        PaymentMethod::class.java,
        emptySet(),
        "paymentMethod"
    )

    /**
     * Capacity 44 is the output length: 21 for the prefix, 22 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(44).apply {
        append("GeneratedJsonAdapter(").append("OffensePaymentResponse").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): OffensePaymentResponse {
        // A null local means the member has not been seen yet; for the required members, this is
        // what the constructor call checks.
        var id: String? = null
        var reference: String? = null
        var centerManagedId: String? = null
        var plate: Plate? = null
        var emissionDate: ApiDate? = null
        var cost: Price? = null
        var base: PriceDescription? = null
        var fees: PriceDescription? = null
        var status: OffenseStatus? = null
        var paymentMethod: PaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized members are discarded whole, so new server fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reference",
                    "reference",
                    reader
                )
                2 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "centerManagedId",
                    "centerManagedId",
                    reader
                )
                3 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "plate",
                    "plate",
                    reader
                )
                // No null check here: an explicit null and an absent emissionDate both leave this
                // null, and the two cases cannot be told apart afterwards.
                4 -> emissionDate = nullableApiDateAdapter.fromJson(reader)
                5 -> cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cost",
                    "cost",
                    reader
                )
                6 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "base",
                    "base",
                    reader
                )
                // fees follows the same rule as emissionDate, so null and missing are equivalent.
                7 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
                // A null from the status adapter is rejected like every other required member.
                8 -> status = offenseStatusAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                9 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentMethod",
                    "paymentMethod",
                    reader
                )
            }
        }
        // endObject runs before the required checks, so an incomplete response is reported only
        // after its object is fully consumed.
        reader.endObject()
        val result: OffensePaymentResponse
        // For example, a body with every member except base throws missingProperty for base; if
        // base appears twice, the later value wins.
        result = OffensePaymentResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
            centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            emissionDate = emissionDate,
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            base = base ?: throw Util.missingProperty("base", "base", reader),
            fees = fees,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: OffensePaymentResponse?) {
        if (value == null) {
            // The response itself must be non-null; wrap with nullSafe() when a null value has to
            // be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every member name is written, nullable ones included, in declaration order, whatever
        // order fromJson accepted.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value.centerManagedId)
        writer.name("plate")
        plateAdapter.toJson(writer, value.plate)
        writer.name("emissionDate")
        nullableApiDateAdapter.toJson(writer, value.emissionDate)
        writer.name("cost")
        priceAdapter.toJson(writer, value.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value.base)
        writer.name("fees")
        nullablePriceDescriptionAdapter.toJson(writer, value.fees)
        writer.name("status")
        offenseStatusAdapter.toJson(writer, value.status)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.endObject()
    }
}
