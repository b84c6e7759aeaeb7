/*
 * Wraps an account's list of privacy terms and answers lookups by matching each term's termType
 * against the enum's value.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

import com.solvezo.empark.data.enums.EOSTermsType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSPrivacyTermListResponse (@Json(name = "account_privacy_terms")
                                       var privacyTerms : MutableList<EOSPrivacyTerm> = mutableListOf()) : Serializable {

    fun addTerm(privacyTerm: EOSPrivacyTerm) {
        privacyTerms.add(privacyTerm)
    }

    /**
     * Returns the first term whose termType equals key.value, or null if none matches. Any later
     * duplicates are ignored.
     */
    fun getTerm(key: EOSTermsType) = privacyTerms.find { it.termType == key.value }

    /**
     * A found term whose termAccepted is false or null counts as NOT_ACCEPTED. Only an absent term
     * gives NON_EXISTENT.
     */
    fun getTermStatus(key: EOSTermsType): TermStatus {
        val term = getTerm(key)
        return if (term != null)
            if (term.termAccepted == true)
                TermStatus.ACCEPTED
            else
                TermStatus.NOT_ACCEPTED
        else
            TermStatus.NON_EXISTENT
    }

}
