/*
 * Assembles the SDK's ApiSettings from three connection configs (Telpark, EOS and a plain HTTP
 * client config). Each gets an endpoint or base URL read from ClientTokenProvider, the same 30 *
 * 1000 timeout value and one shared user agent.
 */
package com.solvezo.empark.data.api.common.factories

import com.solvezo.empark.data.api.common.UserAgentBuilder
import unnamed.ApiSettings
import unnamed.ClientTokenProvider
import unnamed.EosConfig
import unnamed.HttpClientConfig
import unnamed.TelparkConfig

object ApiConfigsFactory {
    fun buildSdkApiSettings(): ApiSettings {
        // Built once so the Telpark, EOS and HTTP configs carry the same string.
        val userAgent = UserAgentBuilder.build()
        // Endpoints and the EOS key are read again on every call, so each call picks up whatever
        // ClientTokenProvider returns at that moment. Only the EOS config receives a client token,
        // and its full logging is switched off.
        return ApiSettings(
            telparkConfig = TelparkConfig(
                endpoint = ClientTokenProvider.getTelparkEndpoint(),
                timeout = 30 * 1000,
                userAgent = userAgent
            ),
            eosConfig = EosConfig(
                baseUrl = ClientTokenProvider.getEosEndpoint(),
                requestTimeout = 30 * 1000,
                clientToken = ClientTokenProvider.getEosApiKey(),
                userAgent = userAgent,
                logFull = false
            ),
            httpConfig = HttpClientConfig(
                baseUrl = ClientTokenProvider.getSplunkBaseUrl(),
                requestTimeout = 30 * 1000,
                userAgent = userAgent,
            ),
        )
    }
}
