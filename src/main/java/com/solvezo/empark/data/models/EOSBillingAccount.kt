/*
 * Builds a billing account from JSON: the base constructor reads the token, then billingType and
 * currencyUnit are read, and toJSONObject adds both to the base map.
 */
package com.solvezo.empark.data.models

import org.json.JSONException
import org.json.JSONObject

class EOSBillingAccount (obj: JSONObject) : EOSBaseModel(obj){
    companion object {
        private const val serialVersionUID = -1678235057106277847L
        private const val BILLING_TYPE_KEY: String = "billingType"
        private const val CURRENCY_UNIT_KEY: String = "currencyUnit"
    }

    /**
     * getString throws JSONException when the key is missing, so construction fails on incomplete
     * input.
     */
    private val billingType: String = obj.getString(BILLING_TYPE_KEY)
    private val currencyUnit: String = obj.getString(CURRENCY_UNIT_KEY)

    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject {
        val map: JSONObject = super.toJSONObject()
        map.put(BILLING_TYPE_KEY, billingType)
        map.put(CURRENCY_UNIT_KEY, currencyUnit)
        return map
    }
}
