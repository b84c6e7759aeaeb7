/*
 * Converts EOSParkingProductResponse objects to and from JSON objects with snake_case keys. It
 * uses one adapter per property, each fetched from Moshi once in init. fromJson reads keys in any
 * order into local variables and skips unknown keys. It requires allowed_plates, valid_to,
 * valid_from and cost to be present and non-null. A bitmask records which of ten tracked keys
 * appeared: when all ten did, the constructor is called directly, otherwise a cached reflective
 * constructor supplies Kotlin defaults for the missing ones. toJson always writes all seventeen
 * keys in a fixed order.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.api.parking.fares.models.EOSFareFee
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class EOSParkingProductResponseJsonAdapter (moshi: Moshi) : JsonAdapter<EOSParkingProductResponse>() {

    @Volatile
    private var constructorRef: Constructor<EOSParkingProductResponse>? = null

    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson
     * depend on this order; adding or moving a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "position_tokens",
            "allowed_plates", "created_at", "activated_at", "valid_to", "valid_from",
            "payment_method_tokens", "plates_updatable", "description", "meta", "fee", "cost",
            "total_cost", "cost_details", "max_allowed_plates", "discount")
    /**
     * Shared by the token and description keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Shared by the position_tokens and payment_method_tokens keys.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>
    private val listOfEOSPlateRegistrationAdapter: JsonAdapter<List<EOSPlateRegistration>>
    /**
     * Used for the required valid_to and valid_from; fromJson turns a null result from it into an
     * unexpectedNull error.
     */
    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject>
    /**
     * Requests the same type as eOSDateObjectAdapter, but fromJson keeps its null results, for
     * created_at and activated_at.
     */
    private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?>
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
    private val nullableEOSMetaInfoAdapter: JsonAdapter<EOSMetaInfo?>
    private val nullableEOSFareFeeAdapter: JsonAdapter<EOSFareFee?>
    /**
     * Backs the required cost, while total_cost uses the nullable variant below.
     */
    private val doubleAdapter: JsonAdapter<Double>
    private val nullableDoubleAdapter: JsonAdapter<Double?>
    private val nullableEOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableEOSParkingProductDiscountAdapter: JsonAdapter<EOSParkingProductDiscount?>

    override fun toString(): String {
        return ("GeneratedJsonAdapter("
                + "EOSParkingProductResponse"
                + ')')
    }

    /**
     * Reads exactly one JSON object, and a repeated key overwrites the value read earlier. An
     * explicit null for a required key throws at once via Util.unexpectedNull, while an absent
     * required key throws via Util.missingProperty only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): EOSParkingProductResponse {
        var token: String? = null
        var positionTokens: List<String>? = null
        var allowedPlates: List<EOSPlateRegistration>? = null
        var createdAt: EOSDateObject? = null
        var activatedAt: EOSDateObject? = null
        var validTo: EOSDateObject? = null
        var validFrom: EOSDateObject? = null
        var paymentMethodTokens: List<String>? = null
        var platesUpdatable: Boolean? = null
        var description: String? = null
        var meta: EOSMetaInfo? = null
        var fee: EOSFareFee? = null
        var cost: Double? = null
        var totalCost: Double? = null
        var costDetails: EOSTransactionCostDetails? = null
        var maxAllowedPlates: Int? = null
        var discount: EOSParkingProductDiscount? = null
        // Starts with every bit set. Each tracked key clears the bit whose index equals its
        // constructor parameter position, e.g. position_tokens is parameter 1 and clears bit 1 via
        // 0xfffffffd. An explicit JSON null still clears the bit, so null is passed instead of the
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not listed in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped and extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // token, total_cost and cost_details clear no bit, so their bits stay set whether
                // or not they appear.
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> {
                    positionTokens = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                // A JSON null here throws immediately, while an absent key is caught after the
                // loop.
                2 -> allowedPlates = listOfEOSPlateRegistrationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowedPlates", "allowed_plates", reader)
                3 -> {
                    createdAt = nullableEOSDateObjectAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    activatedAt = nullableEOSDateObjectAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> validTo = eOSDateObjectAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validTo", "valid_to", reader)
                6 -> validFrom = eOSDateObjectAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validFrom", "valid_from", reader)
                7 -> {
                    paymentMethodTokens = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    platesUpdatable = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    meta = nullableEOSMetaInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    fee = nullableEOSFareFeeAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                // Like the other three required keys, cost clears no bit in mask.
                12 -> cost = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cost", "cost", reader)
                13 -> totalCost = nullableDoubleAdapter.fromJson(reader)
                14 -> costDetails = nullableEOSTransactionCostDetailsAdapter.fromJson(reader)
                15 -> {
                    maxAllowedPlates = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    discount = nullableEOSParkingProductDiscountAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffe7065 is -1 with bits 1, 3, 4, 7, 8, 9, 10, 11, 15 and 16 cleared, meaning all ten
        // tracked keys were read. If only discount is absent, for example, mask ends as 0xffff7065
        // and the reflective branch runs.
        if (mask == 0xfffe7065.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            allowedPlates ?: throw Util.missingProperty("allowedPlates", "allowed_plates", reader)
            validTo ?: throw Util.missingProperty("validTo", "valid_to", reader)
            validFrom ?: throw Util.missingProperty("validFrom", "valid_from", reader)
            cost ?: throw Util.missingProperty("cost", "cost", reader)
            // Argument order must match the constructor's parameter order.
            return EOSParkingProductResponse(
                    token,
                    positionTokens,
                    allowedPlates,
                    createdAt,
                    activatedAt,
                    validTo,
                    validFrom,
                    paymentMethodTokens,
                    platesUpdatable,
                    description,
                    meta,
                    fee,
                    cost,
                    totalCost,
                    costDetails,
                    maxAllowedPlates,
                    discount
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EOSParkingProductResponse> =
                    this.constructorRef ?: EOSParkingProductResponse::class.java.getDeclaredConstructor(String::class.java,
                            List::class.java, List::class.java, EOSDateObject::class.java,
                            EOSDateObject::class.java, EOSDateObject::class.java,
                            EOSDateObject::class.java, List::class.java, Boolean::class.javaObjectType,
                            String::class.java, EOSMetaInfo::class.java, EOSFareFee::class.java,
                            Double::class.javaPrimitiveType, Double::class.javaObjectType,
                            EOSTransactionCostDetails::class.java, Int::class.javaObjectType,
                            EOSParkingProductDiscount::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caches the constructor that takes the seventeen property types, then an
                        // int mask, then Moshi's DEFAULT_CONSTRUCTOR_MARKER. cost is looked up as
                        // a primitive double to match its non-null type.
                        this.constructorRef = it
                    }
            // Required properties have no default to fall back on, so they are checked again on
            // this path.
            if (allowedPlates == null) {
                throw Util.missingProperty("allowedPlates", "allowed_plates", reader)
            }
            if (validTo == null) {
                throw Util.missingProperty("validTo", "valid_to", reader)
            }
            if (validFrom == null) {
                throw Util.missingProperty("validFrom", "valid_from", reader)
            }
            if (cost == null) {
                throw Util.missingProperty("cost", "cost", reader)
            }
            // For each parameter whose mask bit is set, Kotlin's synthetic constructor ignores the
            // passed argument and uses that parameter's default; the trailing null fills the
            // marker parameter. With discount absent, bit 16 stays set, so discount's default
            // replaces the null local.
            return localConstructor.newInstance(
                    token,
                    positionTokens,
                    allowedPlates,
                    createdAt,
                    activatedAt,
                    validTo,
                    validFrom,
                    paymentMethodTokens,
                    platesUpdatable,
                    description,
                    meta,
                    fee,
                    cost,
                    totalCost,
                    costDetails,
                    maxAllowedPlates,
                    discount,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes every key, including those holding null; whether null entries appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: EOSParkingProductResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, whatever was present when the object was
        // read.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("position_tokens")
        nullableListOfStringAdapter.toJson(writer, value.positionTokens)
        writer.name("allowed_plates")
        listOfEOSPlateRegistrationAdapter.toJson(writer, value.allowedPlates)
        writer.name("created_at")
        nullableEOSDateObjectAdapter.toJson(writer, value.createdAt)
        writer.name("activated_at")
        nullableEOSDateObjectAdapter.toJson(writer, value.activatedAt)
        writer.name("valid_to")
        eOSDateObjectAdapter.toJson(writer, value.validTo)
        writer.name("valid_from")
        eOSDateObjectAdapter.toJson(writer, value.validFrom)
        writer.name("payment_method_tokens")
        nullableListOfStringAdapter.toJson(writer, value.paymentMethodTokens)
        writer.name("plates_updatable")
        nullableBooleanAdapter.toJson(writer, value.platesUpdatable)
        // The description key is filled from the productDescription property.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.productDescription)
        writer.name("meta")
        nullableEOSMetaInfoAdapter.toJson(writer, value.meta)
        writer.name("fee")
        nullableEOSFareFeeAdapter.toJson(writer, value.fee)
        writer.name("cost")
        doubleAdapter.toJson(writer, value.cost)
        writer.name("total_cost")
        nullableDoubleAdapter.toJson(writer, value.totalCost)
        writer.name("cost_details")
        nullableEOSTransactionCostDetailsAdapter.toJson(writer, value.costDetails)
        writer.name("max_allowed_plates")
        nullableIntAdapter.toJson(writer, value.maxAllowedPlates)
        writer.name("discount")
        nullableEOSParkingProductDiscountAdapter.toJson(writer, value.discount)
        writer.endObject()
    }

    init {
        // No qualifier annotations are used, so Moshi returns its plain adapter for each type.
        val types = emptySet<Annotation>()
        this.nullableStringAdapter = moshi.adapter(String::class.java, types, "token")
        this.nullableListOfStringAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                types, "positionTokens")
        this.listOfEOSPlateRegistrationAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, EOSPlateRegistration::class.java),
                types, "allowedPlates")
        // Both date adapters request the same class, and the required-versus-nullable handling
        // happens in fromJson, not in the adapter.
        this.eOSDateObjectAdapter = moshi.adapter(EOSDateObject::class.java,
                types, "validTo")
        this.nullableEOSDateObjectAdapter = moshi.adapter(EOSDateObject::class.java,
                types, "createdAt")
        // The boxed Boolean type lets plates_updatable hold null.
        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType,
                types, "platesUpdatable")
        this.nullableEOSMetaInfoAdapter = moshi.adapter(EOSMetaInfo::class.java,
                types, "meta")
        this.nullableEOSFareFeeAdapter = moshi.adapter(EOSFareFee::class.java,
                types, "fee")
        // Uses the primitive double class for cost and boxed Double for totalCost; the !! is
        // needed because javaPrimitiveType is nullable in Kotlin.
        this.doubleAdapter = moshi.adapter(Double::class.javaPrimitiveType!!, types, "cost")
        this.nullableDoubleAdapter = moshi.adapter(Double::class.javaObjectType, types, "totalCost")
        this.nullableEOSTransactionCostDetailsAdapter = moshi.adapter(EOSTransactionCostDetails::class.java,
                types, "costDetails")
        // The boxed Int type lets max_allowed_plates hold null.
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, types, "maxAllowedPlates")
        this.nullableEOSParkingProductDiscountAdapter = moshi.adapter(EOSParkingProductDiscount::class.java,
                types, "discount")
    }
}
