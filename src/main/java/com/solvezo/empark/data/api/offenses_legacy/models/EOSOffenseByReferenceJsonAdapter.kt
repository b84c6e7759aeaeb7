/*
 * Converts EOSOffenseByReference to and from JSON with Moshi. fromJson walks the object's keys
 * through options and reads each value with one of the shared delegate adapters. It then builds
 * the object through the primary constructor, or through the defaults constructor when locale was
 * absent; that constructor is found by reflection and cached. reference is not a constructor
 * parameter, so it is set on the result afterwards. toJson writes all ten keys in a fixed order,
 * reference included.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSOffenseByReferenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSOffenseByReference>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so reordering these
     * strings means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", 
        "infractionAmount", "paidAmount", "unpaidAmount", "totalVehicleDebtAmount",
        "locale", "plate", "expirationDate", "payment_method_types", "reference")
    /**
     * One String adapter serves both status and reference, and neither of them may be JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "infractionAmount")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "locale")
    private val nullableListOfNullableEOSPaymentMethodTypeAdapter:
            JsonAdapter<List<EOSPaymentMethodType>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            EOSPaymentMethodType::class.java), emptySet(), "paymentMethodTypes")
    @Volatile
    private var constructorRef: Constructor<EOSOffenseByReference>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "EOSOffenseByReference" +
            ")"

    override fun fromJson(reader: JsonReader): EOSOffenseByReference = reader.run {
        beginObject()
        var status: String? = null
        var infractionAmount: Double? = null
        var paidAmount: Double? = null
        var unpaidAmount: Double? = null
        var totalVehicleDebtAmount: Double? = null
        var locale: String? = null

        var plate: String? = null
        var expirationDate: String? = null
        var paymentMethodTypes: List<EOSPaymentMethodType>? = null
        // Bit mask for the defaults constructor, where a set bit means "use the default". Only bit
        // 5 (0x20, locale, the sixth parameter) ever changes. After locale is read the mask is -1
        // with 0x20 cleared, which is -33.
        var mask0 = -1
        var reference: String? = null
        while (hasNext()) {
            when (selectName(this@EOSOffenseByReferenceJsonAdapter.options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    status = this@EOSOffenseByReferenceJsonAdapter.stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, while an absent key is caught
                    // later by missingProperty.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                // The amounts accept a null or a missing key alike, and in both cases stay null.
                1 -> infractionAmount =
                    this@EOSOffenseByReferenceJsonAdapter.nullableDoubleAdapter.fromJson(reader)
                2 -> paidAmount =
                    this@EOSOffenseByReferenceJsonAdapter.nullableDoubleAdapter.fromJson(reader)
                3 -> unpaidAmount =
                    this@EOSOffenseByReferenceJsonAdapter.nullableDoubleAdapter.fromJson(reader)
                4 -> totalVehicleDebtAmount =
                    this@EOSOffenseByReferenceJsonAdapter.nullableDoubleAdapter.fromJson(reader)
                5 -> {
                    locale =
                        this@EOSOffenseByReferenceJsonAdapter.nullableStringAdapter.fromJson(reader)
                    // Clears the locale bit even when the value read is null, so an explicit null
                    // counts as given rather than defaulted.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> plate =
                    this@EOSOffenseByReferenceJsonAdapter.nullableStringAdapter.fromJson(reader)
                7 -> expirationDate =
                    this@EOSOffenseByReferenceJsonAdapter.nullableStringAdapter.fromJson(
                        reader)
                8 -> paymentMethodTypes =
                    this@EOSOffenseByReferenceJsonAdapter.nullableListOfNullableEOSPaymentMethodTypeAdapter.fromJson(
                        reader)
                // reference is read like status and rejects JSON null, but a missing reference key
                // is tolerated.
                9 -> {
                    reference = this@EOSOffenseByReferenceJsonAdapter.stringAdapter.fromJson(reader)
                    if ( reference == null ) {
                        throw Util.unexpectedNull( "reference",  "reference",
                            reader)
                    }
                }
            }
        }
        endObject()
        // -33 means locale was present, so every value is known and the primary constructor is
        // called directly.
        var result = if (mask0 == -33) {
            EOSOffenseByReference(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                infractionAmount = infractionAmount,
                paidAmount = paidAmount,
                unpaidAmount = unpaidAmount,
                totalVehicleDebtAmount = totalVehicleDebtAmount,
                locale = locale,
                plate = plate,
                expirationDate = expirationDate,
                paymentMethodTypes = paymentMethodTypes
            )
        } else {
            // Otherwise the constructor taking the nine values, the mask and a marker is used. The
            // set bit makes Kotlin apply locale's default of null.
            @Suppress("UNCHECKED_CAST")
            val constructor = this@EOSOffenseByReferenceJsonAdapter.constructorRef ?:
            (EOSOffenseByReference::class.java.getDeclaredConstructor(String::class.java,
                Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this@EOSOffenseByReferenceJsonAdapter.constructorRef = it }
            constructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                infractionAmount, paidAmount, unpaidAmount, totalVehicleDebtAmount,
                locale, plate, expirationDate, paymentMethodTypes, mask0, null)
        }

        // Keeps the class's empty default when the JSON had no reference key.
        result.reference = reference ?: result.reference
        result
    }

    /**
     * Writes all ten keys, including reference, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: EOSOffenseByReference?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("status")
            stringAdapter.toJson(this, value_.status)
            name("infractionAmount")
            nullableDoubleAdapter.toJson(this, value_.infractionAmount)
            name("paidAmount")
            nullableDoubleAdapter.toJson(this, value_.paidAmount)
            name("unpaidAmount")
            nullableDoubleAdapter.toJson(this, value_.unpaidAmount)
            name("totalVehicleDebtAmount")
            nullableDoubleAdapter.toJson(this, value_.totalVehicleDebtAmount)
            name("locale")
            nullableStringAdapter.toJson(this, value_.locale)
            name("plate")
            nullableStringAdapter.toJson(this, value_.plate)
            name("expirationDate")
            nullableStringAdapter.toJson(this, value_.expirationDate)
            name("payment_method_types")
            nullableListOfNullableEOSPaymentMethodTypeAdapter.toJson(this, value_.paymentMethodTypes)
            name("reference")
            stringAdapter.toJson(this, value_.reference)
            endObject()
        }
    }
}
