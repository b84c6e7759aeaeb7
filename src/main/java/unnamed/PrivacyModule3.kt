package unnamed

/**
 * [PrivacyModule] is responsible for wiring the privacy and analytics consent dependencies.
 */
internal class PrivacyModule {

    fun provideCookiesInteractor(
        privacyAndCookiesInteractor: ConsentApi,
    ): CookiesInteractor {
        return CookiesInteractorImpl(
            privacyAndCookiesInteractor = privacyAndCookiesInteractor,
        )
    }

    fun provideAnalyticsConsentInteractor(
        analyticsConsentFacade: ConsentListener
    ): ErrorListener {
        return AnalyticsConsentHandler(analyticsConsentFacade)
    }

    /**
     * The ConsentApi returned here is the type both the cookies interactor and configuration
     * presenter take.
     */
    fun provideAnalyticsConsentService(
        analyticsConsentFacade: ConsentListener
    ): ConsentApi {
        return ConsentCoordinator(
            analyticsConsentFacade = analyticsConsentFacade
        )
    }

    /**
     * errorMapper becomes the presenter's errorDispatcher; the consent API becomes its
     * coordinator.
     */
    fun providePrivacyAndCookiesController(
        privacyAndCookiesInteractor: ConsentApi,
        errorMapper: ErrorDescriber,
    ): ConfigUpdateView {

        return ConfigurationPresenter(
            coordinator = privacyAndCookiesInteractor,

            errorDispatcher = errorMapper,
        )
    }

    //analytics consent
    fun provideAnalyticsConsentFacade(
        emmaFacade: AnalyticsTracker
    ): ConsentListener {
        // This ConsentListener is the input type for both analytics consent providers above.
        return EmmaConsentListener(
            emmaFacade = emmaFacade,
        )
    }

}
