/*
 * Passes both terms requests straight to the injected Retrofit client and returns its Observables
 * unchanged.
 */
package com.solvezo.empark.data.api.terms

class EOSTermsService(private val client: IEOSTermsService.Api) : IEOSTermsService {
    override fun getTermStatus(acceptanceStateUrl: String) = client.getTermStatus(acceptanceStateUrl)
    override fun getTerms() = client.getTerms()
}
