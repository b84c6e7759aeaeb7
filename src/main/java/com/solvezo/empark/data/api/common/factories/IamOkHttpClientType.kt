package com.solvezo.empark.data.api.common.factories

/**
 * Chooses whether IamOkHttpClientFactory attaches the authenticator and SessionInterceptor.
 */
internal enum class IamOkHttpClientType {
    /**
     * Simple client without session interceptor and authenticator
     */
    STANDARD,

    /**
     * Authorized client with SessionInterceptor and authenticator
     */
    AUTH,
}
