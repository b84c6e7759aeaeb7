/*
 * Wraps one Retrofit builder that is fixed at construction with an OkHttp client, a base URL, the
 * RxJava2 call adapter and a converter, and turns service interfaces into working clients.
 */
package com.solvezo.empark.data.api.common.factories

import kotlin.jvm.java
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiServiceFactory(
    client: OkHttpClient,
    baseUrl: String,
    converterFactory: Converter.Factory,
) {
    private val builder = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(converterFactory)

    fun <S : Any> getServiceClient(serviceClass: KClass<S>): S {
        // Builds a fresh Retrofit on each call, so every service created here shares the builder's
        // settings.
        val retrofit = builder.build()
        return retrofit.create(serviceClass.java)
    }
}
