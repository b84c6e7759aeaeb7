/*
 * Declares the app's single Dagger graph. The listed modules supply every binding.
 * TelparkApplication.onCreate builds the graph through the nested Factory, and other code reaches
 * it with TelparkApplication.appComponent(). Three provision methods hand graph objects to
 * application code: start-up reads sdkConfiguration() and pushNotificationHandler(), and
 * onSetupFlowFinished reads preferences(). Every other method is a members-injection method: an
 * object the graph did not construct calls inject(this) to get its @Inject fields and methods
 * filled. Dagger checks at compile time that each such member has a binding in the listed modules,
 * so a new @Inject field on any type here may need a new module binding.
 */
package com.solvezo.empark

import android.content.Context
import com.solvezo.empark.presentation.app_version.update.AppUpdateActivity
import com.solvezo.empark.presentation.app_configs.AppConfigurationsActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionsActivity
import com.solvezo.empark.presentation.home.HomeActivity
import com.solvezo.empark.presentation.catalog.CatalogMapFragment
import com.solvezo.empark.presentation.parking_lot_locations.ParkingLotLocationsFragment
import com.solvezo.empark.presentation.register.RegisterActivity
import com.solvezo.empark.presentation.login.recover_password.RecoverPasswordActivity
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodsListActivity
import com.solvezo.empark.presentation.payment_methods.detail.PaymentMethodsDetailActivity
import com.solvezo.empark.presentation.payment_methods.bip_drive_login.BipDriveLoginActivity
import com.solvezo.empark.presentation.payment_methods.bip_drive_list.BipDriveListActivity
import com.solvezo.empark.presentation.user_setup_onboarding.payment_method.UserSetupOnboardingPaymentMethodActivity
import com.solvezo.empark.presentation.user_setup_onboarding.vehicle.UserSetupOnboardingVehicleActivity
import unnamed.PaymentMethodActivity
import unnamed.DatePickerDialogFragment
import unnamed.ParkingLocateVehicleMapFragment
import unnamed.ParkingFaresMapFragment
import com.solvezo.empark.presentation.mail_confirmation.MailConfirmationActivity
import com.solvezo.empark.presentation.account_verified.AccountVerifiedActivity
import com.solvezo.empark.presentation.rgpd.login.privacy.RGPDLoginPrivacyActivity
import com.solvezo.empark.presentation.rgpd.login.regulations.RGPDLoginRegulationsActivity
import com.solvezo.empark.presentation.country.CountryActivity
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldChoiceSelectionActivity
import com.solvezo.empark.presentation.analytics.consent.AnalyticsConsentActivity
import com.solvezo.empark.presentation.analytics.configuration.AnalyticsConsentConfigurationActivity
import com.solvezo.empark.presentation.support.SupportWebViewActivity
import com.solvezo.empark.presentation.user_setup_onboarding.name.UserSetupOnboardingNameActivity
import com.solvezo.empark.presentation.user_setup_onboarding.finish.UserSetupOnboardingFinishActivity
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.shared.biometrics.BiometricAuthenticationActivity
import com.solvezo.empark.presentation.language_selection.LanguageSelectionActivity
import com.solvezo.empark.presentation.login.LoginActivity
import com.solvezo.empark.presentation.onboarding.OnBoardingActivity
import com.solvezo.empark.presentation.splash.SplashActivity
import com.solvezo.empark.presentation.splash.error.SplashErrorActivity
import com.solvezo.empark.data.api.common.interceptors.SessionInterceptor
import com.solvezo.empark.domain.workers.GetCentersWorker
import com.solvezo.empark.common.components.SearchBarComponent
import com.solvezo.empark.common.components.PromoLabelComponent
import com.solvezo.empark.presentation.shared.map_search.DefaultMapSearchActivity
import com.solvezo.empark.presentation.parking.sessions.detail.offstreet.ParkingOffStreetSessionDetailActivity
import com.solvezo.empark.presentation.parking.extension.ParkingSessionExtensionActivity
import com.solvezo.empark.presentation.parking.passes.detail.ParkingPassDetailActivity
import com.solvezo.empark.presentation.parking.setup.session.ParkingSetupSessionActivity
import com.solvezo.empark.presentation.parking.setup.pass.ParkingSetupPassActivity
import com.solvezo.empark.presentation.parking.setup.map.ParkingMapSetupActivity
import com.solvezo.empark.presentation.parking.setup.map.ParkingMapSetupFragment
import com.solvezo.empark.presentation.parking.setup.duration.bsm.ParkingSetupBsmSessionDurationActivity
import com.solvezo.empark.presentation.user_setup_onboarding.express_entry.UserSetupOnboardingExpressEntryActivity
import com.solvezo.empark.presentation.express_entry.create_vehicle.ExpressEntryCreateVehicleActivity
import com.solvezo.empark.presentation.express_entry.detail.ExpressEntryDetailActivity
import com.solvezo.empark.presentation.express_entry.list.ExpressEntryListActivity
import com.solvezo.empark.presentation.express_entry.setup.ExpressEntrySetupActivity
import com.solvezo.empark.presentation.feature_onboarding.FeatureOnboardingActivity
import com.solvezo.empark.presentation.rgpd.product_terms_acceptance.RGPDProductTermsAcceptanceActivity
import unnamed.LocationPermissionRequester
import com.solvezo.empark.presentation.parking.setup.duration.session.ParkingSetupSessionDurationActivity
import com.solvezo.empark.presentation.parking.setup.confirmation.session.ParkingSetupSessionConfirmationActivity
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupPassDetailActivity
import com.solvezo.empark.presentation.parking.fares.ParkingFaresProductsActivity
import com.solvezo.empark.presentation.parking.duration.BaseParkingDurationActivity
import com.solvezo.empark.presentation.geo_centers.MunicipalContextActivity
import com.solvezo.empark.presentation.catalog.CatalogMapActivity
import com.solvezo.empark.presentation.prebooks.detail.PrebooksDetailActivity
import com.solvezo.empark.presentation.prebooks.map.PrebooksMapActivity
import com.solvezo.empark.presentation.prebooks.setup.PrebooksSetupActivity
import com.solvezo.empark.presentation.catalog.search.CatalogMapSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.code_search.ElectricVehicleCodeSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapActivity
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapFragment
import com.solvezo.empark.presentation.electric_vehicle.map.search.ElectricVehicleMapSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.session_detail.ElectricVehicleSessionDetailActivity
import com.solvezo.empark.presentation.electric_vehicle.setup.ElectricVehicleSetupActivity
import com.solvezo.empark.presentation.electric_vehicle.station_detail.ElectricVehicleStationDetailActivity
import com.solvezo.empark.presentation.electric_vehicle.tariff_detail.ElectricVehicleTariffDetailActivity
import com.solvezo.empark.presentation.multipass.balance_detail.MultipassBalanceDetailActivity
import com.solvezo.empark.presentation.multipass.list.MultipassListActivity
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity
import com.solvezo.empark.presentation.multipass.map.MultipassMapFragment
import com.solvezo.empark.presentation.multipass.purchase_detail.MultipassPurchaseDetailActivity
import com.solvezo.empark.presentation.multipass.setup.MultipassSetupActivity
import com.solvezo.empark.presentation.parking.sessions.detail.onstreet.ParkingOnStreetSessionDetailActivity
import com.solvezo.empark.presentation.prebooks.map.PrebooksMapFragment
import com.solvezo.empark.presentation.parking_lot_locations.ParkLocationsActivity
import com.solvezo.empark.presentation.airport.AirportActivity
import com.solvezo.empark.presentation.active_products.ActiveProductsActivity
import com.solvezo.empark.presentation.notifications.detail.NotificationsDetailActivity
import com.solvezo.empark.presentation.history.list.HistoryListActivity
import com.solvezo.empark.presentation.history.invoices.HistoryInvoicesActivity
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity
import com.solvezo.empark.presentation.available_places.list.AvailablePlacesListActivity
import com.solvezo.empark.presentation.available_places.map.AvailablePlacesMapActivity
import com.solvezo.empark.presentation.offenses.detail.OffensesDetailActivity
import com.solvezo.empark.presentation.offenses.reference_and_plate_search.OffensesReferenceAndPlateSearchActivity
import com.solvezo.empark.presentation.offenses.qrcode_or_plate_search.OffensesQRCodeOrPlateSearchActivity
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity
import com.solvezo.empark.presentation.offenses.reference_search.OffensesReferenceSearchActivity
import com.solvezo.empark.presentation.offenses.city_search.OffensesCitySearchActivity
import com.solvezo.empark.presentation.offenses.list.OffensesListActivity
import com.solvezo.empark.presentation.offenses.qrcode_scanner.OffensesQRCodeScannerActivity
import com.solvezo.empark.presentation.offenses.payment_async.OffensesPaymentAsyncActivity
import com.solvezo.empark.presentation.account.billing.AccountBillingActivity
import com.solvezo.empark.presentation.account.personal_data.PersonalDataActivity
import com.solvezo.empark.presentation.account.menu.AccountMenuActivity
import com.solvezo.empark.presentation.more_options.MoreOptionsActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionSetupActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionDetailActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionGenericListActivity
import com.solvezo.empark.presentation.rgpd.privacy.RGPDPrivacyActivity
import com.solvezo.empark.presentation.productReviews.ProductReviewsActivity
import com.solvezo.empark.presentation.subscriptions.detail.SubscriptionsDetailActivity
import com.solvezo.empark.presentation.subscriptions.plan_conditions.SubscriptionsPlanConditionsActivity
import com.solvezo.empark.presentation.subscriptions.billing.SubscriptionsBillingActivity
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListActivity
import com.solvezo.empark.presentation.subscriptions.code_verification.SubscriptionsCodeVerificationActivity
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapActivity
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapFragment
import com.solvezo.empark.presentation.subscriptions.setup.SubscriptionsSetupActivity
import com.solvezo.empark.presentation.subscriptionsMigration.billing.SubscriptionsMigrationBillingActivity
import com.solvezo.empark.presentation.subscriptionsMigration.conditions.SubscriptionsMigrationConditionsActivity
import com.solvezo.empark.presentation.subscriptionsMigration.detail.SubscriptionsMigrationDetailActivity
import com.solvezo.empark.presentation.subscriptionsMigration.search.SubscriptionsMigrationSearchActivity
import com.solvezo.empark.presentation.subscriptionsMigration.setup.SubscriptionsMigrationSetupActivity
import com.solvezo.empark.presentation.subscriptionsMigration.start.SubscriptionsMigrationStartActivity
import com.solvezo.empark.presentation.subscriptionsMigration.vehicle_selection.SubscriptionsMigrationVehicleSelectionActivity
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.notifications.AlarmNotificationScheduledService
import com.solvezo.empark.notifications.BootReceiver
import com.solvezo.empark.domain.notifications.FCMHandler
import unnamed.NotificationFactory
import dagger.BindsInstance
import dagger.Component
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import unnamed.ApiModule
import unnamed.AppModule
import unnamed.SdkModule
import unnamed.AuthModule
import unnamed.LoginModule
import unnamed.BaseActivity
import unnamed.DeepLinkIntentHandler
import unnamed.FaresModule
import unnamed.FeatureFlagModule
import unnamed.ParkingSetupModule
import unnamed.AccountInteractorModule
import unnamed.MapModule
import unnamed.MigrationInteractorModule
import unnamed.NotificationsModule
import unnamed.OnBoardingModule
import unnamed.ServicesModule
import unnamed.SettingsModule
import unnamed.SplashModule
import unnamed.UpdateModule
import unnamed.GeoModule
import unnamed.GeoCentersModule
import unnamed.OnStreetSessionModule
import unnamed.PushNotificationHandler
import unnamed.PlacesModule
import unnamed.InteractorFactory
import unnamed.ProductReviewsModule
import unnamed.PassesInteractorFactory
import unnamed.ParkingViewModelFactory
import unnamed.ImageLoaderFactory
import unnamed.AccountServicesModule
import unnamed.HomeModule
import unnamed.BillingModule
import unnamed.ContentTypeModule
import unnamed.EosPresenterModule
import unnamed.EosSubscriptionsModule
import unnamed.EosTermsModule
import unnamed.EventsModule
import unnamed.GeoInteractorModule
import unnamed.InteractorModule
import unnamed.MultipassModule
import unnamed.InteractorProvider
import unnamed.ParkingEntryModule
import unnamed.ParkingModule
import unnamed.ExpressEntryModule
import unnamed.ParkingProductsModule
import unnamed.PlacesComponent
import unnamed.PrivacyModule
import unnamed.TermsAcceptanceModule
import unnamed.ConsentModule
import unnamed.PusherModule
import unnamed.PreferenceStores
import unnamed.SdkConfiguration
import unnamed.SearchModule
import unnamed.ServiceModule
import unnamed.OffensesModule
import unnamed.VehiclesModule
import unnamed.ScreenNavigator
import com.solvezo.empark.presentation.account.change_password.ChangePasswordActivity
import com.solvezo.empark.presentation.vehicles.detail.VehicleDetailActivity
import com.solvezo.empark.data.rest.EOSRestApi
import com.solvezo.empark.data.rest._base.EOSRestBaseApi
import com.solvezo.empark.data.rest.api.EOSGsonRequest
import com.solvezo.empark.data.rest.api.EOSJsonObjectRequest
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory

/**
 * The app's Dagger graph, built once by [TelparkApplication]; each screen injects itself with
 * `TelparkApplication.appComponent().inject(this)`.
 */
@Singleton
@Component(
    modules = [
        AppModule::class, SdkModule::class, OnBoardingModule::class,
        ApiModule::class, AuthModule::class, LoginModule::class, ServicesModule::class, SettingsModule::class,
        SplashModule::class, MapModule::class, FaresModule::class, FeatureFlagModule::class, UpdateModule::class,
        NotificationsModule::class, MigrationInteractorModule::class, ParkingSetupModule::class, AccountInteractorModule::class,
        AccountServicesModule::class, HomeModule::class, BillingModule::class, ContentTypeModule::class,
        EosPresenterModule::class, EosSubscriptionsModule::class, EosTermsModule::class, EventsModule::class,
        GeoInteractorModule::class, InteractorModule::class, MultipassModule::class, InteractorProvider::class,
        ParkingEntryModule::class, ParkingModule::class, ExpressEntryModule::class, ParkingProductsModule::class,
        PlacesComponent::class, PrivacyModule::class, TermsAcceptanceModule::class, ConsentModule::class,
        PusherModule::class, SearchModule::class, ServiceModule::class, OffensesModule::class, VehiclesModule::class,
        GeoModule::class, GeoCentersModule::class, OnStreetSessionModule::class, PlacesModule::class, InteractorFactory::class, ProductReviewsModule::class, PassesInteractorFactory::class, ParkingViewModelFactory::class,
        ImageLoaderFactory::class,
    ]
)
interface AppComponent {

    /**
     * This factory is the way TelparkApplication builds the graph. Dagger generates its
     * implementation, reached as DaggerAppComponent.factory().
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance @ApplicationContext context: Context, appModule: AppModule): AppComponent
    }

    /**
     * Provision method: it returns the graph's PreferenceStores binding with no injection target.
     * TelparkApplication.onSetupFlowFinished reads sessionPreferences from it to mark the user
     * setup onboarding as viewed. Calling it before onCreate has built the graph fails, because
     * the static component field is still unset.
     */
    fun preferences(): PreferenceStores

    /**
     * Read in TelparkApplication.onCreate right after the graph is built, and passed to
     * SdkConfigurator.configureSdk. Since Application.onCreate runs before any activity of the
     * process is created, the SDK is configured before the first screen starts.
     */
    fun sdkConfiguration(): SdkConfiguration

    /**
     * Called last in onCreate, after SDK configuration, and initialized there with the
     * application. Moving that call before configureSdk would change the order in which the two
     * are set up.
     */
    fun pushNotificationHandler(): PushNotificationHandler

    fun inject(activity: BaseActivity)

    /**
     * Android creates screens itself, not Dagger, so they get their dependencies through calls
     * such as this. The call must come before any injected field is read; until then the field is
     * still unset.
     */
    fun inject(activity: SplashActivity)

    fun inject(activity: SplashErrorActivity)

    fun inject(activity: LanguageSelectionActivity)

    fun inject(activity: OnBoardingActivity)

    fun inject(activity: LoginActivity)

    fun inject(activity: AppUpdateActivity)

    fun inject(activity: HomeActivity)

    fun inject(activity: RegisterActivity)

    fun inject(activity: RecoverPasswordActivity)

    fun inject(activity: MailConfirmationActivity)

    fun inject(activity: AccountVerifiedActivity)

    fun inject(activity: RGPDLoginPrivacyActivity)

    fun inject(activity: RGPDLoginRegulationsActivity)

    fun inject(activity: PaymentMethodsListActivity)

    fun inject(activity: PaymentMethodsDetailActivity)

    fun inject(activity: PaymentMethodActivity)

    fun inject(activity: BipDriveLoginActivity)

    fun inject(activity: BipDriveListActivity)

    fun inject(activity: UserSetupOnboardingPaymentMethodActivity)

    fun inject(activity: UserSetupOnboardingVehicleActivity)

    /**
     * Fragments are injected apart from their host activity. Injecting the activity does not touch
     * a fragment's fields, so each fragment needs its own call. Android may also recreate a
     * fragment itself, for example after a configuration change, and the new instance needs the
     * call again.
     */
    fun inject(fragment: ParkingLocateVehicleMapFragment)

    fun inject(fragment: CatalogMapFragment)

    fun inject(fragment: ParkingFaresMapFragment)

    fun inject(fragment: ParkingLotLocationsFragment)

    fun inject(fragment: MultipassMapFragment)

    fun inject(fragment: ElectricVehicleMapFragment)

    fun inject(activity: CountryActivity)

    fun inject(activity: FormDropDownFieldChoiceSelectionActivity)

    fun inject(activity: AnalyticsConsentActivity)

    fun inject(activity: AnalyticsConsentConfigurationActivity)

    fun inject(activity: SupportWebViewActivity)

    fun inject(activity: UserSetupOnboardingNameActivity)

    fun inject(activity: UserSetupOnboardingFinishActivity)

    fun inject(view: FormTextFieldComponent)

    fun inject(view: FormDropDownFieldComponent)

    fun inject(activity: BiometricAuthenticationActivity)

    /**
     * FCMHandler is injected like a screen. The graph already exists by then, because
     * Application.onCreate runs before any service, receiver or activity of the process is
     * created.
     */
    fun inject(service: FCMHandler)

    fun inject(handler: DeepLinkIntentHandler)

    fun inject(interceptor: SessionInterceptor)

    /**
     * EOSRestBaseApi and EOSRestApi each have their own method. If EOSRestApi extends
     * EOSRestBaseApi, calling inject through the base overload would leave members declared only
     * in EOSRestApi unset.
     */
    fun inject(api: EOSRestBaseApi)

    fun inject(api: EOSRestApi)

    fun inject(request: EOSGsonRequest<Any>)

    fun inject(request: EOSJsonObjectRequest<Any>)

    fun inject(factory: EOSRestApiErrorFactory)

    /**
     * The worker object is made outside the graph, so it gets its dependencies by this call and
     * not through its constructor.
     */
    fun inject(worker: GetCentersWorker)

    fun inject(view: SearchBarComponent)

    fun inject(view: PromoLabelComponent)

    fun inject(requester: LocationPermissionRequester)

    fun inject(navigator: ScreenNavigator)

    fun inject(activity: ChangePasswordActivity)

    fun inject(activity: VehicleDetailActivity)

    fun inject(activity: DefaultMapSearchActivity)

    fun inject(activity: ParkingMapSetupActivity)

    fun inject(fragment: ParkingMapSetupFragment)

    fun inject(activity: ParkingSetupSessionActivity)

    fun inject(activity: ParkingSetupPassActivity)

    fun inject(activity: ParkingSetupBsmSessionDurationActivity)

    fun inject(activity: ParkingSetupSessionDurationActivity)

    fun inject(activity: ParkingSetupSessionConfirmationActivity)

    fun inject(activity: ParkingListSetupActivity)

    fun inject(activity: ParkingListSetupPassDetailActivity)

    fun inject(activity: ParkingFaresProductsActivity)

    fun inject(activity: BaseParkingDurationActivity)

    fun inject(activity: MunicipalContextActivity)

    fun inject(activity: ParkingSessionExtensionActivity)

    fun inject(activity: ParkingPassDetailActivity)

    fun inject(activity: ParkingOffStreetSessionDetailActivity)

    /**
     * Adding a screen means adding an overload like these. Calling inject with a type that has no
     * overload resolves to the nearest listed supertype, with the partial injection described for
     * BaseActivity; if no supertype is listed, the call does not compile.
     */
    fun inject(activity: UserSetupOnboardingExpressEntryActivity)
    fun inject(activity: ExpressEntryCreateVehicleActivity)
    fun inject(activity: ExpressEntryDetailActivity)
    fun inject(activity: ExpressEntryListActivity)
    fun inject(activity: ExpressEntrySetupActivity)

    fun inject(activity: FeatureOnboardingActivity)

    fun inject(activity: RGPDProductTermsAcceptanceActivity)

    fun inject(activity: CatalogMapActivity)
    fun inject(activity: PrebooksMapActivity)
    fun inject(activity: PrebooksDetailActivity)
    fun inject(activity: PrebooksSetupActivity)
    /**
     * A dialog fragment is recreated by the framework in the same way as the map fragments, so
     * each new instance must call this again before reading injected fields.
     */
    fun inject(fragment: DatePickerDialogFragment)

    fun inject(activity: CatalogMapSearchActivity)

    fun inject(activity: ParkLocationsActivity)

    fun inject(activity: ElectricVehicleCodeSearchActivity)

    fun inject(activity: ElectricVehicleMapActivity)

    fun inject(activity: ElectricVehicleMapSearchActivity)

    fun inject(activity: ElectricVehicleSessionDetailActivity)

    fun inject(activity: ElectricVehicleSetupActivity)

    fun inject(activity: ElectricVehicleStationDetailActivity)

    fun inject(activity: ElectricVehicleTariffDetailActivity)

    fun inject(activity: MultipassListActivity)

    fun inject(activity: MultipassBalanceDetailActivity)

    fun inject(activity: MultipassMapActivity)

    fun inject(activity: MultipassPurchaseDetailActivity)

    fun inject(activity: MultipassSetupActivity)

    fun inject(activity: ParkingOnStreetSessionDetailActivity)

    /**
     * PrebooksMapFragment is injected apart from PrebooksMapActivity. Each of the two must make
     * its own call.
     */
    fun inject(fragment: PrebooksMapFragment)

    fun inject(activity: AirportActivity)
    fun inject(activity: ActiveProductsActivity)
    fun inject(activity: NotificationsDetailActivity)
    fun inject(activity: HistoryListActivity)
    fun inject(activity: HistoryInvoicesActivity)
    fun inject(activity: HistoryDetailActivity)
    fun inject(activity: AvailablePlacesListActivity)
    fun inject(activity: AvailablePlacesMapActivity)
    fun inject(activity: OffensesDetailActivity)
    fun inject(activity: OffensesReferenceAndPlateSearchActivity)
    fun inject(activity: OffensesQRCodeOrPlateSearchActivity)
    fun inject(activity: OffensesPaymentConfirmationActivity)
    fun inject(activity: OffensesReferenceSearchActivity)
    fun inject(activity: OffensesCitySearchActivity)
    fun inject(activity: OffensesListActivity)
    fun inject(activity: OffensesQRCodeScannerActivity)
    fun inject(activity: OffensesPaymentAsyncActivity)
    fun inject(activity: AccountBillingActivity)

    fun inject(activity: PersonalDataActivity)
    fun inject(activity: AccountMenuActivity)
    fun inject(activity: MoreOptionsActivity)
    /**
     * Injecting the same instance a second time assigns its fields again. Singleton-scoped
     * bindings come back as the same objects, while unscoped bindings come back as new ones.
     */
    fun inject(activity: OnsiteSubscriptionSetupActivity)
    fun inject(activity: RGPDPrivacyActivity)
    fun inject(activity: ProductReviewsActivity)
    fun inject(activity: SubscriptionsDetailActivity)
    fun inject(activity: SubscriptionsPlanConditionsActivity)
    fun inject(activity: SubscriptionsBillingActivity)
    fun inject(activity: SubscriptionsListActivity)
    fun inject(activity: SubscriptionsCodeVerificationActivity)
    fun inject(activity: SubscriptionsMapActivity)
    /**
     * As with the other map fragments, SubscriptionsMapFragment is not covered by
     * SubscriptionsMapActivity's injection and must call this itself.
     */
    fun inject(fragment: SubscriptionsMapFragment)
    fun inject(activity: SubscriptionsSetupActivity)
    fun inject(activity: SubscriptionsMigrationBillingActivity)
    fun inject(activity: SubscriptionsMigrationConditionsActivity)
    fun inject(activity: SubscriptionsMigrationDetailActivity)
    fun inject(activity: SubscriptionsMigrationSearchActivity)
    fun inject(activity: SubscriptionsMigrationSetupActivity)
    fun inject(activity: SubscriptionsMigrationStartActivity)
    fun inject(activity: SubscriptionsMigrationVehicleSelectionActivity)
    fun inject(activity: VehiclesListActivity)
    fun inject(activity: AppConfigurationsActivity)
    fun inject(activity: OnsiteSubscriptionsActivity)
    fun inject(activity: OnsiteSubscriptionDetailActivity)
    fun inject(activity: OnsiteSubscriptionGenericListActivity)

    /**
     * The system may start this service with no screen open. The graph still exists, because
     * Application.onCreate runs first in the process.
     */
    fun inject(service: AlarmNotificationScheduledService)

    /**
     * If BootReceiver is declared in the manifest, a new receiver object is made for each
     * broadcast. Each one needs this call before it reads injected members.
     */
    fun inject(receiver: BootReceiver)

    fun inject(factory: NotificationFactory)
}
