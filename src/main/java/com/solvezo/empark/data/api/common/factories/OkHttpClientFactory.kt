/*
 * Builds the general-purpose OkHttp client with 30-second call, connect and read timeouts,
 * IPv4-first DNS, a required authenticator, three application interceptors and logging at network
 * level.
 */
package com.solvezo.empark.data.api.common.factories

import com.solvezo.empark.data.api.common.interceptors.ApiInterceptor
import com.solvezo.empark.data.api.common.interceptors.EmptyBodyInterceptor
import com.solvezo.empark.data.api.common.interceptors.SessionInterceptor
import com.solvezo.empark.data.api.common.interceptors.setupLogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.OkHttpClient

object OkHttpClientFactory {
    private const val TIMEOUT_SECONDS: Long = 30
    fun getClient(authenticator: Authenticator): OkHttpClient {
        val client = OkHttpClient()
            .newBuilder()
            .apply {
                callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                dns(IPv4PriorityDns)
                // Application interceptors run in the order added: SessionInterceptor, then
                // ApiInterceptor, then EmptyBodyInterceptor, each passing its request on to the
                // next.
                addInterceptor(SessionInterceptor())
                addInterceptor(ApiInterceptor())
                addInterceptor(EmptyBodyInterceptor())
                // As a network interceptor, logging sees each request after all three application
                // interceptors have run, once per network attempt.
                addNetworkInterceptor(setupLogInterceptor())
                authenticator(authenticator)
            }
            .build()
        return client
    }
}
