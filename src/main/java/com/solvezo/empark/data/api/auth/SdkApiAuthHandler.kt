/*
 * Supplies tokens and refresh behaviour through TokenStorage. Both tokens are read from session
 * preferences on every access, so they reflect whatever the refresh process last stored. Refreshes
 * run through AuthProcess and block the calling thread.
 */
package com.solvezo.empark.data.api.auth

import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import unnamed.AuthProcess
import unnamed.EventsFacade
import unnamed.PreferenceStores
import unnamed.Resource
import unnamed.TokenStorage

class SdkApiAuthHandler(
    private val sharedPreferences: PreferenceStores,
    private val eventsFacade: EventsFacade,
    private val authProcess: AuthProcess
) : TokenStorage {

    companion object {
        /**
         * With 3, one refresh call can block for up to three sequential round trips.
         */
        private const val MAX_REFRESH_TRIES = 3
    }

    override val accessToken: String?
        get() = sharedPreferences.sessionPreferences.authData?.accessToken

    override val refreshToken: String?
        get() = sharedPreferences.sessionPreferences.authData?.refreshToken

    /**
     * Returns on the first result that is a success with non-null data. Each failed attempt is
     * logged, and after the last one a final message is logged. The method then returns without
     * throwing.
     */
    override fun refreshAccessToken(refreshToken: String?) {
        for (i in 0 until MAX_REFRESH_TRIES) {
            // blockingFirst holds the calling thread until the refresh completes.
            val result: Resource<IamRefreshResponse> = authProcess.refresh().blockingFirst()
            if (result.isSuccess && result.data != null) {
                return
            }
            eventsFacade.logMessage("Failed to update session token")
        }
        eventsFacade.logMessage("Reached Max retry count. Failed to update session token")
    }
}
