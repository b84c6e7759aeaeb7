package com.solvezo.empark.data.models.rgpd

import com.solvezo.empark.data.enums.EOSTermsType
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * Parses and serialises the account's privacy terms under the "account_privacy_terms" key.
 */
class EOSAccountRgpdPrivacyTermsObject(jsonObject: JSONObject) : Serializable {


    var privacyModelObjects: List<EOSPrivacyModelObject>? = null

    init {
        // isNull is also true for an absent key, so a missing or null array leaves
        // privacyModelObjects null.
        if (!jsonObject.isNull(ACCOUNT_PRIVACY_TERMS)) {
            val accountPrivacyTermsArray = jsonObject.getJSONArray(ACCOUNT_PRIVACY_TERMS)
            setPrivacyTermsList(getPrivacyTermsFromJSONArray(accountPrivacyTermsArray))
        }
    }

    /**
     * Each element must be a JSON object; the EOSPrivacyModelObject constructor throws if
     * "term_type" or "term_url" is missing.
     */
    private fun getPrivacyTermsFromJSONArray(privacyTerms: JSONArray): ArrayList<EOSPrivacyModelObject> {
        return ArrayList<EOSPrivacyModelObject>(privacyTerms.length()).apply {
            for (i in 0 until privacyTerms.length()) {
                add(EOSPrivacyModelObject(privacyTerms.getJSONObject(i)))
            }
        }
    }


    /**
     * show value for term key
     *
     * @param key the term type to look up
     * @return is term accepted
     */
    fun isValueAccepted(key: EOSTermsType): Boolean {
        // Returns false when the list is null or the matching term's acceptance is null.
        return privacyModelObjects?.firstOrNull { it.termType == key.value }?.termAccepted ?: false
    }

    /**
     * set the list of privacy terms
     *
     * @param privacyTerms the new privacy terms
     */
    fun setPrivacyTermsList(privacyTerms: ArrayList<EOSPrivacyModelObject>) {

        privacyModelObjects = privacyTerms
    }

    /**
     * Builds the corresponding json
     *
     * @return type JSONObject with corresponding data
     */
    fun toJSONObject(): JSONObject {
        // A null list is written as an empty array, not omitted.
        val jsonArray = JSONArray()
        privacyModelObjects?.forEach {
            jsonArray.put(it.toJSONObject())
        }

        val jsonObject = JSONObject()
        jsonObject.put(ACCOUNT_PRIVACY_TERMS, jsonArray)
        return jsonObject
    }




    companion object {


        private const val ACCOUNT_PRIVACY_TERMS = "account_privacy_terms"
    }
}
