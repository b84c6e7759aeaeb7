/*
 * Stamps each outgoing request with the built User-Agent and the client token from
 * ClientTokenProvider, then hands it to the next link of the OkHttp chain.
 */
package com.solvezo.empark.data.api.common.interceptors

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.UserAgentBuilder
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.ClientTokenProvider

class EOSApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request().newBuilder()
        if (UserAgentBuilder.build().isNotEmpty()) request.header(ApiHeaderKey.USER_AGENT.value, UserAgentBuilder.build())
        // Unlike the User-Agent, the client token header is set on every request, with no
        // emptiness check.
        request.header(ApiHeaderKey.X_EOS_CLIENT_TOKEN.value, ClientTokenProvider.token())

        return chain.proceed(request.build())
    }
}
