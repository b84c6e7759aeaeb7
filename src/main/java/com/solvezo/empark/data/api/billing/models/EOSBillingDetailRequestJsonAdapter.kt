/*
 * Converts EOSBillingDetailRequest to and from JSON using Moshi's reader and writer. fromJson
 * matches keys against a fixed option table, fills local variables, and tracks which keys were
 * seen in a bit mask. It then calls either the plain constructor or a reflective defaults
 * constructor, looked up once and cached. toJson writes the ten keys back in the same order under
 * their JSON names.
 */
package com.solvezo.empark.data.api.billing.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class EOSBillingDetailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSBillingDetailRequest>() {
    /**
     * The order here fixes the indexes that selectName returns, 0 through 9. Each index must match
     * its branch and mask bit in fromJson, so reordering the names means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "account", "name", "fiscal_id",
        "address", "city", "county", "country", "vat_country", "zip"
    )

    /**
     * One nullable String adapter serves all nine string fields. The "token" argument only names
     * the property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableEOSFiscalDataAdapter: JsonAdapter<EOSFiscalData?> =
        moshi.adapter(EOSFiscalData::class.java, emptySet(), "fiscalData")

    override fun toString() = "GeneratedJsonAdapter(" + "EOSBillingDetailRequest" + ')'.toString()

    override fun fromJson(reader: JsonReader): EOSBillingDetailRequest {

        reader.beginObject()

        var token: String? = null
        var account: String? = null
        var name: String? = null
        var fiscalData: EOSFiscalData? = null
        var address: String? = null
        var city: String? = null
        var county: String? = null
        var country: String? = null
        var vatCountry: String? = null
        var zip: String? = null

        // All bits start set. Each recognised key clears its own bit, 1 shl index, whether its
        // value is null or not.
        var mask = -1

        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options. Such a name and its value
            // are skipped, so unknown keys never fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    // For example, reading only "token" turns -1 into -2, which clears bit 0.
                    mask = mask and 1.inv()
                }

                1 -> {
                    account = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    fiscalData = nullableEOSFiscalDataAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    county = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    vatCountry = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

            }
        }
        reader.endObject()

        // -1024 is -1 with bits 0 to 9 cleared, which means all ten keys were seen. If only token
        // and zip arrive, the mask is -1 & ~1 & ~512 = -514, so the else branch runs.
        if (mask == -1024) {
            return EOSBillingDetailRequest(
                token = token,
                account = account,
                name = name,
                fiscalData = fiscalData,
                address = address,
                city = city,
                county = county,
                country = country,
                vatCountry = vatCountry,
                zip = zip
            )
        } else {
            // When a key is missing, the Kotlin defaults constructor is used. Its extra Int and
            // marker parameters let the bits still set in the mask choose default values for the
            // absent parameters.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<EOSBillingDetailRequest>? =
                this.constructorRef
            if (localConstructor == null) {

                // The parameter types must match the primary constructor's order exactly, followed
                // by the Int mask and Moshi's constructor marker type. Otherwise
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = EOSBillingDetailRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, EOSFiscalData::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The lookup is stored so that later parses with missing keys skip the reflection.
                // Two threads racing here would each find an equivalent constructor.
                this.constructorRef = localConstructor
            }

            // mask is passed as it stands, so set bits mark the parameters that take their null
            // default. The trailing null fills the marker slot.
            return localConstructor!!.newInstance(
                token,
                account,
                name,
                fiscalData,
                address,
                city,
                county,
                country,
                vatCountry,
                zip,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSBillingDetailRequest?) {
        // A null value is rejected here. Nullable writing is left to the nullSafe() wrapper named
        // in the message.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // All ten keys are written in fixed order, each value going through its adapter. The two
        // renamed keys use the same JSON names that fromJson reads.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("account")
        nullableStringAdapter.toJson(writer, value_.account)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("fiscal_id")
        nullableEOSFiscalDataAdapter.toJson(writer, value_.fiscalData)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("county")
        nullableStringAdapter.toJson(writer, value_.county)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("vat_country")
        nullableStringAdapter.toJson(writer, value_.vatCountry)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor stored by one thread becomes visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<EOSBillingDetailRequest>? = null

}
