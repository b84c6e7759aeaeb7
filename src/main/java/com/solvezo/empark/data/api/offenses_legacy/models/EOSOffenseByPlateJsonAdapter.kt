/*
 * Turns a JSON object into an EOSOffenseByPlate and back with Moshi, handing each field to an
 * adapter taken from the Moshi instance at construction. Reading walks the object's keys once,
 * matches them against a fixed name table, and records in a bitmask whether the defaulted fee key
 * appeared. After the object closes, required values are checked and the mask chooses between the
 * plain constructor and the cached reflective defaults constructor. Writing emits all six keys in
 * a fixed order.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class EOSOffenseByPlateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSOffenseByPlate>() {
    /**
     * Filled on the first read that lacks fee, then reused. It is volatile so other threads see
     * it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EOSOffenseByPlate>? = null

    /**
     * Index order here is what the when branches in fromJson rely on: position 0 is rule through 5
     * for payment_method_types. Reordering the names without the branches misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rule", "amount", "fee", "date",
            "offense_reference", "payment_method_types")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "rule")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "amount")

    private val nullableEOSOffenseFeeAdapter: JsonAdapter<EOSOffenseFee?> =
            moshi.adapter(EOSOffenseFee::class.java, emptySet(), "fee")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> =
            moshi.adapter(EOSDateObject::class.java, emptySet(), "date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "offenseReference")

    private val listOfNullableEOSPaymentMethodTypeAdapter:
            JsonAdapter<List<EOSPaymentMethodType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    EOSPaymentMethodType::class.java), emptySet(), "paymentMethodTypes")

    /**
     * Capacity 39 is the exact length: 21 characters of prefix, 17 of the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EOSOffenseByPlate").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSOffenseByPlate {
        var rule: Int? = null
        var amount: Double? = null
        var fee: EOSOffenseFee? = null
        var date: EOSDateObject? = null
        var offenseReference: String? = null
        var paymentMethodTypes: List<EOSPaymentMethodType>? = null
        // All bits start set. Only bit 2 (value 4) is cleared, and only when the fee key is read;
        // it matches fee as the third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. A repeated key simply overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here, while an absent key is caught
                // after the loop by missingProperty.
                0 -> rule = intAdapter.fromJson(reader) ?: throw unexpectedNull("rule", "rule",
                        reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("amount",
                        "amount", reader)
                2 -> {
                    fee = nullableEOSOffenseFeeAdapter.fromJson(reader)
                    // Clears bit 2 even when fee is JSON null, so an explicit null counts as
                    // supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> date = eOSDateObjectAdapter.fromJson(reader) ?: throw unexpectedNull("date",
                        "date", reader)
                4 -> offenseReference = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "offenseReference", "offense_reference", reader)
                5 -> paymentMethodTypes = listOfNullableEOSPaymentMethodTypeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("paymentMethodTypes", "payment_method_types", reader)
                -1 -> {
                    // The unknown name and its whole value, nested or not, are consumed so the
                    // loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is 0xfffffffb, which is -5. Example: an object with fee: null
        // yields -5 and takes the plain constructor; omitting fee leaves -1 and takes the other
        // branch.
        return if (mask0 == 0xfffffffb.toInt()) {
            EOSOffenseByPlate(
                rule = rule ?: throw missingProperty("rule", "rule", reader),
                amount = amount ?: throw missingProperty("amount", "amount", reader),
                fee = fee,
                date = date ?: throw missingProperty("date", "date", reader),
                offenseReference = offenseReference ?: throw missingProperty("offenseReference",
                        "offense_reference", reader),
                paymentMethodTypes = paymentMethodTypes ?: throw missingProperty("paymentMethodTypes",
                        "payment_method_types", reader)
            )
        } else {
            // A defaulted parameter was absent: use the synthetic constructor that applies defaults by mask
            val localConstructor: Constructor<EOSOffenseByPlate> = this.constructorRef
                    ?: EOSOffenseByPlate::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, EOSOffenseFee::class.java, EOSDateObject::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 still has bit 2 set, so the constructor substitutes fee's default. The marker
            // argument is always null.
            localConstructor.newInstance(
                rule ?: throw missingProperty("rule", "rule", reader),
                amount ?: throw missingProperty("amount", "amount", reader),
                fee,
                date ?: throw missingProperty("date", "date", reader),
                offenseReference ?: throw missingProperty("offenseReference",
                        "offense_reference", reader),
                paymentMethodTypes ?: throw missingProperty("paymentMethodTypes",
                        "payment_method_types", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSOffenseByPlate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in declaration order. A null fee reaches the fee adapter and is written as a
        // JSON null, which the writer may drop when serializeNulls is off.
        writer.beginObject()
        writer.name("rule")
        intAdapter.toJson(writer, value_.rule)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("fee")
        nullableEOSOffenseFeeAdapter.toJson(writer, value_.fee)
        writer.name("date")
        eOSDateObjectAdapter.toJson(writer, value_.date)
        writer.name("offense_reference")
        stringAdapter.toJson(writer, value_.offenseReference)
        writer.name("payment_method_types")
        listOfNullableEOSPaymentMethodTypeAdapter.toJson(writer, value_.paymentMethodTypes)
        writer.endObject()
    }
}
