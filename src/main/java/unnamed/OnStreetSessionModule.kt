/*
 * Dagger module wiring the on-street parking session detail screen. The presenter is built on the
 * ParkingSessionActions interactor, which Dagger gets from createInteractor in this same module.
 * Neither binding is scoped, so each injection builds new instances.
 */
package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import javax.inject.Named

@Module
class OnStreetSessionModule {
    @Provides
    fun createPresenter(
        interactor: ParkingSessionActions,
        alarmNotificationHandler: AlarmNotificationHandler,
        stringsManager: LocalizedResources,
        errorMapper: ErrorMessageFormatter
    ): ParkingOnStreetSessionDetailPresenter {
        // The presenter is exposed only through its ParkingOnStreetSessionDetailPresenter type.
        return OnStreetSessionPresenter(
            interactor,
            alarmNotificationHandler,
            stringsManager,
            errorMapper
        )
    }

    @Provides
    fun createInteractor(
        scheduleExactAlarmsPermissionReminderManager: ExactAlarmsReminderManager,
        sessionsProcess: ParkingSessionApi,
        faresProcess: FaresService,
        bsmProcess: OnStreetParkingApi,
        geoPositionsFacade: PositionRepository,
        eventsFacade: EventsFacade,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ParkingSessionActions {
        // The main_thread and executor_thread qualifiers must exactly match the names on the
        // Scheduler bindings, or Dagger cannot resolve them and fails at compile time.
        return ParkingSessionActionsInteractor(
            scheduleExactAlarmsPermissionReminderManager,
            sessionsProcess,
            faresProcess,
            bsmProcess,
            geoPositionsFacade,
            eventsFacade,
            stringsManager,
            mainThread,
            executorThread
        )
    }
}
