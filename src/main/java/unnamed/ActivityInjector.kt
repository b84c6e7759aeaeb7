/*
 * Declares one contract of single-argument, Unit-returning entry points, each taking one concrete
 * object: screens, fragments, REST api and request classes, services, a receiver, factories, an
 * interceptor, a navigator, a launcher, a handler, a worker, form and UI components, and the
 * application. A caller passes an instance and gets one of the overloads, chosen by the argument's
 * declared type at compile time. Nothing comes back, so whatever an implementation does can only
 * show as effects on the passed object or elsewhere. The interface holds no state and sets no call
 * order; any order comes from where callers invoke it.
 */
package unnamed

import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.PromoLabelComponent
import com.solvezo.empark.common.components.SearchBarComponent
import com.solvezo.empark.data.api.common.interceptors.SessionInterceptor
import com.solvezo.empark.data.rest.EOSRestApi
import com.solvezo.empark.data.rest._base.EOSRestBaseApi
import com.solvezo.empark.data.rest.api.EOSGsonRequest
import com.solvezo.empark.data.rest.api.EOSJsonObjectRequest
import com.solvezo.empark.data.rest.api.EOSRestApiErrorFactory
import com.solvezo.empark.domain.notifications.FCMHandler
import com.solvezo.empark.domain.workers.GetCentersWorker
import com.solvezo.empark.notifications.AlarmNotificationScheduledService
import com.solvezo.empark.notifications.BootReceiver
import com.solvezo.empark.presentation.account.billing.AccountBillingActivity
import com.solvezo.empark.presentation.account.change_password.ChangePasswordActivity
import com.solvezo.empark.presentation.account.menu.AccountMenuActivity
import com.solvezo.empark.presentation.account.personal_data.PersonalDataActivity
import com.solvezo.empark.presentation.account_verified.AccountVerifiedActivity
import com.solvezo.empark.presentation.active_products.ActiveProductsActivity
import com.solvezo.empark.presentation.analytics.configuration.AnalyticsConsentConfigurationActivity
import com.solvezo.empark.presentation.analytics.consent.AnalyticsConsentActivity
import com.solvezo.empark.presentation.app_configs.AppConfigurationsActivity
import com.solvezo.empark.presentation.app_version.update.AppUpdateActivity
import com.solvezo.empark.presentation.available_places.list.AvailablePlacesListActivity
import com.solvezo.empark.presentation.available_places.map.AvailablePlacesMapActivity
import com.solvezo.empark.presentation.catalog.CatalogMapActivity
import com.solvezo.empark.presentation.catalog.CatalogMapFragment
import com.solvezo.empark.presentation.catalog.search.CatalogMapSearchActivity
import com.solvezo.empark.presentation.country.CountryActivity
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import com.solvezo.empark.presentation.electric_vehicle.code_search.ElectricVehicleCodeSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapActivity
import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapFragment
import com.solvezo.empark.presentation.electric_vehicle.map.search.ElectricVehicleMapSearchActivity
import com.solvezo.empark.presentation.electric_vehicle.session_detail.ElectricVehicleSessionDetailActivity
import com.solvezo.empark.presentation.electric_vehicle.setup.ElectricVehicleSetupActivity
import com.solvezo.empark.presentation.electric_vehicle.station_detail.ElectricVehicleStationDetailActivity
import com.solvezo.empark.presentation.electric_vehicle.tariff_detail.ElectricVehicleTariffDetailActivity
import com.solvezo.empark.presentation.express_entry.create_vehicle.ExpressEntryCreateVehicleActivity
import com.solvezo.empark.presentation.express_entry.detail.ExpressEntryDetailActivity
import com.solvezo.empark.presentation.express_entry.list.ExpressEntryListActivity
import com.solvezo.empark.presentation.express_entry.setup.ExpressEntrySetupActivity
import com.solvezo.empark.presentation.feature_onboarding.FeatureOnboardingActivity
import com.solvezo.empark.presentation.geo_centers.MunicipalContextActivity
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity
import com.solvezo.empark.presentation.history.invoices.HistoryInvoicesActivity
import com.solvezo.empark.presentation.history.list.HistoryListActivity
import com.solvezo.empark.presentation.home.HomeActivity
import com.solvezo.empark.presentation.language_selection.LanguageSelectionActivity
import com.solvezo.empark.presentation.login.LoginActivity
import com.solvezo.empark.presentation.login.recover_password.RecoverPasswordActivity
import com.solvezo.empark.presentation.mail_confirmation.MailConfirmationActivity
import com.solvezo.empark.presentation.more_options.MoreOptionsActivity
import com.solvezo.empark.presentation.multipass.balance_detail.MultipassBalanceDetailActivity
import com.solvezo.empark.presentation.multipass.list.MultipassListActivity
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity
import com.solvezo.empark.presentation.multipass.map.MultipassMapFragment
import com.solvezo.empark.presentation.multipass.purchase_detail.MultipassPurchaseDetailActivity
import com.solvezo.empark.presentation.multipass.setup.MultipassSetupActivity
import com.solvezo.empark.presentation.notifications.detail.NotificationsDetailActivity
import com.solvezo.empark.presentation.offenses.city_search.OffensesCitySearchActivity
import com.solvezo.empark.presentation.offenses.detail.OffensesDetailActivity
import com.solvezo.empark.presentation.offenses.list.OffensesListActivity
import com.solvezo.empark.presentation.offenses.payment_async.OffensesPaymentAsyncActivity
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity
import com.solvezo.empark.presentation.offenses.qrcode_or_plate_search.OffensesQRCodeOrPlateSearchActivity
import com.solvezo.empark.presentation.offenses.qrcode_scanner.OffensesQRCodeScannerActivity
import com.solvezo.empark.presentation.offenses.reference_and_plate_search.OffensesReferenceAndPlateSearchActivity
import com.solvezo.empark.presentation.offenses.reference_search.OffensesReferenceSearchActivity
import com.solvezo.empark.presentation.onboarding.OnBoardingActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionDetailActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionGenericListActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionSetupActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionsActivity
import com.solvezo.empark.presentation.parking.duration.BaseParkingDurationActivity
import com.solvezo.empark.presentation.parking.extension.ParkingSessionExtensionActivity
import com.solvezo.empark.presentation.parking.fares.ParkingFaresProductsActivity
import com.solvezo.empark.presentation.parking.passes.detail.ParkingPassDetailActivity
import com.solvezo.empark.presentation.parking.sessions.detail.offstreet.ParkingOffStreetSessionDetailActivity
import com.solvezo.empark.presentation.parking.sessions.detail.onstreet.ParkingOnStreetSessionDetailActivity
import com.solvezo.empark.presentation.parking.setup.confirmation.session.ParkingSetupSessionConfirmationActivity
import com.solvezo.empark.presentation.parking.setup.duration.bsm.ParkingSetupBsmSessionDurationActivity
import com.solvezo.empark.presentation.parking.setup.duration.session.ParkingSetupSessionDurationActivity
import com.solvezo.empark.presentation.parking.setup.list.ParkingListSetupActivity
import com.solvezo.empark.presentation.parking.setup.map.ParkingMapSetupActivity
import com.solvezo.empark.presentation.parking.setup.map.ParkingMapSetupFragment
import com.solvezo.empark.presentation.parking.setup.pass.ParkingSetupPassActivity
import com.solvezo.empark.presentation.parking.setup.session.ParkingSetupSessionActivity
import com.solvezo.empark.presentation.parking_lot_locations.ParkLocationsActivity
import com.solvezo.empark.presentation.parking_lot_locations.ParkingLotLocationsFragment
import com.solvezo.empark.presentation.payment_methods.bip_drive_list.BipDriveListActivity
import com.solvezo.empark.presentation.payment_methods.bip_drive_login.BipDriveLoginActivity
import com.solvezo.empark.presentation.payment_methods.detail.PaymentMethodsDetailActivity
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodsListActivity
import com.solvezo.empark.presentation.prebooks.detail.PrebooksDetailActivity
import com.solvezo.empark.presentation.prebooks.map.PrebooksMapActivity
import com.solvezo.empark.presentation.prebooks.map.PrebooksMapFragment
import com.solvezo.empark.presentation.prebooks.setup.PrebooksSetupActivity
import com.solvezo.empark.presentation.productReviews.ProductReviewsActivity
import com.solvezo.empark.presentation.register.RegisterActivity
import com.solvezo.empark.presentation.rgpd.login.privacy.RGPDLoginPrivacyActivity
import com.solvezo.empark.presentation.rgpd.login.regulations.RGPDLoginRegulationsActivity
import com.solvezo.empark.presentation.rgpd.privacy.RGPDPrivacyActivity
import com.solvezo.empark.presentation.rgpd.product_terms_acceptance.RGPDProductTermsAcceptanceActivity
import com.solvezo.empark.presentation.shared.biometrics.BiometricAuthenticationActivity
import com.solvezo.empark.presentation.shared.map_search.DefaultMapSearchActivity
import com.solvezo.empark.presentation.splash.SplashActivity
import com.solvezo.empark.presentation.splash.error.SplashErrorActivity
import com.solvezo.empark.presentation.subscriptions.billing.SubscriptionsBillingActivity
import com.solvezo.empark.presentation.subscriptions.code_verification.SubscriptionsCodeVerificationActivity
import com.solvezo.empark.presentation.subscriptions.detail.SubscriptionsDetailActivity
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListActivity
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapActivity
import com.solvezo.empark.presentation.subscriptions.map.SubscriptionsMapFragment
import com.solvezo.empark.presentation.subscriptions.plan_conditions.SubscriptionsPlanConditionsActivity
import com.solvezo.empark.presentation.subscriptions.setup.SubscriptionsSetupActivity
import com.solvezo.empark.presentation.subscriptionsMigration.billing.SubscriptionsMigrationBillingActivity
import com.solvezo.empark.presentation.subscriptionsMigration.conditions.SubscriptionsMigrationConditionsActivity
import com.solvezo.empark.presentation.subscriptionsMigration.detail.SubscriptionsMigrationDetailActivity
import com.solvezo.empark.presentation.subscriptionsMigration.search.SubscriptionsMigrationSearchActivity
import com.solvezo.empark.presentation.subscriptionsMigration.setup.SubscriptionsMigrationSetupActivity
import com.solvezo.empark.presentation.subscriptionsMigration.start.SubscriptionsMigrationStartActivity
import com.solvezo.empark.presentation.subscriptionsMigration.vehicle_selection.SubscriptionsMigrationVehicleSelectionActivity
import com.solvezo.empark.presentation.support.SupportWebViewActivity
import com.solvezo.empark.presentation.vehicles.detail.VehicleDetailActivity
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity

/**
 * Every member is abstract, so each implementing class must give a body for every overload, and
 * adding a type here means updating each implementation. Kotlin picks an overload by the static
 * type of the argument at the call site, not by its runtime class. Two entries with the same
 * parameter type cannot coexist under one name. A call through a supertype reference goes to that
 * supertype's overload, if one exists, even when the object's own class has an entry.
 */
interface ActivityInjector {

    /**
     * The account screens that open the list each have their own overload. Passing an instance
     * whose static type is exactly one of these classes selects that entry and no other.
     */
    fun injectActivity(activity: LoginActivity)

    fun injectActivity(activity: RegisterActivity)

    fun injectActivity(activity: RecoverPasswordActivity)

    fun injectActivity(activity: MailConfirmationActivity)

    fun injectActivity(activity: AccountVerifiedActivity)

    fun injectActivity(activity: BiometricAuthenticationActivity)

    fun injectActivity(activity: CountryActivity)

    fun injectActivity(activity: PersonalDataActivity)

    fun injectActivity(activity: ChangePasswordActivity)

    fun injectActivity(activity: AccountBillingActivity)

    fun injectActivity(activity: VehiclesListActivity)

    fun injectActivity(activity: VehicleDetailActivity)

    fun injectActivity(activity: PrebooksDetailActivity)

    fun injectActivity(activity: PaymentMethodsListActivity)

    fun injectActivity(activity: PaymentMethodsDetailActivity)

    fun injectActivity(activity: BipDriveListActivity)

    fun injectActivity(activity: BipDriveLoginActivity)

    fun injectActivity(activity: OnsiteSubscriptionSetupActivity)

    fun injectActivity(activity: OnsiteSubscriptionsActivity)

    fun injectActivity(activity: OnsiteSubscriptionDetailActivity)

    fun injectActivity(activity: OnsiteSubscriptionGenericListActivity)

    /**
     * Off-street and on-street session detail screens are separate parameter types, so each needs
     * its own entry. A shared supertype of the two, if there is one, is accepted only where it has
     * an overload of its own.
     */
    fun injectActivity(activity: ParkingOffStreetSessionDetailActivity)

    fun injectActivity(activity: ParkingOnStreetSessionDetailActivity)

    fun injectActivity(activity: SubscriptionsListActivity)

    fun injectActivity(activity: SubscriptionsDetailActivity)

    fun injectActivity(activity: SubscriptionsMapActivity)

    fun injectActivity(activity: ParkingPassDetailActivity)

    fun injectActivity(activity: PrebooksMapActivity)

    fun injectActivity(activity: PrebooksSetupActivity)

    fun injectActivity(activity: DefaultMapSearchActivity)

    fun injectActivity(activity: AvailablePlacesMapActivity)

    fun injectActivity(activity: AvailablePlacesListActivity)

    fun injectActivity(activity: LanguageSelectionActivity)

    fun injectActivity(activity: AccountMenuActivity)

    fun injectActivity(activity: HomeActivity)

    fun injectActivity(activity: ActiveProductsActivity)

    fun injectActivity(activity: HistoryListActivity)

    fun injectActivity(activity: NotificationsDetailActivity)

    fun injectActivity(activity: MoreOptionsActivity)

    fun injectActivity(activity: CatalogMapActivity)

    fun injectActivity(activity: CatalogMapSearchActivity)

    fun injectActivity(activity: AnalyticsConsentActivity)

    fun injectActivity(activity: HistoryInvoicesActivity)

    fun injectActivity(activity: HistoryDetailActivity)

    fun injectActivity(activity: ParkLocationsActivity)

    fun injectActivity(activity: OnBoardingActivity)

    fun injectActivity(activity: RGPDPrivacyActivity)

    fun injectActivity(activity: RGPDLoginPrivacyActivity)

    fun injectActivity(activity: RGPDLoginRegulationsActivity)

    fun injectActivity(activity: RGPDProductTermsAcceptanceActivity)

    /**
     * Each step of the parking setup flow has its own entry. ParkingSetupSessionDurationActivity
     * and ParkingSetupBsmSessionDurationActivity keep their own overloads even if they derive from
     * BaseParkingDurationActivity. When passed with their own static type, they resolve here
     * rather than to the base-class entry.
     */
    fun injectActivity(activity: ParkingSetupSessionActivity)

    fun injectActivity(activity: ParkingSetupSessionDurationActivity)

    fun injectActivity(activity: ParkingSetupBsmSessionDurationActivity)

    fun injectActivity(activity: ParkingSetupSessionConfirmationActivity)

    fun injectActivity(activity: ParkingSetupPassActivity)

    fun injectActivity(activity: MultipassListActivity)

    fun injectActivity(activity: MultipassBalanceDetailActivity)

    fun injectActivity(activity: MultipassPurchaseDetailActivity)

    fun injectActivity(activity: MultipassSetupActivity)

    fun injectActivity(activity: ProductReviewsActivity)

    fun injectActivity(activity: MultipassMapActivity)

    fun injectActivity(activity: AppConfigurationsActivity)

    fun injectActivity(activity: MunicipalContextActivity)

    fun injectActivity(activity: OffensesListActivity)

    fun injectActivity(activity: OffensesPaymentAsyncActivity)

    fun injectActivity(activity: OffensesPaymentConfirmationActivity)

    fun injectActivity(activity: OffensesDetailActivity)

    fun injectActivity(activity: OffensesReferenceSearchActivity)

    fun injectActivity(activity: OffensesCitySearchActivity)

    fun injectActivity(activity: OffensesQRCodeOrPlateSearchActivity)

    fun injectActivity(activity: OffensesQRCodeScannerActivity)

    fun injectActivity(activity: OffensesReferenceAndPlateSearchActivity)

    fun injectActivity(activity: SubscriptionsBillingActivity)

    fun injectActivity(activity: SubscriptionsSetupActivity)

    fun injectActivity(activity: SubscriptionsPlanConditionsActivity)

    fun injectActivity(activity: SubscriptionsCodeVerificationActivity)

    /**
     * The migration screens form a separate group from the subscription screens above. A class
     * named in both groups would still need distinct types, since identical parameter types under
     * one name would clash.
     */
    fun injectActivity(activity: SubscriptionsMigrationStartActivity)

    fun injectActivity(activity: SubscriptionsMigrationSetupActivity)

    fun injectActivity(activity: SubscriptionsMigrationVehicleSelectionActivity)

    fun injectActivity(activity: SubscriptionsMigrationBillingActivity)

    fun injectActivity(activity: SubscriptionsMigrationConditionsActivity)

    fun injectActivity(activity: SubscriptionsMigrationDetailActivity)

    fun injectActivity(activity: SubscriptionsMigrationSearchActivity)

    fun injectActivity(activity: SupportWebViewActivity)

    /**
     * The electric vehicle screens each have their own overload. ElectricVehicleMapActivity and
     * ElectricVehicleMapFragment are reached through different method names, injectActivity and
     * injectFragment, so they never compete in overload resolution.
     */
    fun injectActivity(activity: ElectricVehicleSetupActivity)

    fun injectActivity(activity: ElectricVehicleMapActivity)

    fun injectActivity(activity: ElectricVehicleStationDetailActivity)

    fun injectActivity(activity: ElectricVehicleSessionDetailActivity)

    fun injectActivity(activity: ElectricVehicleCodeSearchActivity)

    fun injectActivity(activity: ElectricVehicleMapSearchActivity)

    fun injectActivity(activity: ElectricVehicleTariffDetailActivity)

    /**
     * PaymentMethodActivity has no import, unlike most parameter types here. Kotlin therefore
     * resolves it from this file's own package, unnamed.
     */
    fun injectActivity(activity: PaymentMethodActivity)

    fun injectActivity(activity: FeatureOnboardingActivity)

    fun injectActivity(activity: AppUpdateActivity)

    fun injectActivity(activity: ParkingSessionExtensionActivity)

    fun injectActivity(activity: ExpressEntrySetupActivity)

    fun injectActivity(activity: ExpressEntryListActivity)

    fun injectActivity(activity: ExpressEntryCreateVehicleActivity)

    fun injectActivity(activity: ExpressEntryDetailActivity)

    fun injectActivity(activity: ParkingListSetupActivity)

    fun injectActivity(activity: ParkingMapSetupActivity)

    fun injectActivity(activity: ParkingFaresProductsActivity)

    /**
     * BaseParkingDurationActivity is a base type. Any subclass that lacks a closer overload
     * resolves to this entry. A subclass that has its own entry reaches it only when the
     * reference's static type is that subclass.
     */
    fun injectActivity(activity: BaseParkingDurationActivity)

    fun injectActivity(activity: AnalyticsConsentConfigurationActivity)

    /**
     * Fragment entries use the name injectFragment, so they form their own overload set apart from
     * the activity entries. The same static-type rule chooses among them, and
     * DatePickerDialogFragment further down joins this set.
     */
    fun injectFragment(fragment: ParkingLotLocationsFragment)

    fun injectFragment(fragment: CatalogMapFragment)

    fun injectFragment(fragment: PrebooksMapFragment)

    fun injectFragment(fragment: MultipassMapFragment)

    fun injectFragment(fragment: ElectricVehicleMapFragment)

    /**
     * ParkingFaresMapFragment and ParkingLocateVehicleMapFragment are referenced without imports.
     * Both resolve from the unnamed package, like PaymentMethodActivity.
     */
    fun injectFragment(fragment: ParkingFaresMapFragment)

    fun injectFragment(fragment: SubscriptionsMapFragment)

    fun injectFragment(fragment: ParkingMapSetupFragment)

    fun injectFragment(fragment: ParkingLocateVehicleMapFragment)

    /**
     * This entry takes BaseActivity itself. Code written inside a BaseActivity member that passes
     * this has static type BaseActivity there. Such a call lands here even for a subclass instance
     * that has its own overload; to reach the subclass entry, the call must be made where the
     * reference has the subclass type.
     */
    fun injectActivity(activity: BaseActivity)

    /**
     * If EOSRestApi derives from EOSRestBaseApi, a reference declared as the base type goes to
     * this overload. One declared as EOSRestApi goes to the next. The runtime class never changes
     * that choice.
     */
    fun injectApi(api: EOSRestBaseApi)

    fun injectApi(api: EOSRestApi)

    /**
     * The parameter is fixed at the Any type argument. A request with another type argument fits
     * only if the class declares its type parameter covariant or the caller's reference is already
     * typed with Any. At runtime the argument is erased, so this overload and the Gson one differ
     * only by their raw classes.
     */
    fun injectRequest(request: EOSJsonObjectRequest<Any>)

    fun injectRequest(request: EOSGsonRequest<Any>)

    /**
     * The two service entries share the name injectService and differ only in parameter type.
     * FCMHandler and AlarmNotificationScheduledService must stay distinct types, or the pair would
     * clash.
     */
    fun injectService(service: FCMHandler)

    fun injectService(service: AlarmNotificationScheduledService)

    /**
     * BootReceiver has a method name of its own, so no other entry can be picked for it by
     * accident through overload resolution.
     */
    fun injectReceiver(receiver: BootReceiver)

    /**
     * EOSRestApiErrorFactory and SessionInterceptor each have a single-overload name. A subtype of
     * either still resolves here, because no closer overload exists.
     */
    fun injectFactory(factory: EOSRestApiErrorFactory)

    fun injectInterceptor(interceptor: SessionInterceptor)

    /**
     * This entry is named injectBuilder but takes NotificationFactory. NotificationFactory has no
     * import and resolves from the unnamed package.
     */
    fun injectBuilder(builder: NotificationFactory)

    /**
     * The application object has its own entry, separate from every activity, fragment and service
     * overload.
     */
    fun injectApplication(application: TelparkApplication)

    /**
     * The splash entries come after the non-activity ones. Declaration order inside an interface
     * has no effect on which overload is chosen; only parameter types matter.
     */
    fun injectActivity(activity: SplashActivity)

    fun injectActivity(activity: SplashErrorActivity)

    /**
     * ScreenNavigator, LocationPermissionRequester and DeepLinkIntentHandler are unimported, so
     * they resolve from the unnamed package. Each sits alone under its method name.
     */
    fun injectNavigator(navigator: ScreenNavigator)

    fun injectLauncher(launcher: LocationPermissionRequester)

    fun injectHandler(handler: DeepLinkIntentHandler)

    /**
     * This entry widens the injectFragment set. A fragment that subclasses
     * DatePickerDialogFragment and lacks its own overload resolves here.
     */
    fun injectFragment(fragment: DatePickerDialogFragment)

    /**
     * GetCentersWorker is the only type taken by injectWorker, so any subtype of it also lands on
     * this entry.
     */
    fun injectWorker(worker: GetCentersWorker)

    /**
     * The four injectComponent overloads take FormTextFieldComponent, FormDropDownFieldComponent,
     * PromoLabelComponent and SearchBarComponent. Each is a distinct parameter type, so the
     * argument's static type alone selects the entry.
     */
    fun injectComponent(component: FormTextFieldComponent)

    fun injectComponent(component: FormDropDownFieldComponent)

    fun injectComponent(component: PromoLabelComponent)

    /**
     * SearchBarComponent is the last declared member. A new component type can be added after it
     * as another injectComponent overload, provided its parameter type is new and every
     * implementation adds a matching body.
     */
    fun injectComponent(component: SearchBarComponent)

}
