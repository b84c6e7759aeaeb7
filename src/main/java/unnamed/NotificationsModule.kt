/*
 * Dagger module that wires the notification settings screen. NotificationConfigPresenter receives
 * the interactor, a DefaultStructureHandler and the error formatter. The interactor wraps
 * NotificationSettingsManager, which combines the configs service, FirebaseMessaging, events,
 * preferences and the eos_api_error_handler. No provider here is scoped, so each injection builds
 * new instances, including the service made from the ApiServiceFactory named
 * eos_api_authenticated_moshi.
 */
package unnamed

import io.reactivex.Scheduler
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import com.solvezo.empark.data.api.notifications.EOSNotificationConfigsService
import com.solvezo.empark.data.api.notifications.IEOSNotificationConfigsService
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class NotificationsModule {

    @Provides
    fun provideStructurePresenter(
        interactor: NotificationsRepository,
        structureHandler: NotificationSettings,
        errorMapper: ErrorMessageFormatter
    ): ConfigPresenterContract {
        return NotificationConfigPresenter(interactor, structureHandler, errorMapper)
    }

    @Provides
    fun provideStructureHandler(): NotificationSettings {
        return DefaultStructureHandler()
    }

    @Provides
    fun provideNotificationsProcess(
        notificationConfigsService: IEOSNotificationConfigsService,
        firebaseMessaging: FirebaseMessaging,
        eventsFacade: EventsFacade,
        sharedPreferences: PreferenceStores,
        @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler
    ): NotificationRegistry {
        // Arguments are passed by position in the constructor's order, with eventsFacade before
        // sharedPreferences.
        return NotificationSettingsManager(
            notificationConfigsService,
            firebaseMessaging,
            eventsFacade,
            sharedPreferences,
            apiErrorHandler
        )
    }

    @Provides
    fun provideNotificationConfigsService(
        @Named("eos_api_authenticated_moshi") factory: ApiServiceFactory
    ): IEOSNotificationConfigsService {
        return EOSNotificationConfigsService(factory.getServiceClient(IEOSNotificationConfigsService.Api::class))
    }

    @Provides
    fun provideNotificationsInteractor(
        process: NotificationRegistry,
        alarmNotificationHandler: AlarmNotificationHandler,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): NotificationsRepository {
        // The interactor also takes an AlarmNotificationHandler and the named main_thread and
        // executor_thread schedulers.
        return DefaultNotificationsInteractor(
            process,
            alarmNotificationHandler,
            mainThread,
            executorThread
        )
    }

}
