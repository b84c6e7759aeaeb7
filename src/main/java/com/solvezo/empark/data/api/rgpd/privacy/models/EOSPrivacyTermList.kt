/*
 * Holds the account's privacy terms and reports, for each term type, whether the first term of
 * that type exists and was accepted.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

import com.solvezo.empark.data.enums.EOSTermsType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSPrivacyTermList(@Json(name = "account_privacy_terms")
                              var privacyTerms: MutableList<EOSPrivacyTerm> = mutableListOf()) : Serializable {

    fun addTerm(privacyTerm: EOSPrivacyTerm) {
        privacyTerms.add(privacyTerm)
    }

    fun getTerm(key: EOSTermsType) = privacyTerms.firstOrNull { it.termType == key.value }

    /**
     * A term whose termAccepted is false or null counts as NOT_ACCEPTED; only a missing term gives
     * NON_EXISTENT.
     */
    fun getTermStatus(key: EOSTermsType): TermStatus {
        val term = getTerm(key)
        return term?.let {
            if (it.termAccepted == true) TermStatus.ACCEPTED else TermStatus.NOT_ACCEPTED
        } ?: TermStatus.NON_EXISTENT
    }
}
