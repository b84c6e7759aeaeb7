/*
 * Dagger module that wires the parking setup screens: each @Provides method binds an interface
 * type to a concrete implementation built from injected dependencies. Repositories and interactors
 * get their collaborators plus two Scheduler instances, which are told apart by the main_thread
 * and executor_thread names. Presenters then receive those interactor bindings as constructor
 * arguments, so the graph runs from the data processes through the interactors to the presenters.
 * None of the methods has a scope annotation, so Dagger calls a method each time its type is
 * requested, and consumers do not share one instance.
 */
package unnamed


import io.reactivex.Scheduler
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ParkingSetupModule {

    @Provides
    fun provideParkingDurationInteractor(
        parkingBsmParkingProcess: OnStreetParkingApi,
        parkingProductProcess: ParkingProductsRepository,
        paymentMethodsFacade: PaymentMethodsFacade,
        vehiclesProcess: VehiclesProcess,
        parkingSessionsProcess: ParkingSessionApi,
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): BsmSessionApi {
        // Arguments are passed by position, so any change to the BsmSessionRepository constructor
        // order must be matched here; the parameter list itself can be reordered freely.
        return BsmSessionRepository(
            parkingBsmParkingProcess,
            parkingProductProcess,
            paymentMethodsFacade,
            vehiclesProcess,
            parkingSessionsProcess,
            sharedPreferences,
            mainThread,
            executorThread
        )
    }

    /**
     * BsmSessionApi is supplied by provideParkingDurationInteractor above.
     */
    @Provides
    fun provideParkingDurationPresenter(
        parkingDurationInteractor: BsmSessionApi,
        expressEntryFacade: VehiclePaymentHandler,
        errorMapper: ErrorMessageFormatter
    ): BsmSessionDurationPresenter {
        // Since neither this method nor provideParkingDurationInteractor is scoped, each presenter
        // gets a new BsmSessionRepository.
        return ParkingEntryPresenter(
            parkingDurationInteractor,
            expressEntryFacade,
            errorMapper
        )
    }

    @Provides
    fun provideTermsContextRepository(
        paymentMethodsFacade: PaymentMethodsFacade,
        parkingProductsProcess: ParkingProductsRepository,
        sharedPreferences: PreferenceStores,
        termsProcess: TermsService,
        vehiclesProcess: VehiclesProcess,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): TermsContextRepository {
        // This interactor combines terms, products, payment methods, vehicles and stored
        // preferences behind one interface, scheduled on the two named schedulers.
        return TermsAndProductsInteractor(
            paymentMethodsFacade,
            parkingProductsProcess,
            sharedPreferences,
            termsProcess,
            vehiclesProcess,
            mainThread,
            executorThread
        )
    }

    @Provides
    fun provideParkingMapPresenter(
        parkingMapInteractor: OnStreetInteractor,
        errorMapper: ErrorMessageFormatter,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ParkingMapSetupPresenter {
        // The schedulers are not passed to the presenter directly. They are wrapped in a new
        // ThrottledObservable for each presenter created, and the interactor comes from
        // provideParkingMapInteractor.
        return OnStreetMapPresenter(
            parkingMapInteractor,
            errorMapper,
            ThrottledObservable(mainThread, executorThread)
        )
    }

    /**
     * Bound as ParkingRepository, which provideParkingSetupPresenter uses as its session
     * interactor.
     */
    @Provides
    fun provideParkingSessionInteractor(
        parkingFaresProcess: FaresService,
        parkingSessionsProcess: ParkingSessionApi,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ParkingRepository {
        // Built from the same fares service that provideParkingFaresInteractor and
        // provideParkingPaymentInteractor also receive.
        return ParkingFareRepository(
            parkingFaresProcess,
            parkingSessionsProcess,
            mainThread,
            executorThread
        )
    }

    @Provides
    fun provideParkingFaresInteractor(
        parkingFaresProcess: FaresService,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ParkingFaresApi {
        // Binds ParkingFaresApi for provideParkingDurationFaresPresenter, using only the fares
        // service and the schedulers.
        return ParkingFaresRepository(
            parkingFaresProcess,
            mainThread,
            executorThread
        )
    }

    @Provides
    fun provideCommonInteractor(
        termsProcess: TermsService,
        sharedPreferences: PreferenceStores,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): CommonInteractor {
        // This CommonInteractor goes to both the pass and the payment presenters, and each one
        // gets its own instance.
        return TermsCheckInteractor(
            termsProcess,
            sharedPreferences,
            mainThread,
            executorThread
        )
    }

    @Provides
    fun provideParkingProductsInteractor(
        parkingProductProcess: ParkingProductsRepository,
        paymentMethodsFacade: PaymentMethodsFacade,
        passesProcess: ParkingPassRepository,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): PassInteractor {
        // Binds PassInteractor, the first dependency of provideParkingPassPresenter.
        return ParkingProductsInteractor(
            parkingProductProcess,
            paymentMethodsFacade,
            passesProcess,
            mainThread,
            executorThread
        )
    }

    /**
     * CommonInteractor comes from provideCommonInteractor, while
     * provideTermsContextRepository supplies TermsContextRepository instead, which is what
     * provideParkingSetupPresenter consumes.
     */
    @Provides
    fun provideParkingPassPresenter(
        passInteractor: PassInteractor,
        commonInteractor: CommonInteractor,
        expressEntryFacade: VehiclePaymentHandler,
        alarmNotificationHandler: AlarmNotificationHandler,
        eventsFacade: EventsFacade,
        stringsManager: LocalizedResources,
        errorMapper: ErrorMessageFormatter
    ): SetupPresenter {
        // Takes the same collaborators, in the same order, as provideParkingPaymentPresenter,
        // except that the pass interactor takes the place of the payment interactor.
        return PassSetupPresenter(
            passInteractor,
            commonInteractor,
            expressEntryFacade,
            alarmNotificationHandler,
            eventsFacade,
            stringsManager,
            errorMapper
        )
    }

    /**
     * Depends on TermsContextRepository from provideTermsContextRepository and ParkingRepository from
     * provideParkingSessionInteractor.
     */
    @Provides
    fun provideParkingSetupPresenter(
        commonInteractor: TermsContextRepository,
        expressEntryFacade: VehiclePaymentHandler,
        errorMapper: ErrorMessageFormatter,
        eventsFacade: EventsFacade,
        sessionInteractor: ParkingRepository,
        alarmNotificationHandler: AlarmNotificationHandler
    ): ParkingSessionListener {
        // Unlike the pass and payment presenters, this one takes no LocalizedResources and uses
        // TermsContextRepository in place of CommonInteractor.
        return ParkingSetupPresenter(
            commonInteractor,
            expressEntryFacade,
            errorMapper,
            eventsFacade,
            sessionInteractor,
            alarmNotificationHandler
        )
    }

    @Provides
    fun provideParkingDurationFaresPresenter(
        parkingDurationInteractor: ParkingFaresApi,
        eventsFacade: EventsFacade,
        errorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources
    ): ParkingDurationFaresPresenter {
        // stringsManager goes third and errorMapper fourth, the reverse of the parameter list.
        // Since arguments bind by position, any reordering must follow the
        // ParkingDurationFaresPresenterImpl constructor.
        return ParkingDurationFaresPresenterImpl(
            parkingDurationInteractor,
            eventsFacade,
            stringsManager,
            errorMapper
        )
    }

    @Provides
    fun provideParkingPaymentInteractor(
        parkingFaresProcess: FaresService,
        parkingProductProcess: ParkingProductsRepository,
        paymentMethodsFacade: PaymentMethodsFacade,
        parkingSessionsProcess: ParkingSessionApi,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): ParkingPaymentInteractor {
        // Binds ParkingPaymentInteractor for provideParkingPaymentPresenter. It shares the fares,
        // products, payment-methods and sessions processes with other providers in this module.
        return FareAndProductSessionService(
            parkingFaresProcess,
            parkingProductProcess,
            paymentMethodsFacade,
            parkingSessionsProcess,
            mainThread,
            executorThread
        )
    }

    /**
     * ParkingPaymentInteractor is supplied by provideParkingPaymentInteractor, and
     * CommonInteractor by provideCommonInteractor.
     */
    @Provides
    fun provideParkingPaymentPresenter(
        parkingPaymentInteractor: ParkingPaymentInteractor,
        commonInteractor: CommonInteractor,
        expressEntryFacade: VehiclePaymentHandler,
        alarmNotificationHandler: AlarmNotificationHandler,
        eventsFacade: EventsFacade,
        errorMapper: ErrorMessageFormatter,
        stringsManager: LocalizedResources
    ): SessionSetupPresenter {
        return OnStreetSetupPresenter(
            parkingPaymentInteractor,
            commonInteractor,
            expressEntryFacade,
            alarmNotificationHandler,
            eventsFacade,
            stringsManager,
            errorMapper
        )
    }

    @Provides
    fun provideParkingMapInteractor(
        geoPositionsFacade: PositionRepository,
        geoCentersFacade: GeoCenterRepository,
        parkingProductsProcess: ParkingProductsRepository,
        bsmProcess: OnStreetParkingApi,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread: Scheduler
    ): OnStreetInteractor {
        // Binds OnStreetInteractor, which provideParkingMapPresenter consumes.
        return OnStreetInteractorImpl(
            geoPositionsFacade,
            geoCentersFacade,
            parkingProductsProcess,
            bsmProcess,
            mainThread,
            executorThread
        )
    }
}
