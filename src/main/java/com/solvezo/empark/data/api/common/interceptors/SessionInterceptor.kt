/*
 * Attaches the current session's credentials to every outgoing request. It reads them from the
 * injected preference stores on each call, so a token change applies to the next request. An
 * access token is sent as an Authorization bearer value; without one, a user session token header
 * is used instead and Authorization is removed.
 */
package com.solvezo.empark.data.api.common.interceptors

import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.ApiHeaderValue
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.PreferenceStores
import javax.inject.Inject

class SessionInterceptor : Interceptor {

    /**
     * Injection runs during construction, so preferences is set before intercept can be called.
     */
    init {
        TelparkApplication.appComponent().inject(this)
    }

    @Inject
    lateinit var preferences: PreferenceStores

    private fun setRequestAuthData(builder: Request.Builder) {
        preferences.sessionPreferences.authData?.accessToken?.let {
            builder.header(
                ApiHeaderKey.AUTHORIZATION.value,
                String.format(ApiHeaderValue.BEARER.value, it)
            ).removeHeader(ApiHeaderKey.X_EOS_USER_TOKEN.value)
        } ?: run {
            preferences.sessionPreferences.authData?.userSessionToken?.let {
                builder.header(
                    ApiHeaderKey.X_EOS_USER_TOKEN.value,
                    it
                )
            }
            builder.removeHeader(ApiHeaderKey.AUTHORIZATION.value)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        setRequestAuthData(builder)
        return chain.proceed(builder.build())
    }
}
