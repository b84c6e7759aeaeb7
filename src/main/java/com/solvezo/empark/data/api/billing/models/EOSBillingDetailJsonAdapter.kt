/*
 * Converts EOSBillingDetail to and from a JSON object with ten keys. Nine of them pass through a
 * shared String adapter and fiscal_id passes through an EOSFiscalData adapter. fromJson gathers
 * values into locals and clears one mask bit per key it sees. After the object closes, it calls
 * the primary constructor when all ten keys were present, or else a cached reflective constructor
 * that fills the missing ones from defaults. toJson writes every key back in the same order.
 */
package com.solvezo.empark.data.api.billing.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as AdapterUtil

class EOSBillingDetailJsonAdapter(moshi: Moshi) : JsonAdapter<EOSBillingDetail>() {
    /**
     * selectName returns the index in this list, which the when branches in fromJson match from 0
     * to 9; reordering names here without reordering the branches would put values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token", "account", "name", "fiscal_id", "address",
        "city", "county", "country", "vat_country",
        "zip"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "token"
    )

    /**
     * The fiscal_id key is decoded by this adapter into fiscalData, so this is the one pair where
     * key and property names differ.
     */
    private val nullableEOSFiscalDataAdapter: JsonAdapter<EOSFiscalData?> = moshi.adapter(
        EOSFiscalData::class.java,
        emptySet(), "fiscalData"
    )

    /**
     * Looked up on the first payload missing any key, then reused; volatile makes the stored
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<EOSBillingDetail>? = null

    override fun fromJson(reader: JsonReader): EOSBillingDetail {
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
        reader.beginObject()
        // Bit n is cleared when the key at options index n is read, from 1 for token to 0x200 for
        // zip, so any bit still set marks a key that never appeared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their value; when a key repeats, the
                    // later value replaces the earlier one and its bit stays cleared.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    account = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // The fiscal_id value is consumed entirely by the EOSFiscalData adapter before
                    // the loop reads the next name.
                    fiscalData = nullableEOSFiscalDataAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    county = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    vatCountry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has exactly the low ten bits cleared, so the direct call happens only when
        // all ten keys were read, even if some carried null. Example: a body lacking zip ends with
        // mask0 = 0xfffffdff, bit 9 still set, and takes the reflective path.
        return if (mask0 == 0xfffffc00.toInt()) {
            EOSBillingDetail(
                token,
                account,
                name,
                fiscalData,
                address,
                city,
                county,
                country,
                vatCountry,
                zip
            )
        } else {
            // Kotlin's default-argument constructor takes the ten values, then the int mask, then
            // a marker parameter; these types must match it exactly or getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor: Constructor<EOSBillingDetail> = this.constructorRef
                ?: EOSBillingDetail::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    EOSFiscalData::class.java,
                    String::class.java, String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot; positions whose mask bit is set receive the
            // class defaults instead of the null locals.
            localConstructor.newInstance(
                token, account, name, fiscalData, address,
                city, county, country, vatCountry, zip, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSBillingDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written in options order, including properties that were absent from
        // the input; whether null-valued keys appear follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("account")
        nullableStringAdapter.toJson(writer, value_.account)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        // fiscalData is written back under fiscal_id, mirroring the read side.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "EOSBillingDetail" + ')'
    }
}
