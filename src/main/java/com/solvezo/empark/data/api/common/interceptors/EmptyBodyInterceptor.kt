/*
 * Rewrites 204 and 205 responses on their way back up the OkHttp chain; every other response
 * passes through unchanged.
 */
package com.solvezo.empark.data.api.common.interceptors

import com.solvezo.empark.data.api.common.ApiMediaType
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.HttpURLConnection

class EmptyBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Turns successful 204/205 responses into 200 so that converters get a parsable body

        var response = chain.proceed(chain.request())

        if (response.isSuccessful && response.code.let { it == HttpURLConnection.HTTP_NO_CONTENT || it == HttpURLConnection.HTTP_RESET }) {
            // A null body or an unknown length (-1) counts as empty, so only a body with a known
            // positive length is kept as it is.
            if ((response.body?.contentLength() ?: -1L) > 0) {
                response = response.newBuilder().code(200).build()
            } else {
                // Example: a 204 with no body comes back as a 200 whose body is the JSON text {}.
                response = response.newBuilder()
                    .code(200)
                    .body("{}".toResponseBody(ApiMediaType.JSON.value.toMediaType()))
                    .build()
            }
        }

        return response
    }
}
