/*
 * Wires three backends (Telpark, EOS and IAM) into Dagger: each gets OkHttp clients,
 * ApiServiceFactory instances that pair a client with a ClientTokenProvider value and a Moshi
 * converter, and a ThrowableHandler that parses error bodies. Qualifier names pick the variant a
 * consumer receives. The Telpark and EOS authenticated clients share the one Authenticator built
 * from AuthProcess, EventsFacade and PreferenceStores. Client providers are unscoped, so each
 * injection builds a fresh OkHttpClient, while factories and error handlers are singletons that
 * keep the client they were first given.
 */
package unnamed

import com.solvezo.empark.data.api.common.auth.ApiAuthenticator
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.common.factories.EOSOkHttpClientFactory
import com.solvezo.empark.data.api.common.factories.EOSOkHttpClientType
import com.solvezo.empark.data.api.common.factories.IamOkHttpClientFactory
import com.solvezo.empark.data.api.common.factories.IamOkHttpClientType
import com.solvezo.empark.data.api.common.factories.OkHttpClientFactory
import com.solvezo.empark.data.api.common.interceptors.EOSApiInterceptor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.OkHttpClient

/**
 * A Dagger module that provides dependencies to access the various APIs.
 */
@Module
class ApiModule {


    /**
     * Telpark error handler; it decodes failures with server_moshi, the same instance the
     * authenticated Telpark factory uses for bodies.
     */
    @Provides
    @Singleton
    @Named("telpark_api_error_handler")
    fun telparkApiErrorHandler(
            @Named("server_moshi") moshi: Moshi): ThrowableHandler {
        return ApiErrorHandler(moshi)
    }

    /**
     * Kept apart from eos_api_error_handler so callers of EOS v2 endpoints choose the v2 error
     * format by qualifier.
     */
    @Named("eos_api_v2_error_handler")
    @Provides
    @Singleton
    fun eosApiV2ErrorHandler(
        @Named("server_moshi") moshi: Moshi
    ): ThrowableHandler {
        return EosApiV2ErrorHandler(moshi)
    }


    /**
     * Pairs the api_authenticated client with getTelparkEndpoint(); one instance lives for the component's
     * lifetime.
     */
    @Provides
    @Singleton
    @Named("telpark_api_authenticated_moshi")
    fun telparkApiAuthenticatedMoshi(@Named("api_authenticated") client: OkHttpClient,
                                     @Named("server_moshi") moshi: Moshi): ApiServiceFactory {
        // Second ApiServiceFactory argument; the EOS and IAM factories pass their own
        // ClientTokenProvider value here instead.
        val tokenProvider = ClientTokenProvider.getTelparkEndpoint()
        val converterFactory = MoshiConverterFactory.create(moshi)
        return ApiServiceFactory(client, tokenProvider, converterFactory)
    }


    /**
     * Singleton, so the api_authenticated and eos_api_authenticated clients share one
     * Authenticator instance.
     */
    @Provides
    @Singleton
    fun provideAuthenticator(authProcess: AuthProcess, eventsFacade: EventsFacade, sharedPreferences: PreferenceStores): Authenticator {
        return ApiAuthenticator(authProcess, eventsFacade, sharedPreferences)
    }

    /**
     * Unscoped: each injection asks OkHttpClientFactory for a new client, but the singleton
     * Telpark factory takes one only once.
     */
    @Provides
    @Named("api_authenticated")
    fun provideApiAuthenticatedClient(authenticator: Authenticator): OkHttpClient {
        return OkHttpClientFactory.getClient(authenticator)
    }


    @Provides
    @Named("eos_api_standard")
    fun provideEosStandardClient(): OkHttpClient {
        // Each call builds its own EOSApiInterceptor, so the standard and authenticated EOS
        // clients never share an interceptor instance.
        val interceptor = EOSApiInterceptor()
        return EOSOkHttpClientFactory.getClient(EOSOkHttpClientType.STANDARD, apiInterceptor = interceptor)
    }


    @Provides
    @Named("eos_api_authenticated")
    fun provideEosAuthenticatedClient(authenticator: Authenticator): OkHttpClient {
        val interceptor = EOSApiInterceptor()
        // Same EOS factory as the standard client, but with the AUTH type and the shared
        // Authenticator attached.
        return EOSOkHttpClientFactory.getClient(EOSOkHttpClientType.AUTH, authenticator, interceptor)
    }


    @Named("eos_api_standard_moshi")
    @Singleton
    @Provides
    fun eosApiStandardMoshi(
        @Named("eos_api_standard") client: OkHttpClient,
        @Named("standard_moshi") moshi: Moshi
    ): ApiServiceFactory {
        // Uses standard_moshi, unlike the authenticated EOS factory's server_moshi, so a change to
        // either Moshi setup affects only one of the two EOS factories.
        val tokenProvider = ClientTokenProvider.getEosBaseUrl()
        val converterFactory = MoshiConverterFactory.create(moshi)
        return ApiServiceFactory(client, tokenProvider, converterFactory)
    }

    @Named("eos_api_authenticated_moshi")
    @Singleton
    @Provides
    fun eosApiAuthenticatedMoshi(
        @Named("eos_api_authenticated") client: OkHttpClient,
        @Named("server_moshi") moshi: Moshi
    ): ApiServiceFactory {
        val tokenProvider = ClientTokenProvider.getEosBaseUrl()
        val converterFactory = MoshiConverterFactory.create(moshi)
        return ApiServiceFactory(client, tokenProvider, converterFactory)
    }

    /**
     * EOS v1 errors go through EosApiErrorHandler and v2 errors through EosApiV2ErrorHandler, both
     * parsing with server_moshi.
     */
    @Named("eos_api_error_handler")
    @Singleton
    @Provides
    fun eosApiErrorHandler(
        @Named("server_moshi") moshi: Moshi
    ): ThrowableHandler {
        return EosApiErrorHandler(moshi)
    }

    //IAM
    @Provides
    @Named("iam_api_standard")
    fun provideIamStandardClient(): OkHttpClient {
        // Unlike the EOS clients, IAM clients get no Authenticator or interceptor from this
        // module; the type enum alone selects the setup.
        return IamOkHttpClientFactory.getClient(IamOkHttpClientType.STANDARD)
    }


    @Provides
    @Named("iam_api_authenticated")
    fun provideIamAuthenticatedClient(): OkHttpClient {
        return IamOkHttpClientFactory.getClient(IamOkHttpClientType.AUTH)
    }

    @Named("iam_api_error_handler")
    @Singleton
    @Provides
    fun iamApiErrorHandler(
        @Named("iam_moshi") moshi: Moshi
    ): ThrowableHandler {
        // IAM errors parse with iam_moshi, the same instance both IAM factories use for bodies.
        return IamErrorHandler(moshi)
    }

    /**
     * The qualifier reuses the OkHttpClient's name, but Dagger keys bindings by type plus
     * qualifier, so this ApiServiceFactory does not clash with the client.
     */
    @Named("iam_api_standard")
    @Singleton
    @Provides
    fun iamApiStandardMoshi(
        @Named("iam_api_standard") client: OkHttpClient,
        @Named("iam_moshi") moshi: Moshi
    ): ApiServiceFactory {
        val tokenProvider = ClientTokenProvider.getIamBaseUrl()
        val converterFactory = MoshiConverterFactory.create(moshi)
        return ApiServiceFactory(client, tokenProvider, converterFactory)
    }

    @Named("iam_api_authenticated")
    @Singleton
    @Provides
    fun iamApiAuthenticatedMoshi(
        @Named("iam_api_authenticated") client: OkHttpClient,
        @Named("iam_moshi") moshi: Moshi
    ): ApiServiceFactory {
        // Same base value as the standard IAM factory; only the injected client differs between
        // the two.
        val tokenProvider = ClientTokenProvider.getIamBaseUrl()
        val converterFactory = MoshiConverterFactory.create(moshi)
        return ApiServiceFactory(client, tokenProvider, converterFactory)
    }
}
