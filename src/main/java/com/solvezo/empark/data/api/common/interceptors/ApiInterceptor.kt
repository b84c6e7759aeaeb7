/*
 * Adds a User-Agent header built by UserAgentBuilder to each outgoing OkHttp request, then passes
 * the request on down the chain.
 */
package com.solvezo.empark.data.api.common.interceptors

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.UserAgentBuilder
import okhttp3.Interceptor
import okhttp3.Response

class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // When the built value is empty, the request keeps its own User-Agent untouched.
        if (UserAgentBuilder.build().isNotEmpty()) request.header(ApiHeaderKey.USER_AGENT.value, UserAgentBuilder.build())
        return chain.proceed(request.build())
    }
}
