/*
 * Dagger module that binds the app's interfaces to concrete classes and hands out the Context
 * passed to its constructor. Providers marked @Singleton give one instance per component; the rest
 * build a new object on every injection. @Named qualifiers tell apart two RxJava schedulers
 * ("executor_thread" for io and "main_thread" for the Android main thread) and four Moshi
 * instances, each built from its own MoshiFactory key. Many providers take other bindings as
 * parameters, so Dagger resolves LocalizedResources, PreferenceStores and similar dependencies
 * first and passes them in.
 */
package unnamed

import dagger.Module
import dagger.Provides
import com.squareup.moshi.Moshi


import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context

import com.solvezo.empark.data.api.common.factories.MoshiFactory
import com.solvezo.empark.data.api.places.IPlacesManager
import com.solvezo.empark.data.api.places.PlacesManager
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import com.solvezo.empark.data.api.remote_configs.RemoteConfigsManager
import com.solvezo.empark.data.api.remote_configs.SdkRemoteConfigsManager
import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    /**
     * Unscoped, so each injection gets a new BiometricAuthManager built on the shared
     * LocalizedResources.
     */
    @Provides
    fun provideBiometricsController(stringsManager: LocalizedResources): BiometricsController =
        BiometricAuthManager(stringsManager)

    /**
     * Providers below that take applicationContext: Context get this same constructor Context
     * through this binding.
     */
    @Singleton
    @Provides
    fun provideContext(): Context = context

    @Named("executor_thread")
    @Provides
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    @Singleton
    @Provides
    fun provideReverseGeocoder(): ReverseGeocoder = LocationAddressFormatter()

    @Named("iam_moshi")
    @Singleton
    @Provides
    fun provideIamMoshi(): Moshi = MoshiFactory().get(MoshiFactory.IAM)

    @Named("preferences_moshi")
    @Singleton
    @Provides
    fun providePreferencesMoshi(): Moshi = MoshiFactory().get(MoshiFactory.PREFERENCES)


    @Singleton
    @Provides
    fun provideNavigationHelper(): NavigationHelper = ActivityNavigator()

    /**
     * Unscoped and built on the module's Context, so each injection gets a new navigator.
     */
    @Provides
    fun provideExternalMapNavigator(): ExternalMapNavigator = MapDirectionsNavigator(context)

    /**
     * Parameter order differs from constructor order: preferences goes second and the alarm
     * handler last. Any change must follow TimeToEndNotifier's constructor.
     */
    @Singleton
    @Provides
    fun provideNotificationScheduler(
        notificationConfigsProcess: NotificationRegistry,
        alarmNotificationHandler: AlarmNotificationHandler,
        preferences: PreferenceStores,
        remoteConfigsProcess: RemoteConfigSource
    ): ExactAlarmsReminderManager = TimeToEndNotifier(
        notificationConfigsProcess,
        preferences,
        remoteConfigsProcess,
        alarmNotificationHandler
    )

    @Named("server_moshi")
    @Singleton
    @Provides
    fun provideServerMoshi(): Moshi = MoshiFactory().get(MoshiFactory.SERVER)

    @Named("standard_moshi")
    @Singleton
    @Provides
    fun provideStandardMoshi(): Moshi = MoshiFactory().get(MoshiFactory.STANDARD)

    /**
     * Paired with "executor_thread" in providers that take both schedulers.
     */
    @Named("main_thread")
    @Provides
    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    fun provideNavigationHandler(
        sharedPreferences: PreferenceStores,
        featureManager: FeatureFlagProvider,
        eeQuickCreationInteractor: ExpressEntryQuickCreationInteractor
    ): NavigationHandler = OnboardingStepResolver(
        sharedPreferences,
        featureManager,
        eeQuickCreationInteractor
    )

    @Singleton
    @Provides
    fun provideActivityLifecycleListener(preferences: PreferenceStores): ActivityLifecycleListener =
        BiometricLockManager(preferences)

    /**
     * Separate from provideErrorMapper: this binds ErrorMessageFormatter, which
     * provideRegisterPresenter injects, while ErrorDescriber is a different binding.
     */
    @Singleton
    @Provides
    fun provideErrorMessages(stringsManager: LocalizedResources): ErrorMessageFormatter =
        ApiErrorMessageResolver(stringsManager)

    @Singleton
    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    @Singleton
    @Provides
    fun provideStringProvider(): StringProvider = DefaultStringProvider()

    @Singleton
    @Provides
    fun provideAlarmProcessor(
        applicationContext: Context,
        preferences: PreferenceStores,
        remoteConfigsProcess: RemoteConfigSource
    ): AlarmNotificationHandler =
        AlarmProcessorImpl(
            applicationContext,
            preferences,
            remoteConfigsProcess
        )

    @Singleton
    @Provides
    fun providePlacesManager(
        applicationContext: Context,
        eventsFacade: EventsFacade
    ): IPlacesManager = PlacesManager(
        applicationContext,
        eventsFacade
    )

    /**
     * Takes the "standard_moshi" instance. Another qualifier would pass in a Moshi built from a
     * different MoshiFactory key.
     */
    @Singleton
    @Provides
    fun provideRemoteConfigsManager(
        @Named("standard_moshi") moshi: Moshi,
        eventsFacade: EventsFacade,
        preferences: PreferenceStores
    ): IRemoteConfigsManager = RemoteConfigsManager(
        moshi,
        eventsFacade,
        preferences
    )

    /**
     * One router for the app: it keeps the pending route of a deep link until a screen opens it.
     */
    @Singleton
    @Provides
    fun provideDeepLinkHandler(routeHandler: RouteHandler): DeepLinkHandler =
        DeepLinkRouter(ClientTokenProvider.deepLinkScheme(), routeHandler)

    /**
     * Unscoped, so each injection builds a new DeepLinkNavigator. The singleton DeepLinkHandler
     * keeps only the one it received when it was first created.
     */
    @Provides
    fun provideRouteHandler(
        router: NavigationHelper,
        geoCentersFacade: GeoCenterRepository,
        eventsFacade: EventsFacade,
        featureManager: FeatureFlagProvider,
        preferences: PreferenceStores,
        productReviewsInteractor: ReviewService,
        intercomFacade: IntercomFacade,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): RouteHandler = DeepLinkNavigator(
        router, geoCentersFacade, eventsFacade, featureManager, preferences,
        productReviewsInteractor, intercomFacade, mainThread, executorThread
    )

    @Provides
    fun provideActiveProductsInteractor(): ActiveProductsInteractor = ProductRepository()

    @Provides
    fun provideActiveProductsPresenter(
        activeProductsInteractor: ActiveProductsInteractor,
        stringsManager: LocalizedResources
    ): ActiveProductsPresenterContract = ActiveProductsPresenter(activeProductsInteractor, stringsManager)

    @Provides
    fun provideEventBus(): RxEventBus = ClassEventBus()

    /**
     * ErrorDescriber binding that InteractorModule's presenters inject, built on the same
     * LocalizedResources.
     */
    @Singleton
    @Provides
    fun provideErrorMapper(stringsManager: LocalizedResources): ErrorDescriber =
        ErrorMessageResolver(stringsManager)

    /**
     * Bound to RemoteConfigReader, separate from the IRemoteConfigsManager binding, so the two are
     * distinct objects.
     */
    @Singleton
    @Provides
    fun provideSdkRemoteConfigsManager(): RemoteConfigReader =
        SdkRemoteConfigsManager()

    /**
     * Singleton because most presenter and error providers in both modules depend on it.
     */
    @Singleton
    @Provides
    fun provideStringsManager(applicationContext: Context): LocalizedResources =
        LocalizedStrings(applicationContext)

    @Provides
    fun provideFeedbackProcess(): FeedbackProcess = UserFeedbackProcess()

    @Singleton
    @Provides
    fun provideLocaleManager(preferences: PreferenceStores): LocaleManager = LocaleManagerImpl(preferences)

    /**
     * Unscoped. Each AuthApi gets both schedulers, presumably to subscribe on io and observe on
     * main.
     */
    @Provides
    fun provideAuthApi(
        accountsProcess: AccountApi,
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): AuthApi = RegisterInteractor(accountsProcess, sharedPreferences, mainThread, executorThread)

    /**
     * Builds nothing: it returns PreferenceStores.localeSettings, so CountryCodeHolder is whatever
     * that property holds at injection time.
     */
    @Provides
    fun provideCountryCodeHolder(preferences: PreferenceStores): CountryCodeHolder = preferences.localeSettings

    /**
     * Injects ErrorMessageFormatter, not ErrorDescriber.
     */
    @Provides
    fun provideRegisterPresenter(
        interactor: AuthApi,
        countryHandler: CountryCodeHolder,
        errorMapper: ErrorMessageFormatter
    ): RegisterPresenter = RegisterPresenterImpl(interactor, countryHandler, errorMapper)

}
