/*
 * Reads the stored auth data from the session preferences and URL-encodes its account and access
 * tokens as UTF-8 into EncodedAuthTokens. The result is null when no auth data is stored or when
 * encoding throws UnsupportedEncodingException.
 */
package unnamed

import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object AuthTokenProvider {

    fun loadEncodedTokens(
        preferences: PreferenceStores
    ): EncodedAuthTokens? {
        val authData: EOSUserAuthDataResponse? = preferences.sessionPreferences.authData
        return authData?.let { response ->
            try {
                val encodedAccountToken = URLEncoder.encode(response.accountToken, "UTF-8")
                // A null access token exits the let block early, so the whole result is null.
                val encodedAccessToken = URLEncoder.encode(response.accessToken ?: return@let null, "UTF-8")
                EncodedAuthTokens(
                    accountToken = encodedAccountToken,
                    accessToken = encodedAccessToken
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                null
            }
        }
    }
}
