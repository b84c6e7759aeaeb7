/*
 * Converts OffensePaymentSimulation objects to and from JSON objects with Moshi. The constructor
 * looks up one delegate adapter per property type once, and fromJson and toJson reuse them on
 * every call. fromJson matches each key against a fixed name table and hands the value to the
 * matching delegate. It keeps each value in a local and checks required properties only after the
 * whole object is consumed. toJson writes all eleven keys in a fixed order; nine properties are
 * required, while emissionDate and fees may be absent or null.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OffensePaymentSimulationJsonAdapter(moshi: Moshi) : JsonAdapter<OffensePaymentSimulation>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order: "plate" sits at position 3 and lands in branch 3. Inserting
     * or reordering a name without renumbering the branches would store values in the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "reference", "centerManagedId", "plate", "emissionDate", "paymentDeadlineDate", "cost",
        "base", "fees", "status", "allowedPaymentMethodTypes")

    /**
     * One String adapter serves id, reference and centerManagedId, so all three are read and
     * written the same way.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
        "plate")

    /**
     * Both date adapters come from the same Moshi lookup and differ only in Kotlin type, which
     * lets emissionDate hold null while paymentDeadlineDate is checked for null after reading.
     */
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
        moshi.adapter(ApiDate::class.java, emptySet(), "emissionDate")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
        emptySet(), "paymentDeadlineDate")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
        "cost")

    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "base")

    private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "fees")

    private val offenseStatusAdapter: JsonAdapter<OffenseStatus> =
        moshi.adapter(OffenseStatus::class.java, emptySet(), "status")

    private val listOfTypeAdapter: JsonAdapter<List<PaymentMethod.Type>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod.Type::class.java),
            emptySet(), "allowedPaymentMethodTypes")

    /**
     * The capacity of 46 equals the length of the produced text: 21 characters for the prefix with
     * its parenthesis, 24 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("OffensePaymentSimulation").append(')')
    }

    override fun fromJson(reader: JsonReader): OffensePaymentSimulation {
        reader.beginObject()
        // Each property starts as null, so after the loop null means the key never appeared; for
        // the two optional properties it can also mean the key held JSON null.
        var id: String? = null
        var reference: String? = null
        var centerManagedId: String? = null
        var plate: Plate? = null
        var emissionDate: ApiDate? = null
        var paymentDeadlineDate: ApiDate? = null
        var cost: Price? = null
        var base: PriceDescription? = null
        var fees: PriceDescription? = null
        var status: OffenseStatus? = null
        var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
        // A key that appears twice is read twice, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here at once, before the rest
                    // of the object is read; for example, {"id":null} throws on id.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    reference = stringAdapter.fromJson(reader)
                    if (reference == null) throw Util.unexpectedNull("reference", "reference",
                        reader)
                }
                2 -> {
                    centerManagedId = stringAdapter.fromJson(reader)
                    if (centerManagedId == null) throw Util.unexpectedNull("centerManagedId",
                        "centerManagedId", reader)
                }
                3 -> {
                    plate = plateAdapter.fromJson(reader)
                    if (plate == null) throw Util.unexpectedNull("plate", "plate", reader)
                }
                // There is no null check here, so {"emissionDate":null} and an object without
                // emissionDate both leave it null and are accepted.
                4 -> emissionDate = nullableApiDateAdapter.fromJson(reader)
                5 -> {
                    paymentDeadlineDate = apiDateAdapter.fromJson(reader)
                    if (paymentDeadlineDate == null) throw
                            Util.unexpectedNull("paymentDeadlineDate", "paymentDeadlineDate",
                                reader)
                }
                6 -> {
                    cost = priceAdapter.fromJson(reader)
                    if (cost == null) throw Util.unexpectedNull("cost", "cost", reader)
                }
                7 -> {
                    base = priceDescriptionAdapter.fromJson(reader)
                    if (base == null) throw Util.unexpectedNull("base", "base", reader)
                }
                8 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
                9 -> {
                    status = offenseStatusAdapter.fromJson(reader)
                    if (status == null) throw Util.unexpectedNull("status", "status", reader)
                }
                10 -> {
                    allowedPaymentMethodTypes = listOfTypeAdapter.fromJson(reader)
                    if (allowedPaymentMethodTypes == null) throw
                            Util.unexpectedNull("allowedPaymentMethodTypes",
                                "allowedPaymentMethodTypes", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required checks so that the reader has consumed it
        // fully; a key missing from the JSON is only known once the loop ends.
        reader.endObject()
        // Missing required keys are reported in this order, so an object lacking both id and cost
        // fails on id.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (reference == null) throw Util.missingProperty("reference", "reference", reader)
        if (centerManagedId == null) throw Util.missingProperty("centerManagedId",
            "centerManagedId", reader)
        if (plate == null) throw Util.missingProperty("plate", "plate", reader)
        if (paymentDeadlineDate == null) throw Util.missingProperty("paymentDeadlineDate",
            "paymentDeadlineDate", reader)
        if (cost == null) throw Util.missingProperty("cost", "cost", reader)
        if (base == null) throw Util.missingProperty("base", "base", reader)
        if (status == null) throw Util.missingProperty("status", "status", reader)
        if (allowedPaymentMethodTypes == null) throw
                Util.missingProperty("allowedPaymentMethodTypes", "allowedPaymentMethodTypes",
                    reader)
        // By this point every required local has passed its null check, so smart casts let them
        // pass to the non-null constructor parameters.
        return OffensePaymentSimulation(
            id = id,
            reference = reference,
            centerManagedId = centerManagedId,
            plate = plate,
            emissionDate = emissionDate,
            paymentDeadlineDate = paymentDeadlineDate,
            cost = cost,
            base = base,
            fees = fees,
            status = status,
            allowedPaymentMethodTypes = allowedPaymentMethodTypes
        )
    }

    /**
     * This adapter cannot write a null value itself; the exception text points callers to
     * nullSafe() for that case.
     */
    override fun toJson(writer: JsonWriter, value: OffensePaymentSimulation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        writer.name("paymentDeadlineDate")
        apiDateAdapter.toJson(writer, value.paymentDeadlineDate)
        writer.name("cost")
        priceAdapter.toJson(writer, value.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value.base)
        // fees and emissionDate are written even when null, which leaves their null handling to
        // the delegate adapters.
        writer.name("fees")
        nullablePriceDescriptionAdapter.toJson(writer, value.fees)
        writer.name("status")
        offenseStatusAdapter.toJson(writer, value.status)
        writer.name("allowedPaymentMethodTypes")
        listOfTypeAdapter.toJson(writer, value.allowedPaymentMethodTypes)
        writer.endObject()
    }
}
