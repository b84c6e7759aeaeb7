package unnamed

/**
 * No provider here is scoped, so each presenter gets a fresh interactor. Each presenter is built
 * from the interactor type returned by the provider just above it, plus the shared error mapper.
 * Changing an interactor's return type breaks the matching presenter's parameter.
 */
class InteractorModule {

    fun provideBaseInteractor(): SubscriptionApi = SubscriptionUseCases()

    fun provideBasePresenter(
        interactor: SubscriptionApi,
        errorMapper: ErrorDescriber
    ): ParkingSimulationView = SimulationPresenter(interactor, errorMapper)

    fun provideSearchInteractor(): VehicleInteractor = VehicleRepository2()

    fun provideSearchPresenter(
        interactor: VehicleInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): VehicleSelectionContract = VehicleSelectionPresenter(interactor, errorMapper, stringsManager)

    fun provideFilterInteractor(): PaymentRepository = PaymentRepositoryImpl2()

    fun provideFilterPresenter(
        interactor: PaymentRepository,
        errorMapper: ErrorDescriber
    ): FormView = FeaturedFormPresenter(interactor, errorMapper)

    fun provideSortInteractor(): CountryLookupApi = CountryLookupInteractor()

    fun provideSortPresenter(
        interactor: CountryLookupApi,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): SubscriptionsMigrationContract =
        SubscriptionsMigrationPresenter(interactor, errorMapper, stringsManager)

    fun provideDetailsInteractor(): PlateService = VehicleRepository()

    fun provideDetailsPresenter(
        interactor: PlateService,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): PlateSelectionContract =
        PlateSelectionPresenter(interactor, errorMapper, stringsManager)

}
