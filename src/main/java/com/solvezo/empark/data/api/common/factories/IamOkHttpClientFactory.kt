/*
 * Builds OkHttp clients for IAM calls with 30-second call, connect and read timeouts, IPv4-first
 * DNS and IamInterceptor on every client. The AUTH type adds SessionInterceptor and, when given,
 * the authenticator. Logging is attached last as a network interceptor.
 */
package com.solvezo.empark.data.api.common.factories

import com.solvezo.empark.data.api.common.interceptors.IamInterceptor
import com.solvezo.empark.data.api.common.interceptors.SessionInterceptor
import com.solvezo.empark.data.api.common.interceptors.setupLogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.OkHttpClient

internal object IamOkHttpClientFactory {
    private const val IAM_TIMEOUT_SECONDS: Long = 30
    fun getClient(
        typeOkHttp: IamOkHttpClientType,
        authenticator: Authenticator? = null,
    ): OkHttpClient {
        val client = OkHttpClient()
            .newBuilder()
            .apply {
                callTimeout(IAM_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                connectTimeout(IAM_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                readTimeout(IAM_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                dns(IPv4PriorityDns)
                // Added before SessionInterceptor, so IamInterceptor runs first on every outgoing
                // call, for both client types.
                addInterceptor(IamInterceptor())
                // A STANDARD client never uses the authenticator argument.
                if (typeOkHttp == IamOkHttpClientType.AUTH) {
                    authenticator?.let {
                        authenticator(it)
                    }
                    addInterceptor(SessionInterceptor())
                }
                addNetworkInterceptor(setupLogInterceptor())
            }
            .build()
        return client
    }
}
