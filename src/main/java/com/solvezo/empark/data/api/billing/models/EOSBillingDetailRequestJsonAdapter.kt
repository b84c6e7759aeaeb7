package com.solvezo.empark.data.api.billing.models

import java.lang.reflect.Constructor

import unnamed.bb3
import unnamed.cd3
import com.squareup.moshi.internal.Util
import unnamed.wd3
import unnamed.zi4

class EOSBillingDetailRequestJsonAdapter(moshi: zi4) : bb3<EOSBillingDetailRequest>() {
    private val options: cd3.b = cd3.b.a("token", "account", "name", "fiscal_id",
        "address", "city", "county", "country", "vat_country", "zip"
    )

    /**
     * One string adapter serves all nine string fields.
     */
    private val nullableStringAdapter: bb3<String?> =
        moshi.f(String::class.java, emptySet(), "token")

    private val nullableEOSFiscalDataAdapter: bb3<EOSFiscalData?> =
        moshi.f(EOSFiscalData::class.java, emptySet(), "fiscalData")

    override fun toString() = "GeneratedJsonAdapter(" + "EOSBillingDetailRequest" + ')'.toString()

    override fun fromJson(reader: cd3): EOSBillingDetailRequest {

        reader.b()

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

        // Bit i stands for option i and is cleared once that key is read; starting at -1 leaves
        // every bit set.
        var mask = -1

        while (reader.g()) {
            // The index is the position in options, so that order must stay aligned with these
            // branches and their mask bits.
            when (reader.W(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.g0()
                    reader.o0()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the default.
                    token = nullableStringAdapter.fromJson(reader)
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
        reader.e()

        // All ten low bits cleared: -1 and not 1023 is -1024, so every key was present and the
        // plain constructor is enough.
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
            // Some key was missing; each bit still set in the mask makes the defaults constructor
            // use that parameter's declared default.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<EOSBillingDetailRequest>? =
                this.constructorRef
            if (localConstructor == null) {

                // Looked up once and kept in the volatile field; threads racing here only repeat
                // the same lookup.
                localConstructor = EOSBillingDetailRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, EOSFiscalData::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType!!, p98.c
                )
                this.constructorRef = localConstructor
            }

            val result: EOSBillingDetailRequest = localConstructor!!.newInstance(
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
            return result
        }
    }

    override fun toJson(writer: wd3, value_: EOSBillingDetailRequest?) {
        // A null value is rejected; callers must wrap the adapter to write nulls.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.c()
        // Key names must match options, including fiscal_id and vat_country, or a written value
        // will not read back into the same field.
        writer.x("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.x("account")
        nullableStringAdapter.toJson(writer, value_.account)
        writer.x("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.x("fiscal_id")
        nullableEOSFiscalDataAdapter.toJson(writer, value_.fiscalData)
        writer.x("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.x("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.x("county")
        nullableStringAdapter.toJson(writer, value_.county)
        writer.x("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.x("vat_country")
        nullableStringAdapter.toJson(writer, value_.vatCountry)
        writer.x("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.h()
    }

    @Volatile
    private var constructorRef: Constructor<EOSBillingDetailRequest>? = null

}
