package unnamed


import io.reactivex.Scheduler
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

class AppModule(private val context: Context) {

    fun provideStringFormatter(stringsManager: LocalizedResources): BiometricsController =
        BiometricAuthManager(stringsManager)

    @Singleton
    fun provideContext(): Context = context

    /**
     * Consumers choose the IO or main-thread scheduler by these qualifier names.
     */
    @Named("executor_thread")
    fun provideIoScheduler(): Scheduler = IoScheduler.io()

    @Singleton
    fun provideDataStore(): AddressFormatter2 = LocationAddressFormatter()

    @Named("iam_moshi")
    @Singleton
    fun provideIamMoshi(): Moshi = MoshiFactory().get(3)

    @Named("preferences_moshi")
    @Singleton
    fun providePreferencesMoshi(): Moshi = MoshiFactory().get(4)


    @Singleton
    fun provideSyncManager(): NavigationHelper = ActivityNavigator()

    /**
     * The argument order differs from the parameter order: preferences and remote configs come
     * before the alarm handler.
     */
    @Singleton
    fun provideNotificationScheduler(
        notificationConfigsProcess: NotificationRegistry,
        alarmNotificationHandler: LocalNotificationScheduler,
        preferences: AppPreferences,
        remoteConfigsProcess: RemoteConfigSource
    ): ExactAlarmsReminderManager = TimeToEndNotifier(
        notificationConfigsProcess,
        preferences,
        remoteConfigsProcess,
        alarmNotificationHandler
    )

    @Named("server_moshi")
    @Singleton
    fun provideServerMoshi(): Moshi = MoshiFactory().get(2)

    @Named("standard_moshi")
    @Singleton
    fun provideStandardMoshi(): Moshi = MoshiFactory().get(1)

    @Named("main_thread")
    fun provideMainScheduler(): Scheduler = MainScheduler.mainThread()

    fun provideFeatureInteractor(
        sharedPreferences: AppPreferences,
        featureManager: FeatureFlagChecker2,
        eeQuickCreationInteractor: ParkingPaymentApi
    ): NavigationHandler = OnboardingStepResolver(
        sharedPreferences,
        featureManager,
        eeQuickCreationInteractor
    )

    @Singleton
    fun providePreferencesStore(preferences: AppPreferences): ActivityLifecycleListener =
        BiometricLockManager(preferences)

    @Singleton
    fun provideErrorMessages(stringsManager: LocalizedResources): ErrorMessageFormatter =
        ErrorMessageResolver2(stringsManager)

    /**
     * This returns the default Firebase app's messaging instance.
     */
    @Singleton
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    @Singleton
    fun provideBackgroundTaskHandler(): StringProvider = DefaultStringProvider()

    @Singleton
    fun provideAlarmProcessor(
        applicationContext: Context,
        preferences: AppPreferences,
        remoteConfigsProcess: RemoteConfigSource
    ): AlarmProcessor =
        AlarmProcessorImpl(
            applicationContext,
            preferences,
            remoteConfigsProcess
        )

    @Singleton
    fun providePlacesManager(
        applicationContext: Context,
        eventsFacade: EventsFacade
    ): IPlacesManager = PlacesManager(
        applicationContext,
        eventsFacade
    )

    /**
     * This manager parses with the "standard_moshi" instance. Changing the qualifier changes which
     * Moshi it gets.
     */
    @Singleton
    fun provideRemoteConfigsManager(
        @Named("standard_moshi") moshi: Moshi,
        eventsFacade: EventsFacade,
        preferences: AppPreferences
    ): IRemoteConfigsManager = RemoteConfigsManager(
        moshi,
        eventsFacade,
        preferences
    )

    fun provideSessionTracker(): EventBus2 = ClassEventBus()

    @Singleton
    fun provideErrorMapper(stringsManager: LocalizedResources): ErrorDescriber =
        ErrorMessageResolver(stringsManager)

    @Singleton
    fun provideSdkRemoteConfigsManager(): RemoteConfigsManager2 =
        SdkRemoteConfigsManager()

    @Singleton
    fun provideStringsManager(applicationContext: Context): LocalizedResources =
        LocalizedStrings(applicationContext)

    fun provideSupportInfo(): FeedbackProcess = Listener()

}
