/*
 * Holds a user's account profile as mutable fields on top of EOSBaseModel and is marked
 * deprecated. Language and country are kept as raw strings and resolved into EOSKeyValueModel
 * items through EOSKeyValueModel lookups each time they are requested.
 */
package com.solvezo.empark.data.api.account.models

import com.solvezo.empark.data.api.vehicles_legacy.models.EOSVehicle
import com.solvezo.empark.data.models.EOSBaseModel
import com.solvezo.empark.data.models.EOSBillingAccount
import com.solvezo.empark.data.models.EOSKeyValueModel

@Deprecated("")
class EOSAccount : EOSBaseModel() {

    companion object {
        /**
         * Java serialization version id; changing it makes instances serialized under the old id
         * fail to deserialize.
         */
        private const val serialVersionUID: Long = -2251627879304868531
    }

    // Profile fields

    var type: String? = null
    var email: String? = ""
    var name: String? = ""
    var language: String? = null
    var country: String? = null
    var isActive = false
    var isEmailValid = false
    val userName: String = ""
    var fiscalId: String? = null
        /**
         * With a private setter, fiscalId, activeBillingAccount and parkingModeValue can be
         * assigned only inside this class.
         */
        private set
    var activeBillingAccount: EOSBillingAccount? = null
        private set
    var parkingModeValue: String? = null
        private set
    var defaultVehicle: EOSVehicle?=null
    var vehicles: List<EOSVehicle>? = null

    // Helper methods

    /**
     * Get language field as [EOSKeyValueModel]
     *
     * @return an [EOSKeyValueModel] instance
     */
    fun getLanguage(): EOSKeyValueModel {
        // Resolved anew on every call with no caching, and a null language is passed to the lookup
        // as it is.
        return EOSKeyValueModel.languageItemForValue(language)
    }

    /**
     * Get country field as [EOSKeyValueModel]
     *
     * @return an [EOSKeyValueModel] instance
     */
    fun getCountry(): EOSKeyValueModel {
        return EOSKeyValueModel.countryItemForValue(country)
    }


}
