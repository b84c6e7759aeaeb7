/*
 * Converts a PrebookResponse to and from a JSON object with Moshi. The constructor looks up one
 * delegate adapter per value type from the Moshi instance, and the name table in options fixes
 * which index each JSON key maps to. fromJson reads keys in any order into local nullable slots
 * and rejects an explicit null for a required property at once. After the object closes, it
 * rejects any required property that never appeared; fees, discounts and paymentMethod may be
 * absent or null. toJson writes all seventeen keys in one fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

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

class PrebookResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookResponse>() {
    /**
     * selectName returns a key's position in this list (id is 0, paymentMethod is 16) or -1 for an
     * unknown key. The list order must therefore match the branch numbers in fromJson, and
     * inserting a name in the middle shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "centerManagedId", "description", "startDate", "endDate", "status", "plate",
        "isPlateUpdatable", "totalCost", "base", "priceModifiers", "fees", "discounts",
        "infoMessages", "chargedDate", "paymentMethod"
    )

    /**
     * Shared by id, centerManagedId and description, which are all read and written through this
     * one delegate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val prebookTypeAdapter: JsonAdapter<PrebookType> =
        moshi.adapter(PrebookType::class.java, emptySet(), "type")

    /**
     * One delegate serves startDate, endDate and chargedDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
        emptySet(), "startDate")

    private val prebookStatusAdapter: JsonAdapter<PrebookStatus> =
        moshi.adapter(PrebookStatus::class.java, emptySet(), "status")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java,
        emptySet(), "plate")

    /**
     * Looked up by the primitive boolean type; fromJson still guards against a null result for
     * isPlateUpdatable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPlateUpdatable")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
        emptySet(), "totalCost")

    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "base")

    private val prebookPriceModifiersAdapter: JsonAdapter<PrebookPriceModifiers> =
        moshi.adapter(PrebookPriceModifiers::class.java, emptySet(), "priceModifiers")

    /**
     * Same value type as priceDescriptionAdapter, but fromJson stores whatever it returns, null
     * included, for fees and discounts instead of throwing.
     */
    private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "fees")

    /**
     * Built from a parameterized List<String> type, because a raw List class would not carry the
     * element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "infoMessages")

    /**
     * Its result is kept even when null, so paymentMethod may be null or absent in the input.
     */
    private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun toString(): String {
        // Capacity 37 is the exact length of the label: 21 prefix characters, 15 for
        // PrebookResponse and 1 for the closing parenthesis, so the builder never grows.
        val result = 37
        return StringBuilder(result).append("GeneratedJsonAdapter(").append("PrebookResponse")
            .append(')').toString()
    }

    /**
     * Expects the reader to be at a JSON object, and consumes the whole object, closing brace
     * included, before building the result.
     */
    override fun fromJson(reader: JsonReader): PrebookResponse {
        reader.beginObject()
        // Each slot stays null until its key is read. A null afterwards means the key never
        // appeared, which the constructor call below turns into a missing-property error for
        // required fields.
        var id: String? = null
        var type: PrebookType? = null
        var centerManagedId: String? = null
        var description: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var status: PrebookStatus? = null
        var plate: Plate? = null
        var isPlateUpdatable: Boolean? = null
        var totalCost: Price? = null
        var base: PriceDescription? = null
        var priceModifiers: PrebookPriceModifiers? = null
        var fees: PriceDescription? = null
        var discounts: PriceDescription? = null
        var infoMessages: List<String>? = null
        var chargedDate: ApiDate? = null
        var paymentMethod: PaymentMethod? = null
        // Keys may come in any order, and a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a required property fails here, at the reader's
                    // current path, instead of waiting for the end of the object.
                    id = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = this.prebookTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    centerManagedId = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                }
                3 -> {
                    description = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    startDate = this.apiDateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("startDate", "startDate", reader)
                }
                5 -> {
                    endDate = this.apiDateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("endDate", "endDate", reader)
                }
                6 -> {
                    status = this.prebookStatusAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("status", "status", reader)
                }
                7 -> {
                    plate = this.plateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("plate", "plate", reader)
                }
                8 -> {
                    isPlateUpdatable =
                            this.booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isPlateUpdatable", "isPlateUpdatable", reader)
                }
                9 -> {
                    totalCost = this.priceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalCost", "totalCost", reader)
                }
                10 -> {
                    base = this.priceDescriptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("base", "base", reader)
                }
                11 -> {
                    priceModifiers = this.prebookPriceModifiersAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("priceModifiers", "priceModifiers", reader)
                }
                12 -> {
                    // There is no null check here because fees and discounts accept null; "fees":
                    // null leaves fees null, and the response is still built.
                    fees = this.nullablePriceDescriptionAdapter.fromJson(reader)
                }
                13 -> {
                    discounts = this.nullablePriceDescriptionAdapter.fromJson(reader)
                }
                14 -> {
                    infoMessages = this.listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("infoMessages", "infoMessages", reader)
                }
                15 -> {
                    // chargedDate is required, unlike fees, discounts and paymentMethod, so a null
                    // here throws.
                    chargedDate = this.apiDateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("chargedDate", "chargedDate", reader)
                }
                16 -> {
                    paymentMethod = this.nullablePaymentMethodAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop can continue. Without
                    // skipValue, the next selectName would land on a value instead of a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any missing-property check runs, so a malformed end of
        // the object fails first.
        reader.endObject()
        // Required fields still null here were absent from the JSON. For example, an object
        // without chargedDate throws missingProperty for chargedDate even if every other key is
        // present, while fees, discounts and paymentMethod pass through as null.
        return PrebookResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            centerManagedId = centerManagedId ?: throw
            Util.missingProperty("centerManagedId", "centerManagedId", reader),
            description = description ?: throw
            Util.missingProperty("description", "description", reader),
            startDate = startDate ?: throw
            Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            status = status ?: throw
            Util.missingProperty("status", "status", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            isPlateUpdatable = isPlateUpdatable ?: throw
            Util.missingProperty("isPlateUpdatable", "isPlateUpdatable", reader),
            totalCost = totalCost ?: throw
            Util.missingProperty("totalCost", "totalCost", reader),
            base = base ?: throw Util.missingProperty("base", "base", reader),
            priceModifiers = priceModifiers ?: throw
            Util.missingProperty("priceModifiers", "priceModifiers", reader),
            fees = fees,
            discounts = discounts,
            infoMessages = infoMessages ?: throw
            Util.missingProperty("infoMessages", "infoMessages", reader),
            chargedDate = chargedDate ?: throw
            Util.missingProperty("chargedDate", "chargedDate", reader),
            paymentMethod = paymentMethod
        )
    }

    /**
     * A null PrebookResponse itself is refused, so nullable writes need the nullSafe wrapper; the
     * nullable properties are still handed to their delegates even when null.
     */
    override fun toJson(writer: JsonWriter, value_: PrebookResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this fixed order, which matches the options table, though fromJson
        // accepts any order.
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.prebookTypeAdapter.toJson(writer, value_.type)
        writer.name("centerManagedId")
        this.stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("startDate")
        this.apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        this.apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("status")
        this.prebookStatusAdapter.toJson(writer, value_.status)
        writer.name("plate")
        this.plateAdapter.toJson(writer, value_.plate)
        writer.name("isPlateUpdatable")
        this.booleanAdapter.toJson(writer, value_.isPlateUpdatable)
        writer.name("totalCost")
        this.priceAdapter.toJson(writer, value_.totalCost)
        writer.name("base")
        this.priceDescriptionAdapter.toJson(writer, value_.base)
        writer.name("priceModifiers")
        this.prebookPriceModifiersAdapter.toJson(writer, value_.priceModifiers)
        writer.name("fees")
        // fees and discounts share one delegate and are passed through even when null; what is
        // written then depends on that delegate and the writer.
        this.nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
        writer.name("discounts")
        this.nullablePriceDescriptionAdapter.toJson(writer, value_.discounts)
        writer.name("infoMessages")
        this.listOfStringAdapter.toJson(writer, value_.infoMessages)
        writer.name("chargedDate")
        this.apiDateAdapter.toJson(writer, value_.chargedDate)
        writer.name("paymentMethod")
        this.nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
