/*
 * Supplies an OkHttp logging interceptor left at its default level, which logs nothing.
 */
package com.solvezo.empark.data.api.common.interceptors

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

fun setupLogInterceptor(): Interceptor = HttpLoggingInterceptor()
