/*
 * Implements the privacy-terms service by passing each call straight to the Retrofit Api client,
 * with no mapping, caching or error handling, so callers get the client's Observable unchanged.
 */
package com.solvezo.empark.data.api.rgpd.privacy

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import io.reactivex.Observable

class EOSRGPDPrivacyService (private val client: IEOSRGPDPrivacyService.Api) : IEOSRGPDPrivacyService {
    override fun getPrivacyTerms(accountToken: String): Observable<EOSPrivacyTermListResponse>
            = client.getPrivacyTerms(accountToken = accountToken)

    override fun updatePrivacyTerms(accountToken: String, privacyTerms: EOSPrivacyTermListResponse): Observable<EOSPrivacyTermListResponse>
            = client.updatePrivacyTerms(accountToken = accountToken, privacyTerms = privacyTerms)
}
