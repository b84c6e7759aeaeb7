/*
 * Converts a PurchasedPrebookResponse to and from a single JSON object with Moshi. The constructor
 * gets one delegate adapter per property type from the given Moshi instance. fromJson matches each
 * incoming name by its index in a fixed options table, hands the value to the matching delegate,
 * and only checks for required fields after the whole object has been read. toJson writes all
 * seventeen names in the same order as the options table. fees and discounts are the only
 * properties that may be missing or null. Every other property must be present and non-null.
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

class PurchasedPrebookResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchasedPrebookResponse>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so "id" is 0 and
     * "paymentMethod" is 16. If you insert or reorder names, renumber the when branches to match,
     * or values will land in the wrong variables.
     */
    private val options = JsonReader.Options.of("id", "type", "centerManagedId", "description",
        "startDate", "endDate", "status", "plate", "isPlateUpdatable", "totalCost", "base",
        "priceModifiers", "fees", "discounts", "infoMessages", "chargedDate", "paymentMethod")

    /**
     * One instance serves id, centerManagedId and description. The field name passed is only the
     * first field it serves.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val prebookTypeAdapter = moshi.adapter<PrebookType>(PrebookType::class.java, emptySet(),
        "type")

    /**
     * Used for startDate, endDate and chargedDate, so all three dates go through the same
     * conversion.
     */
    private val apiDateAdapter = moshi.adapter<ApiDate>(ApiDate::class.java, emptySet(), "startDate")

    private val prebookStatusAdapter = moshi.adapter<PrebookStatus>(PrebookStatus::class.java,
        emptySet(), "status")

    private val plateAdapter = moshi.adapter<Plate>(Plate::class.java, emptySet(), "plate")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "isPlateUpdatable")

    private val priceAdapter = moshi.adapter<Price>(Price::class.java, emptySet(), "totalCost")

    private val priceDescriptionAdapter = moshi.adapter<PriceDescription>(PriceDescription::class.java,
        emptySet(), "base")

    private val prebookPriceModifiersAdapter = moshi.adapter<PrebookPriceModifiers>(
        PrebookPriceModifiers::class.java, emptySet(), "priceModifiers")

    /**
     * Serves fees and discounts. Their results are stored with no null check, unlike base, which
     * goes through priceDescriptionAdapter.
     */
    private val nullablePriceDescriptionAdapter = moshi.adapter<PriceDescription?>(
        PriceDescription::class.java, emptySet(), "fees")

    /**
     * Built from a parameterized MutableList<String> type so Moshi can find a String element
     * adapter. The result is read as List<String>.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(
        MutableList::class.java, String::class.java), emptySet(), "infoMessages")

    private val paymentMethodAdapter = moshi.adapter<PaymentMethod>(PaymentMethod::class.java,
        emptySet(), "paymentMethod")

    override fun toString(): String = "GeneratedJsonAdapter(${"PurchasedPrebookResponse"})"

    /**
     * Every property starts as null, so a null after the loop means the name never appeared. For
     * fees and discounts it can also mean the value was an explicit null. A required field sent as
     * JSON null throws unexpectedNull as soon as it is read. A required field that never appears
     * throws missingProperty only at construction. If a name appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PurchasedPrebookResponse {
        reader.beginObject()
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
        // Reads name/value pairs until the object closes. selectName returns the name's index in
        // options, or -1 if the name is not listed.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> type = prebookTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                2 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                3 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                4 -> startDate = apiDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("startDate", "startDate", reader)
                5 -> endDate = apiDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("endDate", "endDate", reader)
                6 -> status = prebookStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                7 -> plate = plateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("plate", "plate", reader)
                8 -> isPlateUpdatable = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isPlateUpdatable", "isPlateUpdatable", reader)
                9 -> totalCost = priceAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalCost", "totalCost", reader)
                10 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("base", "base", reader)
                11 -> priceModifiers = prebookPriceModifiersAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("priceModifiers", "priceModifiers", reader)
                12 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
                13 -> discounts = nullablePriceDescriptionAdapter.fromJson(reader)
                14 -> infoMessages = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("infoMessages", "infoMessages", reader)
                15 -> chargedDate = apiDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("chargedDate", "chargedDate", reader)
                16 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                -1 -> {
                    // Skips both the unknown name and its whole value, including any nested
                    // objects or arrays, so the reader stops at the next name. Extra fields
                    // therefore do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object opened by beginObject. The missingProperty checks below run in
        // constructor-argument order, so only the first absent field is reported. For example, if
        // both id and plate are missing, the error names id.
        reader.endObject()
        return PurchasedPrebookResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            centerManagedId = centerManagedId ?: throw
            Util.missingProperty("centerManagedId", "centerManagedId", reader),
            description = description ?: throw
            Util.missingProperty("description", "description", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            isPlateUpdatable = isPlateUpdatable ?: throw
                Util.missingProperty("isPlateUpdatable", "isPlateUpdatable", reader),
            totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
            base = base ?: throw Util.missingProperty("base", "base", reader),
            priceModifiers = priceModifiers ?: throw
                Util.missingProperty("priceModifiers", "priceModifiers", reader),
            fees = fees,
            discounts = discounts,
            infoMessages = infoMessages ?: throw
                Util.missingProperty("infoMessages", "infoMessages", reader),
            chargedDate = chargedDate ?: throw
                Util.missingProperty("chargedDate", "chargedDate", reader),
            paymentMethod = paymentMethod ?: throw
                Util.missingProperty("paymentMethod", "paymentMethod", reader)
        )
    }

    /**
     * The parameter is nullable only because JsonAdapter's signature requires it. This method
     * writes real objects only and rejects a null at the top level.
     */
    override fun toJson(writer: JsonWriter, value_: PurchasedPrebookResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table. Output read back through
        // fromJson therefore sends each name to the branch with the same index.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        prebookTypeAdapter.toJson(writer, value_.type)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("status")
        prebookStatusAdapter.toJson(writer, value_.status)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("isPlateUpdatable")
        booleanAdapter.toJson(writer, value_.isPlateUpdatable)
        writer.name("totalCost")
        priceAdapter.toJson(writer, value_.totalCost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value_.base)
        writer.name("priceModifiers")
        prebookPriceModifiersAdapter.toJson(writer, value_.priceModifiers)
        writer.name("fees")
        // fees and discounts are passed to the nullable adapter even when null. Whether a null
        // value ends up in the output depends on that adapter and the writer's settings.
        nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
        writer.name("discounts")
        nullablePriceDescriptionAdapter.toJson(writer, value_.discounts)
        writer.name("infoMessages")
        listOfStringAdapter.toJson(writer, value_.infoMessages)
        writer.name("chargedDate")
        // chargedDate reuses apiDateAdapter, so all three dates are written the same way they are
        // read.
        apiDateAdapter.toJson(writer, value_.chargedDate)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
