/*
 * Adds the User-Agent header from UserAgentBuilder to each request passing through the OkHttp
 * chain and otherwise forwards the request unchanged.
 */
package com.solvezo.empark.data.api.common.interceptors

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.UserAgentBuilder
import okhttp3.Interceptor
import okhttp3.Response

class IamInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // If the built value is empty, no header is written.
        if (UserAgentBuilder.build().isNotEmpty()) request.header(ApiHeaderKey.USER_AGENT.value, UserAgentBuilder.build())
        return chain.proceed(request.build())
    }
}
