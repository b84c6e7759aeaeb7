/*
 * Chains Dagger providers: the analytics tracker is wrapped in a consent listener, which feeds a
 * consent coordinator and a handler bound as ErrorListener; the coordinator then backs the cookies
 * interactor and the configuration presenter. Nothing is scoped, so every injection calls the
 * provider again and builds a new object.
 */
package unnamed

import dagger.Module
import dagger.Provides

/**
 * Wires the privacy and analytics consent dependencies.
 */
@Module
internal class ConsentModule {

    @Provides
    fun provideCookiesInteractor(
        privacyAndCookiesInteractor: ConsentApi,
    ): CookiesInteractor {
        return CookiesInteractorImpl(
            privacyAndCookiesInteractor = privacyAndCookiesInteractor,
        )
    }

    @Provides
    fun provideAnalyticsConsentInteractor(
        analyticsConsentFacade: ConsentListener
    ): ErrorListener {
        return AnalyticsConsentHandler(analyticsConsentFacade)
    }

    @Provides
    fun provideAnalyticsConsentService(
        analyticsConsentFacade: ConsentListener
    ): ConsentApi {
        return ConsentCoordinator(
            analyticsConsentFacade = analyticsConsentFacade
        )
    }

    /**
     * The presenter and the cookies interactor each get their own coordinator instance, because
     * ConsentApi is unscoped.
     */
    @Provides
    fun providePrivacyAndCookiesController(
        privacyAndCookiesInteractor: ConsentApi,
        errorMapper: ErrorDescriber,
    ): ConfigurationPresenterContract {

        return ConfigurationPresenter(
            interactor = privacyAndCookiesInteractor,

            errorMapper = errorMapper,
        )
    }

    //analytics consent
    @Provides
    fun provideAnalyticsConsentFacade(
        emmaFacade: AnalyticsTracker
    ): ConsentListener {
        return EmmaConsentListener(
            emmaFacade = emmaFacade,
        )
    }

}
