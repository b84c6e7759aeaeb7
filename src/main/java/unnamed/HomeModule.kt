/*
 * Dagger module that binds the home screen's contracts to one implementation each. The location
 * permission reminder and push notification handler are singletons, shared by everything that
 * injects them. The presenter, campaign repository and remote config source are unscoped, so
 * Dagger builds a new one for each injection. Data flows through these bindings in a chain: the
 * remote config source feeds the campaign repository, and the campaign repository, together with
 * the shared singletons, feeds the presenter.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import javax.inject.Named

@Module
class HomeModule {

    /** One for the app, so the home screen and the permission requester share the refusal. */
    @javax.inject.Singleton
    @Provides
    fun provideLocationPermissionReminderManager(): LocationPermissionReminderManager =
        LocationPermissionReminderManagerImpl()

    /** One for the app, so the in-app message queue state is shared by its users. */
    @javax.inject.Singleton
    @Provides
    fun providePushNotificationHandler(preferences: PreferenceStores): PushNotificationHandler = MarketingCloudPushHandler(preferences)

    /**
     * Unscoped, so each injection point gets a fresh HomePresenter. The arguments are passed by
     * position, so their order must follow the HomePresenter constructor.
     */
    @Provides
    fun provideHomeViewModel(
        homeInteractor: CampaignRepository,
        activeProductsInteractor: ActiveProductsInteractor,
        parkingMapInteractor: OnStreetInteractor,
        errorMapper: ErrorMessageFormatter,
        featureManager: FeatureFlagProvider,
        salesforceManager: PushNotificationHandler,
        intercomFacade: IntercomFacade,
        appVersionFacade: AppUpdateContract,
        locationPermissionReminderManager: LocationPermissionReminderManager,
        preferences: PreferenceStores,
        electricVehicleServerEventsHandler: TypedEventSource,
        stringsManager: LocalizedResources,
        emmaFacade: AnalyticsTracker,
        privacyAndCookiesFacade: ErrorListener
    ): HomeContract = HomePresenter(
        homeInteractor,
        activeProductsInteractor,
        parkingMapInteractor,
        errorMapper,
        featureManager,
        salesforceManager,
        intercomFacade,
        appVersionFacade,
        locationPermissionReminderManager,
        preferences,
        electricVehicleServerEventsHandler,
        stringsManager,
        emmaFacade,
        privacyAndCookiesFacade
    )

    @Provides
    fun provideCampaignRepository(
        campaignsFacade: CampaignsFacade,
        paymentMethodsFacade: PaymentMethodsFacade,
        remoteConfigsProcess: RemoteConfigSource,
        rgpdPrivacyProcess: PrivacyTermsProcess,
        preferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): CampaignRepository {
        // The remote config source passed in here is the one built by provideRemoteConfigsProcess
        // below.
        return BannerRepository(
            campaignsFacade,
            paymentMethodsFacade,
            remoteConfigsProcess,
            rgpdPrivacyProcess,
            preferences,
            mainThread,
            executorThread
        )
    }

    /**
     * The error handler is chosen by the eos_api_error_handler qualifier, not by its type alone.
     */
    @Provides
    fun provideRemoteConfigsProcess(
        remoteConfigsManager: IRemoteConfigsManager,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): RemoteConfigSource {
        return RemoteConfigSourceImpl(
            remoteConfigsManager,
            eventsFacade,
            sharedPreferences,
            apiErrorHandler
        )
    }
}
