/*
 * Holds the billing detail that the endpoints return, using the same JSON names as the request. It
 * adds lazily cached views: the fiscal id string and EOSKeyValueModel lookups for both country
 * fields. Each setter writes through to the matching serialised field.
 */
package com.solvezo.empark.data.api.billing.models

import com.solvezo.empark.data.models.EOSKeyValueModel

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class EOSBillingDetailResponse(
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

    /**
     * These caches are excluded from Java serialisation and rebuilt on first access after
     * deserialisation.
     */
    @Transient
    private var cachedFiscalId: String? = null
    @Transient
    private var cachedCountryModel: EOSKeyValueModel? = null
    @Transient
    private var cachedVatCountry: EOSKeyValueModel? = null


    /**
     * The getter reloads fiscalData?.id only while the cache is null or blank. Once a non-blank id
     * is cached, later direct assignments to fiscalData are not reflected here. The setter
     * replaces fiscalData with a new EOSFiscalData tagged "GENERIC".
     */
    var fiscalId: String?
        get() {
            if (cachedFiscalId.isNullOrBlank()) {
                cachedFiscalId = fiscalData?.id
            }
            return cachedFiscalId
        }
        set(value) {
            cachedFiscalId = value
            fiscalData = EOSFiscalData(value, "GENERIC")
        }

    /**
     * The lookup runs only while the cache is null and country is set. A lookup that returns null
     * is therefore retried on the next read.
     */
    var countryModel: EOSKeyValueModel?
        @JvmName("getCountry")
        get() {
            if (cachedCountryModel == null && country != null) {
                cachedCountryModel = EOSKeyValueModel.countryItemForValue(country)
            }
            return cachedCountryModel
        }
        @JvmName("setCountry")
        set(value) {
            cachedCountryModel = value
            // Setting a null model clears country as well.
            country = value?.value
        }

    var vatCountryModel: EOSKeyValueModel?
        @JvmName("getVatCountry")
        get() {
            // This follows the same caching rule as countryModel, keyed on vatCountry. Direct
            // changes to vatCountry after caching are not picked up.
            if (cachedVatCountry == null && vatCountry != null) {
                cachedVatCountry = EOSKeyValueModel.countryItemForValue(vatCountry)
            }
            return cachedVatCountry
        }
        @JvmName("setVatCountry")
        set(value) {
            cachedVatCountry = value
            vatCountry = value?.value
        }
}
