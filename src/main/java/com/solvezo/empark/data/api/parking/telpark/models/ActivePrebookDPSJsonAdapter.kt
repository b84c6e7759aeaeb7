/*
 * Converts ActivePrebookDPS values to and from JSON objects for Moshi, using eighteen known keys
 * and writing them back in the same order. Child values go through adapters looked up once from
 * the Moshi instance at construction and reused on every call. fromJson collects each key into a
 * nullable local and skips unknown keys. It builds the object only after the whole JSON object is
 * consumed, so an explicit null fails at once while a missing key fails at the end. fees and
 * discounts are the only keys that may be absent or null. toJson rejects a null value and
 * otherwise writes every property.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivePrebookDPSJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivePrebookDPS>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson (0 for id up to 17 for chargedDate) must follow this exact order; inserting or
     * moving a name without renumbering those branches would store values into the wrong
     * properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "prebookType",
            "centerManagedId",
            "startDate",
            "endDate",
            "status",
            "plate",
            "isPlateUpdatable",
            "totalCost",
            "base",
            "priceModifiers",
            "fees",
            "discounts",
            "description",
            "paymentMethodId",
            "infoMessages",
            "chargedDate",
        )
    /**
     * One String adapter serves id, centerManagedId, description and paymentMethodId in both
     * directions; the "id" passed here only labels the lookup.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val parkingProductTypeAdapter =
        moshi.adapter<ParkingProductType>(ParkingProductType::class.java, emptySet(), "type")
    private val prebookTypeAdapter =
        moshi.adapter<PrebookType>(PrebookType::class.java, emptySet(), "prebookType")
    /**
     * Shared by startDate, endDate and chargedDate, so all three dates are read and written in the
     * same ApiDate form.
     */
    private val apiDateAdapter =
        moshi.adapter<ApiDate>(ApiDate::class.java, emptySet(), "startDate")
    private val prebookStatusAdapter =
        moshi.adapter<PrebookStatus>(PrebookStatus::class.java, emptySet(), "status")
    private val plateAdapter =
        moshi.adapter<Plate>(Plate::class.java, emptySet(), "plate")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isPlateUpdatable")

    private val priceAdapter =
        moshi.adapter<Price>(Price::class.java, emptySet(), "totalCost")
    private val priceDescriptionAdapter =
        moshi.adapter<PriceDescription>(PriceDescription::class.java, emptySet(), "base")
    private val prebookPriceModifiersAdapter =
        moshi.adapter<PrebookPriceModifiers>(PrebookPriceModifiers::class.java, emptySet(), "priceModifiers")
    /**
     * Obtained with the same lookup as priceDescriptionAdapter; what makes fees and discounts
     * optional is that fromJson and toJson accept null from or for this adapter instead of
     * rejecting it.
     */
    private val nullablePriceDescriptionAdapter =
        moshi.adapter<PriceDescription>(PriceDescription::class.java, emptySet(), "fees")

    /**
     * Looked up with a parameterized List<String> type, because a plain List class would not tell
     * Moshi the element type.
     */
    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "infoMessages",
        )

    /**
     * The capacity of 38 is exactly the length of the text built: 21 characters for
     * "GeneratedJsonAdapter(", 16 for "ActivePrebookDPS" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("ActivePrebookDPS").append(')')
        }

    /**
     * Expects the reader to be positioned at the start of a JSON object and leaves it just past
     * that object's end. If a key repeats, the later value overwrites the earlier one, so
     * {"id":"a","id":"b"} yields id "b".
     */
    override fun fromJson(reader: JsonReader): ActivePrebookDPS {
        // A null local means the key has not been seen yet; for required properties, an explicit
        // JSON null never reaches these locals because it throws first.
        var id: String? = null
        var type: ParkingProductType? = null
        var prebookType: PrebookType? = null
        var centerManagedId: String? = null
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
        var description: String? = null
        var paymentMethodId: String? = null
        var infoMessages: List<String>? = null
        var chargedDate: ApiDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Matching against the prepared options avoids a string comparison per key; -1 means
            // the name is not one of the eighteen.
            when (reader.selectName(options)) {
                // The property name and JSON name both go into the JsonDataException, together
                // with the reader's path. For example {"id":null} fails here, before the rest of
                // the object is read.
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    type =
                        parkingProductTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                2 ->
                    prebookType =
                        prebookTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "prebookType",
                                "prebookType",
                                reader,
                            )

                3 ->
                    centerManagedId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)

                4 ->
                    startDate =
                        apiDateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "startDate",
                                "startDate",
                                reader,
                            )

                5 ->
                    endDate =
                        apiDateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "endDate",
                                "endDate",
                                reader,
                            )

                6 ->
                    status =
                        prebookStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)

                7 ->
                    plate =
                        plateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plate", "plate", reader)

                8 ->
                    isPlateUpdatable =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isPlateUpdatable",
                                "isPlateUpdatable",
                                reader,
                            )

                9 ->
                    totalCost =
                        priceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "totalCost",
                                "totalCost",
                                reader,
                            )

                10 ->
                    base =
                        priceDescriptionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("base", "base", reader)

                11 ->
                    priceModifiers =
                        prebookPriceModifiersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceModifiers", "priceModifiers", reader)

                // No null check here: both an explicit null and an absent "fees" key leave fees
                // null, and both are accepted when the object is built.
                12 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
                // Reuses the fees adapter, so discounts follows the same optional rules.
                13 -> discounts = nullablePriceDescriptionAdapter.fromJson(reader)

                14 ->
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader,
                        )

                15 ->
                    paymentMethodId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)

                16 ->
                    infoMessages =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "infoMessages",
                                "infoMessages",
                                reader,
                            )

                // Unlike fees and discounts, chargedDate is required: a null value throws here and
                // an absent key throws when the object is built.
                17 ->
                    chargedDate =
                        apiDateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "chargedDate",
                                "chargedDate",
                                reader,
                            )

                -1 -> {
                    // On -1 the name has not been consumed, so it must be skipped before its
                    // value; skipping only the value would leave the reader out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before the required-property checks keeps the reader
        // positioned after the whole object.
        reader.endObject()
        // Each required local that is still null means its key never appeared, so missingProperty
        // throws a JsonDataException naming that property. For example, an object without "plate"
        // fails here even if every other key was valid.
        return ActivePrebookDPS(
            id =
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            type =
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
            prebookType =
                prebookType ?: throw Util.missingProperty(
                    "prebookType",
                    "prebookType",
                    reader,
                ),
            centerManagedId =
                centerManagedId ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
            startDate =
                startDate ?: throw Util.missingProperty(
                    "startDate",
                    "startDate",
                    reader,
                ),
            endDate =
                endDate ?: throw Util.missingProperty(
                    "endDate",
                    "endDate",
                    reader,
                ),
            status =
                status ?: throw Util.missingProperty(
                    "status",
                    "status",
                    reader,
                ),
            plate =
                plate ?: throw Util.missingProperty(
                    "plate",
                    "plate",
                    reader,
                ),
            isPlateUpdatable =
                isPlateUpdatable ?: throw Util.missingProperty("isPlateUpdatable", "isPlateUpdatable", reader),
            totalCost =
                totalCost ?: throw Util.missingProperty(
                    "totalCost",
                    "totalCost",
                    reader,
                ),
            base =
                base ?: throw Util.missingProperty(
                    "base",
                    "base",
                    reader,
                ),
            priceModifiers =
                priceModifiers ?: throw Util.missingProperty("priceModifiers", "priceModifiers", reader),
            fees = fees,
            discounts = discounts,
            description =
                description ?: throw Util.missingProperty(
                    "description",
                    "description",
                    reader,
                ),
            paymentMethodId =
                paymentMethodId ?: throw Util.missingProperty("paymentMethodId", "paymentMethodId", reader),
            infoMessages =
                infoMessages ?: throw Util.missingProperty(
                    "infoMessages",
                    "infoMessages",
                    reader,
                ),
            chargedDate =
                chargedDate ?: throw Util.missingProperty(
                    "chargedDate",
                    "chargedDate",
                    reader,
                ),
        )
    }

    /**
     * Writes all eighteen names in the same order as the options list, each followed by the value
     * from its matching adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ActivePrebookDPS?,
    ) {
        // A null value cannot be written as an object, so callers that need JSON null must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.name("prebookType")
        prebookTypeAdapter.toJson(writer, value_.prebookType)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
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
        // fees and discounts are passed on as they are, possibly null; every other property is
        // non-null in ActivePrebookDPS.
        nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
        writer.name("discounts")
        nullablePriceDescriptionAdapter.toJson(writer, value_.discounts)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("infoMessages")
        listOfStringAdapter.toJson(
            writer,
            value_.infoMessages,
        )
        writer.name("chargedDate")
        apiDateAdapter.toJson(writer, value_.chargedDate)
        writer.endObject()
    }
}
