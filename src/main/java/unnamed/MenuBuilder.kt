package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.account.menu.AccountMenuActivity
import com.solvezo.empark.presentation.app_configs.AppConfigurationsActivity
import com.solvezo.empark.presentation.available_places.list.AvailablePlacesListActivity
import com.solvezo.empark.presentation.more_options.MoreOptionsActivity
import com.solvezo.empark.presentation.notifications.home.NotificationsHomeActivity
import com.solvezo.empark.presentation.parking_lot_locations.ParkLocationsActivity

/**
 * Turns a comma-separated list of section keys into menu items, keeping the order of the keys.
 */
object MenuBuilder {
    fun buildSectionItems(section: String, sharedPreferences: ScreenComponents, locale: String): List<MenuItemModel> {
        // Keys are compared exactly and are not trimmed, so "HELP, ACCOUNT" fails to match "
        // ACCOUNT". A key listed twice yields two items.
        val keys = section.split(",")
        return keys.mapNotNull { key ->
            val type = MenuSection2.entries.firstOrNull { it.value == key }
            type?.let { itemFor(it, sharedPreferences, locale) }
        }
    }

    /**
     * This when has no else branch, so a new MenuSection2 entry will not compile until it is
     * mapped here.
     */
    private fun itemFor(key: MenuSection2, sharedPreferences: ScreenComponents, locale: String): MenuItemModel = when (key) {
        MenuSection2.ACCOUNT -> accountItem()
        MenuSection2.PREFERENCES -> preferencesItem()
        // The airport route is the only one that takes the locale.
        MenuSection2.AIRPORT -> airportItem(locale)
        MenuSection2.VEHICLE -> vehicleItem()
        MenuSection2.PAYMENT_METHODS -> paymentMethodsItem()
        // CONSUMABLE_USAGE opens the multipass item and reports MenuSection.Multipass.
        MenuSection2.CONSUMABLE_USAGE -> multipassItem()
        MenuSection2.TERMS -> termsItem()
        MenuSection2.PREBOOKS -> prebooksItem()
        MenuSection2.SUBSCRIPTIONS -> subscriptionsItem()
        // HELP reports MenuSection.Faqs.
        MenuSection2.HELP -> helpItem()
        MenuSection2.LOCATE_PARKS -> locateParksItem()
        MenuSection2.MORE_OPTIONS -> moreOptionsItem()
        MenuSection2.HISTORY -> historyItem()
        // Only express entry and electric vehicle read ScreenComponents. Their routes are created
        // when the menu is built, so they reflect the state at that moment.
        MenuSection2.EXPRESS_ENTRY -> expressEntryItem(sharedPreferences)
        MenuSection2.ELECTRIC_VEHICLE -> electricVehicleItem(sharedPreferences)
        MenuSection2.NOTIFICATIONS -> notificationsItem()
        MenuSection2.PRIVACY -> privacyItem()
        MenuSection2.OFFENSES -> offensesItem()
        // PLAZAS_LIBRES reports MenuSection.Plazas.
        MenuSection2.PLAZAS_LIBRES -> plazasItem()
        MenuSection2.ONSITE_SUBSCRIPTIONS -> onsiteSubscriptionsItem()
        MenuSection2.ANALYTICS_CONFIGURATION -> analyticsConfigurationItem()
    }

    private fun accountItem(): MenuItemModel =
        MenuItemModel(R.string.menu_account_title_label, null, R.drawable.ic_account_s,
            RoutingDestination(CommonRoutes.ActivityRoute(AccountMenuActivity::class.java), MenuSection.Account, followRouteEvent = OpenedAccountItem()))

    private fun airportItem(locale: String): MenuItemModel =
        MenuItemModel(R.string.menu_airport_title_label, null, R.drawable.ic_airport_s,
            RoutingDestination(AirportRoutes.AirportRoute(locale), MenuSection.Airports, followRouteEvent = AirportScreen()))

    private fun preferencesItem(): MenuItemModel =
        MenuItemModel(R.string.menu_preferences_title_label, null, R.drawable.ic_settings_s,
            RoutingDestination(CommonRoutes.ActivityRoute(AppConfigurationsActivity::class.java), MenuSection.Preferences, followRouteEvent = PreferencesScreen()))

    private fun historyItem(): MenuItemModel =
        MenuItemModel(R.string.menu_history_title_label, null, R.drawable.ic_history_s,
            RoutingDestination(HistoryScreen.HistoryListScreen(), MenuSection.History, followRouteEvent = OpenedHistoryEntry()))

    private fun vehicleItem(): MenuItemModel =
        MenuItemModel(R.string.menu_vehicles_title_label, null, R.drawable.ic_vehicle_s,
            RoutingDestination(VehicleRoutes.VehicleRoute(), MenuSection.Vehicle, followRouteEvent = VehicleScreen()))

    private fun offensesItem(): MenuItemModel =
        MenuItemModel(R.string.menu_offenses_title_label, null, R.drawable.ic_offense_s,
            RoutingDestination(OffenseRoute.CitySearchRoute(), MenuSection.Offenses, followRouteEvent = OffensesScreen()))

    private fun locateParksItem(): MenuItemModel =
        MenuItemModel(R.string.vc_title_offstreet_locateparks, null, R.drawable.ic_map_s,
            RoutingDestination(CommonRoutes.ActivityRoute(ParkLocationsActivity::class.java), MenuSection.LocateParks, followRouteEvent = ParkingFindParksMapEvent()))

    private fun paymentMethodsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_paymentmethods_title_label, null, R.drawable.ic_credit_card_s,
            RoutingDestination(PaymentMethodsRoute.PaymentMethodsListRoute(), MenuSection.PaymentMethods, followRouteEvent = OpenedPaymentMethodsEvent()))

    /**
     * Subscriptions, multipass and prebooks set followRouteEvent to null and set eventToLog
     * instead. They also have a description line and a large il_ drawable.
     */
    private fun subscriptionsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_subscriptions_title_label, R.string.menu_subscriptions_description_label, R.drawable.il_subscriptions_m,
            RoutingDestination(SubscriptionsRoute.ListRoute(), MenuSection.Subscriptions, followRouteEvent = null, eventToLog = SubscriptionOpenEvent()))

    private fun onsiteSubscriptionsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_onsitesubscriptions_title_label, null, R.drawable.ic_subscriptions_s,
            RoutingDestination(SubscriptionsRoutes.OnsiteSubscriptionsRoute(), MenuSection.OnsiteSubscriptions, followRouteEvent = OpenedParkingNewSubscriptionEvent()))

    private fun moreOptionsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_moreoptions_title_label, null, R.drawable.ic_more_s,
            RoutingDestination(CommonRoutes.ActivityRoute(MoreOptionsActivity::class.java), MenuSection.MoreOptions, followRouteEvent = MoreOptionsScreen()))

    private fun multipassItem(): MenuItemModel =
        MenuItemModel(R.string.menu_multipass_title_label, R.string.menu_multipass_description_label, R.drawable.il_multipass_m,
            RoutingDestination(MultipassRoutes.MultipassRoute(), MenuSection.Multipass, followRouteEvent = null, eventToLog = MultipassMapOpenEvent()))

    private fun helpItem(): MenuItemModel =
        MenuItemModel(R.string.menu_help_title_label, null, R.drawable.ic_help_s,
            RoutingDestination(CommonRoutes.FaqRoute(), MenuSection.Faqs, followRouteEvent = FaqOpenedEvent()))

    /**
     * This passes no followRouteEvent, so RoutingDestination's default applies. The terms and
     * privacy items do the same.
     */
    private fun analyticsConfigurationItem(): MenuItemModel =
        MenuItemModel(R.string.menu_analytics_configuration_title_label, null, R.drawable.ic_cookies_s,
            RoutingDestination(AnalyticsRoutes.AnalyticsRoute(), MenuSection.AnalyticsConfiguration))

    private fun expressEntryItem(sharedPreferences: ScreenComponents): MenuItemModel =
        MenuItemModel(R.string.menu_expressentry_title_label, null, R.drawable.ic_express_entry_s,
            RoutingDestination(ExpressEntryRoute.createRoute(sharedPreferences), MenuSection.ExpressEntry, followRouteEvent = ExpressEntryScreen()))

    private fun prebooksItem(): MenuItemModel =
        MenuItemModel(R.string.menu_prebooks_title_label, R.string.menu_prebooks_description_label, R.drawable.il_prebook_m,
            RoutingDestination(PrebookScreen.PrebookMapScreen(), MenuSection.Prebooks, followRouteEvent = null, eventToLog = BookingMapOpenEvent()))

    private fun termsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_terms_title_label, null, R.drawable.ic_general_terms_s,
            RoutingDestination(PrivacyRoute.TermsAndConditionsDestination(), MenuSection.Terms))

    private fun privacyItem(): MenuItemModel =
        MenuItemModel(R.string.menu_privacy_title_label, null, R.drawable.ic_privacy_terms_s,
            RoutingDestination(PrivacyRoute.PrivacyWebViewDestination(), MenuSection.Privacy))

    private fun plazasItem(): MenuItemModel =
        MenuItemModel(R.string.menu_plazas_title_label, null, R.drawable.ic_plazas_libres_s,
            RoutingDestination(CommonRoutes.ActivityRoute(AvailablePlacesListActivity::class.java), MenuSection.Plazas, followRouteEvent = OpenedPlazasEvent()))

    /**
     * This item has a description and a large drawable but still uses followRouteEvent, unlike
     * subscriptions, multipass and prebooks.
     */
    private fun electricVehicleItem(sharedPreferences: ScreenComponents): MenuItemModel =
        MenuItemModel(R.string.menu_electricvehicle_title_label, R.string.menu_electricvehicle_description_label,
            R.drawable.il_electric_vehicle_m, RoutingDestination(ElectricVehicleRoute.createRoute(sharedPreferences), MenuSection.ElectricVehicle, followRouteEvent = ElectricVehicleScreen()))

    private fun notificationsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_notifications_title_label, null, R.drawable.ic_notifications_s,
            RoutingDestination(CommonRoutes.ActivityRoute(NotificationsHomeActivity::class.java), MenuSection.Notifications, followRouteEvent = OpenedNotificationsEvent()))
}
