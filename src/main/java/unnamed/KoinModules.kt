/*
 * Wires the app's object graph for Koin out of three modules: HTTP clients with their response
 * handlers, local database stores with coroutine contexts, and the service layer of API wrappers
 * and repositories. getAllModules hands all three to whoever starts Koin. Every definition is a
 * single, so Koin builds it on first request and reuses it after that. The get() calls inside the
 * lambdas run only at resolution time, so one module can depend on types declared in another. Most
 * services reach the network through the RequestExecutor named TELPARK_CLIENT, and billing goes
 * through EOS_CLIENT.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

private val clientModule: Module = module {
    declareClientModule()
}

private val coreModule: Module = module {
    declareCoreModule()
}

private val serviceModule: Module = module {
    declareServiceModule()
}

private fun Module.declareCoreModule() {
    // This single is registered under createDatabaseFactory's declared return type, Provider, not
    // under DatabaseFactory, so a lookup for DatabaseFactory would not find it.
    single { createDatabaseFactory(it) }
    single { createCoreStore(it) }
    single { createGeoPositionDao(it) }
    // Both contexts have the type CoroutineContext and exist only under their names. An
    // unqualified get<CoroutineContext>() finds neither, so callers must pass
    // named("MAIN_CONTEXT") or named("EXECUTOR_CONTEXT").
    single<kotlin.coroutines.CoroutineContext>(named("MAIN_CONTEXT")) { kotlinx.coroutines.Dispatchers.Main }
    single<kotlin.coroutines.CoroutineContext>(named("EXECUTOR_CONTEXT")) { kotlinx.coroutines.Dispatchers.IO }
}

private fun Scope.createDatabaseFactory(
    parametersHolder: ParametersHolder,
): Provider = DatabaseFactory()

/**
 * get() fills databaseDriverFactory by that parameter's declared type. createGeoPositionDao makes
 * the same lookup, so both repositories receive the one shared single for that type.
 */
private fun Scope.createCoreStore(
    parametersHolder: ParametersHolder,
): CoreStore = DatabaseGeoCenterRepository(
    databaseDriverFactory = get(),
)

private fun Scope.createGeoPositionDao(
    parametersHolder: ParametersHolder,
): GeoPositionDao = GeoPositionRepository(
    databaseDriverFactory = get(),
)

/**
 * Module's plus operator builds a fresh list on each call, in client, core, service order, from
 * the same three module values.
 */
fun getAllModules(): List<Module> = clientModule + coreModule + serviceModule

private fun Module.declareClientModule() {
    // bind adds ResponseHandler as a second type for the same instance and qualifier. Each handler
    // is then reachable as its concrete parser type or as ResponseHandler, but only by its name.
    single(qualifier = named("EOS_RESPONSE_HANDLER")) {
        createEosResponseHandler(it)
    } bind ResponseHandler::class
    single(qualifier = named("TELPARK_RESPONSE_HANDLER")) {
        createTelparkResponseHandler(it)
    } bind ResponseHandler::class
    // Both clients are bound to RequestExecutor, so a RequestExecutor can only be told apart by its
    // qualifier. Services pick theirs with named("EOS_CLIENT") or named("TELPARK_CLIENT").
    single(qualifier = named("EOS_CLIENT")) {
        createEosClient(it)
    } bind RequestExecutor::class
    single(qualifier = named("TELPARK_CLIENT")) {
        createTelparkClient(it)
    } bind RequestExecutor::class
    single<ChannelProvider> { createServerEventsConnection(it) }
}

private fun Scope.createEosResponseHandler(parametersHolder: ParametersHolder): ApiErrorParser {
    return ApiErrorParser()
}

private fun Scope.createTelparkResponseHandler(parametersHolder: ParametersHolder): ApiErrorResponseParser {
    return ApiErrorResponseParser()
}

/**
 * config and authHandler are fetched without a qualifier. Each needs exactly one unqualified
 * definition of its type in a loaded module, or this throws on first use.
 */
private fun Scope.createEosClient(parametersHolder: ParametersHolder): AuthenticatedClient {
    // responseValidator is looked up with EOS_RESPONSE_HANDLER, so this client gets the
    // ApiErrorParser built by createEosResponseHandler.
    return AuthenticatedClient(
        config = get(),
        authHandler = get(),
        responseValidator = get(qualifier = named("EOS_RESPONSE_HANDLER")),
    )
}

/**
 * config and authHandler are resolved with the same unqualified lookups as createEosClient. Only
 * the response handler differs: here it is the ApiErrorResponseParser registered as
 * TELPARK_RESPONSE_HANDLER.
 */
private fun Scope.createTelparkClient(parametersHolder: ParametersHolder): AuthHttpClient {
    return AuthHttpClient(
        config = get(),
        authHandler = get(),
        responseHandler = get(qualifier = named("TELPARK_RESPONSE_HANDLER")),
    )
}

private fun Scope.createServerEventsConnection(parametersHolder: ParametersHolder): ChannelProvider {
    // engine is resolved by type with no qualifier, so exactly one unqualified definition of that
    // type must be loaded when this connection is first requested.
    return ServerEventsConnection(engine = get())
}

private fun Module.declareServiceModule() {
    // Each single<T> below registers its instance only under T, so consumers must ask for the
    // interface and not the implementation class.
    single<BillingApi> {
        createBillingApi(it)
    }
    // The positional get() calls resolve each constructor argument by its parameter type when the
    // object is first built. None carries a qualifier, so none of them could pick up either
    // RequestExecutor.
    single<BillingSource> { BillingSourceImpl(get(), get()) }

    single<VehicleApi> {
        createVehicleApi(it)
    }
    single<ExpressEntryApiService> {
        createExpressEntryApiService(it)
    }
    single<ExpressEntryRepository> { ExpressEntryRepositoryImpl(get(), get(), get(), get()) }
    single<GeoApiService> {
        createGeoApiService(it)
    }
    single<CatalogApi> { SdkGeoPositionsFacadeImpl() }

    single<SubscriptionsApiService> {
        createSubscriptionsApiService(it)
    }
    single<SubscriptionDataSource> { ServiceImpl(get(), get(), get()) }
    single<CustomerMapper> { VatCountries() }
    single<OperationApi> {
        createSubscriptionsMigrationApi(it)
    }
    single<MigrationService> { MigrationServiceImpl(get()) }
    single<ChargingApi> {
        createChargingApi(it)
    }
    single<ChargingDataSource> { ChargingApiAdapter(get()) }
    single<PaymentMethodsApi> {
        createPaymentMethodsApi(it)
    }
    // binds registers one PaymentMethodRepository under its own class and both listed interfaces,
    // so consumers of SdkPaymentMethodsProcess and SavedPaymentMethodSource share that instance.
    single { PaymentMethodRepository() } binds arrayOf(SdkPaymentMethodsProcess::class, SavedPaymentMethodSource::class)
    single<ProductReviewApi> {
        createProductReviewApi(it)
    }
    single<ReservationStore> {
        createReservationStore(it)
    }
    single<LocationRemoteSource> { DataRepository(get()) }
    single<MultipassApi> {
        createMultipassApi(it)
    }
    single<WalletApi> { MultipassRepository() }
    single<TransactionHistoryService> {
        createTransactionHistoryApi(it)
    }
    single<HistoryRepository> { HistoryRepositoryImpl(get(), get()) }
    single<TelparkReportStore> {
        createPrebookApi(it)
    }
    single<BookingCache> { PrebookRepository(get(), get()) }
    single<PrivacyAndCookiesApi> {
        createPrivacyAndCookiesApi(it)
    }
    single<CampaignService> {
        createCampaignsApi(it)
    }
    // This single and the SuspendListSource one below are separate definitions calling the same
    // factory. LocationStore and SuspendListSource therefore get two distinct
    // TelparkLocationStoreImpl objects, unlike the single shared PaymentMethodRepository.
    single<LocationStore> {
        createTelparkLocationStore(it)
    }
    single<SuspendListSource> { createTelparkLocationStore(it) }
    single<SdkGeoCentersFacade> { ManagedParkingDelegate() }
    single<ManagedItemApi> { ZoneRepositoryImpl(get(), get(), get()) }
    single<AccountPlatesSource> { AccountPlatesRepository() }
    single<FeedbackProcess> { UserFeedbackProcess() }
    single<AnswerRepository> { AnswerRepositoryImpl(get(), get()) }
    single<CampaignApi> { CampaignPromptRepository(get(), get()) }
}

/**
 * This is the only API factory in the module that takes the EOS client.
 */
private fun Scope.createBillingApi(parametersHolder: ParametersHolder): BillingApi {
    return BillingApiClient(
        client = get(qualifier = named("EOS_CLIENT")),
    )
}

private fun Scope.createVehicleApi(parametersHolder: ParametersHolder): VehicleApi {
    // Each factory from here down passes the same TELPARK_CLIENT single into a different API
    // wrapper, so all those wrappers share one authenticated HTTP client.
    return VehicleApiService(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createExpressEntryApiService(parametersHolder: ParametersHolder): ExpressEntryApiService {
    return ExpressEntryApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createGeoApiService(parametersHolder: ParametersHolder): GeoApiService {
    return GeoPositionApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createSubscriptionsApiService(parametersHolder: ParametersHolder): SubscriptionsApiService {
    return SubscriptionsApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createSubscriptionsMigrationApi(parametersHolder: ParametersHolder): OperationApi {
    return SubscriptionsMigrationApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createChargingApi(parametersHolder: ParametersHolder): ChargingApi {
    return ElectricVehicleApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createPaymentMethodsApi(parametersHolder: ParametersHolder): PaymentMethodsApi {
    return PaymentMethodsApiImpl(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createProductReviewApi(parametersHolder: ParametersHolder): ProductReviewApi {
    return ReviewApiService(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createReservationStore(parametersHolder: ParametersHolder): ReservationStore {
    return TelparkReservationStoreImpl(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createMultipassApi(parametersHolder: ParametersHolder): MultipassApi {
    return MultipassApiClient(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createTransactionHistoryApi(parametersHolder: ParametersHolder): TransactionHistoryService {
    return TransactionHistoryApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createPrebookApi(parametersHolder: ParametersHolder): TelparkReportStore {
    return PrebookApiClient(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createPrivacyAndCookiesApi(parametersHolder: ParametersHolder): PrivacyAndCookiesApi {
    return PrivacyAndCookiesApiImpl(client = get(qualifier = named("TELPARK_CLIENT")))
}

private fun Scope.createCampaignsApi(parametersHolder: ParametersHolder): CampaignService {
    return CampaignsApi(client = get(qualifier = named("TELPARK_CLIENT")))
}

/**
 * The factory returns the concrete type so that both the LocationStore and SuspendListSource
 * definitions can use it. Each of those definitions then exposes the object only as its own
 * interface.
 */
private fun Scope.createTelparkLocationStore(parametersHolder: ParametersHolder): TelparkLocationStoreImpl {
    return TelparkLocationStoreImpl(client = get(qualifier = named("TELPARK_CLIENT")))
}
