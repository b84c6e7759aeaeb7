/*
 * Holds the billing detail that is sent as the update body. Moshi maps it with "fiscal_id" and
 * "vat_country" as the JSON names for fiscalData and vatCountry. Every field defaults to null, so
 * an empty request serialises with all keys null.
 */
package com.solvezo.empark.data.api.billing.models

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSBillingDetailRequest(
    override var token: String? = null,
    override var account: String? = null,
    override var name: String? = null,
    @Json(name = "fiscal_id")
    override var fiscalData: EOSFiscalData? = null,
    override var address: String? = null,
    override var city: String? = null,
    override var county: String? = null,
    override var country: String? = null,
    @Json(name = "vat_country")
    override var vatCountry: String? = null,
    override var zip: String? = null
) : Serializable, EOSBillingDetail {
    companion object {

        /**
         * Copies the ten interface fields onto a new request. fiscalData is assigned by reference,
         * so the request and its source share one EOSFiscalData instance. A response passed in
         * loses its transient cached models, because only interface fields are read.
         */
        fun from(eosBillingDetail: EOSBillingDetail): EOSBillingDetailRequest {
            val request = EOSBillingDetailRequest()

            request.token = eosBillingDetail.token
            request.account = eosBillingDetail.account
            request.name = eosBillingDetail.name
            request.fiscalData = eosBillingDetail.fiscalData
            request.address = eosBillingDetail.address
            request.city = eosBillingDetail.city
            request.county = eosBillingDetail.county
            request.country = eosBillingDetail.country
            request.vatCountry = eosBillingDetail.vatCountry
            request.zip = eosBillingDetail.zip

            return request
        }
    }
}
