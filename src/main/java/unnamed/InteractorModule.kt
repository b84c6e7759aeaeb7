/*
 * Dagger module that binds presenters and their interactors for subscriptions, vehicles, payments,
 * plates, history, invoices and billing documents. No provider is scoped, so each injection builds
 * new objects. Each presenter provider takes its interactor as a parameter, so Dagger first
 * resolves the matching binding in this module. It also resolves ErrorDescriber and
 * LocalizedResources, which AppModule provides, and EventsFacade where needed.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class InteractorModule {

    @Provides
    fun provideSubscriptionApi(): SubscriptionApi = SubscriptionUseCases()

    /**
     * errorMapper here and in the presenters below is the ErrorDescriber binding, not
     * ErrorMessageFormatter.
     */
    @Provides
    fun provideSimulationPresenter(
        interactor: SubscriptionApi,
        errorMapper: ErrorDescriber
    ): SimulationPresenterContract = SimulationPresenter(interactor, errorMapper)

    @Provides
    fun provideVehicleInteractor(): VehicleInteractor = MigrationVehicleRepository()

    @Provides
    fun provideVehicleSelectionPresenter(
        interactor: VehicleInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): VehicleSelectionContract = VehicleSelectionPresenter(interactor, errorMapper, stringsManager)

    @Provides
    fun providePaymentRepository(): PaymentRepository = MigrationPaymentRepository()

    @Provides
    fun provideFeaturedFormPresenter(
        interactor: PaymentRepository,
        errorMapper: ErrorDescriber
    ): FeaturedFormPresenterContract = FeaturedFormPresenter(interactor, errorMapper)

    @Provides
    fun provideSubscriptionsMigrationStartInteractor(): SubscriptionsMigrationStartInteractor = SubscriptionsMigrationStartInteractorImpl()

    @Provides
    fun provideSubscriptionsMigrationStartPresenter(
        interactor: SubscriptionsMigrationStartInteractor,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): SubscriptionsMigrationStartPresenter =
        SubscriptionsMigrationPresenter(interactor, errorMapper, stringsManager)

    @Provides
    fun providePlateService(): PlateService = VehicleRepository()

    @Provides
    fun providePlateSelectionPresenter(
        interactor: PlateService,
        errorMapper: ErrorDescriber,
        stringsManager: LocalizedResources
    ): PlateSelectionContract =
        PlateSelectionPresenter(interactor, errorMapper, stringsManager)

    @Provides
    fun provideHistoryInteractor(): HistoryListInteractor = HistoryListInteractorImpl()

    @Provides
    fun provideHistoryPresenter(interactor: HistoryListInteractor, stringsManager: LocalizedResources): HistoryListPresenterContract =
        HistoryListPresenter(interactor, stringsManager)

    /**
     * Binds AsyncResultSource to ResolveStateFlowProvider, so every injection of that interface
     * gets this class.
     */
    @Provides
    fun provideInvoicesInteractor(): AsyncResultSource = ResolveStateFlowProvider()

    /**
     * BillingDocumentInteractor is built inline rather than injected. Each invoice presenter gets
     * its own, outside the graph.
     */
    @Provides
    fun provideInvoicesPresenter(interactor: AsyncResultSource, stringsManager: LocalizedResources, eventsFacade: EventsFacade): InvoicePresenterContract =
        InvoicePresenter(interactor, BillingDocumentInteractor(), stringsManager, eventsFacade)

    /**
     * TransactionStatusProvider and BillingDocumentInteractor are also built inline, so they
     * cannot be swapped through Dagger.
     */
    @Provides
    fun provideHistoryDetailPresenter(stringsManager: LocalizedResources, eventsFacade: EventsFacade): BillingDocumentPresenterContract =
        BillingDocumentPresenter(TransactionStatusProvider(), BillingDocumentInteractor(), stringsManager, eventsFacade)

    /**
     * ResultFetcher is bound to SubscriptionsUseCase and is the interactor the list presenter
     * below receives.
     */
    @Provides
    fun provideSubscriptionsListInteractor(): ResultFetcher = SubscriptionsUseCase()

    @Provides
    fun provideSubscriptionsListPresenter(interactor: ResultFetcher, stringsManager: LocalizedResources): SubscriptionsListPresenter =
        com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListPresenterImpl(interactor, stringsManager)
}
