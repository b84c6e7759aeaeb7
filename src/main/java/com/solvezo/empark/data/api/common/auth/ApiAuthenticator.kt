/*
 * Answers OkHttp authentication challenges with a retry request carrying a newer bearer token, or
 * null to give up. authenticate stops once getRetryCount exceeds maxRetryCount; otherwise
 * createAuthenticatedRequest reuses the token stored in sessionPreferences when it differs from
 * the one the failed request sent, and else calls authProcess.refresh. updateWithToken from
 * AuthHandling builds the rewritten request.
 */
package com.solvezo.empark.data.api.common.auth

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.ApiHeaderValue
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import unnamed.AuthProcess
import unnamed.EventsFacade
import unnamed.PreferenceStores
import unnamed.isNotEmpty

class ApiAuthenticator(private val authProcess: AuthProcess, private val eventsFacade: EventsFacade, private val sharedPreferences: PreferenceStores) : Authenticator {

    /**
     * Checked with >, so retries go on while the count is 0, 1 or 2, and the fourth challenge in
     * one chain is refused.
     */
    private val maxRetryCount = 2

    private fun createAuthenticatedRequest(response: Response): Request? {
        // Strips the BEARER format with its %s placeholder removed, leaving the raw token; without
        // that prefix the whole header value is kept.
        val currentToken = response.request.headers[ApiHeaderKey.AUTHORIZATION.value]
            ?.substringAfter(ApiHeaderValue.BEARER.value.replace("%s", ""))

        val sessionToken = sharedPreferences.sessionPreferences.authData?.accessToken
        // Retry with the stored token if it differs from the one this request used
        return if (currentToken.isNotEmpty() && sessionToken.isNotEmpty() && sessionToken != currentToken) {
            response.request.updateWithToken(sessionToken)
        } else {
            // blockingFirst blocks the calling OkHttp thread until refresh finishes. It runs when the
            // tokens match or either one is missing.
            val loginResponse = authProcess.refresh().blockingFirst()

            if (loginResponse.isSuccess && loginResponse.data != null) {
                response.request.updateWithToken(loginResponse.data?.accessToken)
            } else {
                eventsFacade.logMessage("Failed to update session token")
                null
            }
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.getRetryCount() > maxRetryCount) {
            eventsFacade.logMessage("Reached Max retry count. Failed to update session token")
            return null
        }

        return createAuthenticatedRequest(response)
    }
}
