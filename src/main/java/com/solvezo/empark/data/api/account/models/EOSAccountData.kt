/*
 * Account data for a user that maps through both Gson and Moshi, with iamId read from and written
 * to the JSON key user_id under both libraries' annotations. Every constructor parameter defaults
 * to null, so any field may be missing from a payload. Derived properties turn the nullable active
 * flag into a plain Boolean and resolve country and language into EOSKeyValueModel items, caching
 * each result in a transient field.
 */
package com.solvezo.empark.data.api.account.models

import com.solvezo.empark.data.api.vehicles_legacy.models.EOSVehicle
import com.solvezo.empark.data.models.EOSKeyValueModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSAccountData(
    @SerializedName("user_id")
    @Json(name = "user_id")
    val iamId: String? = null,
    val token: String? = null,
    var name: String? = null,
    var email: String? = null,
    var vehicles: List<EOSVehicle>? = null,
    var language: String? = null,
    var country: String? = null,
    var isEmailValid: Boolean? = null,
    var active: Boolean? = null
) : Serializable {

    /**
     * A missing or null active value counts as inactive.
     */
    val isActive: Boolean
        get() = active ?: false

    /**
     * Transient keeps this cache out of Java serialization, so after deserialization it is null
     * and is rebuilt on first access.
     */
    @Transient
    private var cachedCountryModel: EOSKeyValueModel? = null

    /**
     * The first read resolves country and stores the result, and later reads reuse it, so
     * assigning country afterwards does not change countryModel.
     */
    val countryModel: EOSKeyValueModel
        get() = cachedCountryModel ?: EOSKeyValueModel.countryItemForValue(country)
            .also { cachedCountryModel = it }

    @Transient
    private var cachedLanguageModel: EOSKeyValueModel? = null

    /**
     * Follows the same caching rule as countryModel, based on language.
     */
    val languageModel: EOSKeyValueModel
        get() = cachedLanguageModel ?: EOSKeyValueModel.languageItemForValue(language)
            .also { cachedLanguageModel = it }
}
