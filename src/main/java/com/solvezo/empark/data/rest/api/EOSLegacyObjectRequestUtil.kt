/*
 * Returns true only when the request URL contains neither the login nor the refresh constant and
 * the error is either an AuthFailureError with a 401 response or a NoConnectionError whose message
 * equals one of the two IOException texts below.
 */
package com.solvezo.empark.data.rest.api

import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.solvezo.empark.data.rest.EOSRestConstants
import kotlin.jvm.JvmStatic

/**
 * Unified check for whether a failed request needs a refreshed token
 */
object EOSLegacyObjectRequestUtil {

    const val loggingHammer1 = "java.io.IOException: No authentication challenges found"
    const val loggingHammer2 = "java.io.IOException: Received authentication challenge is null"

    @JvmStatic
    fun needsRefreshToken(url: String, error: VolleyError): Boolean {
        val isLoginUrl = url.contains(EOSRestConstants.LOGIN)
        val isRefreshUrl = url.contains(EOSRestConstants.REFRESH)
        val response = error.networkResponse

        val isAuthError = (error is AuthFailureError) && (response != null) && (response.statusCode == 401 )
        // The message must match exactly, so any extra text or a change in case gives false.
        val isIOException = (error is NoConnectionError) && (error.localizedMessage != null) && (error.localizedMessage == loggingHammer1 || error.localizedMessage == loggingHammer2)

        // Example: a 401 from a URL containing the refresh constant still gives false, so callers
        // get no refresh signal for that request.
        val shouldFetchToken = !isLoginUrl && !isRefreshUrl && (isAuthError || isIOException)
        Log.e("mobilityapp", "needsRefreshToken: ${shouldFetchToken}", )
        return shouldFetchToken
    }


}
