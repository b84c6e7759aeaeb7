/*
 * Builds OkHttp clients for EOS calls. Every client gets 30-second call, connect and read
 * timeouts, IPv4-first DNS and a network logging interceptor. The AUTH type also adds
 * SessionInterceptor and, if one is given, the authenticator. An optional extra interceptor is
 * appended for both types.
 */
package com.solvezo.empark.data.api.common.factories

import com.solvezo.empark.data.api.common.interceptors.SessionInterceptor
import com.solvezo.empark.data.api.common.interceptors.setupLogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal object EOSOkHttpClientFactory {
    private const val EOS_TIMEOUT_SECONDS: Long = 30
    fun getClient(
        typeOkHttp: EOSOkHttpClientType,
        authenticator: Authenticator? = null,
        apiInterceptor: Interceptor? = null,
    ): OkHttpClient {
        val client = OkHttpClient()
            .newBuilder()
            .apply {
                callTimeout(EOS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                connectTimeout(EOS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                readTimeout(EOS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                dns(IPv4PriorityDns)
                addNetworkInterceptor(setupLogInterceptor())
                // For STANDARD the authenticator argument is ignored, even when it is non-null.
                if (typeOkHttp == EOSOkHttpClientType.AUTH) {
                    authenticator?.let {
                        authenticator(it)
                    }
                    addInterceptor(SessionInterceptor())
                }
                // Added after SessionInterceptor, so on AUTH clients it runs second among the
                // application interceptors.
                apiInterceptor?.let {
                    addInterceptor(it)
                }
            }
            .build()
        return client
    }
}
