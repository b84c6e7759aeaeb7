/*
 * Turns a comma-separated list of section keys into menu items, keeping the order given. Each key
 * is matched against the DeepLinkSection values and passed through an exhaustive when to a private
 * factory. Each factory pairs a title, an optional description and an icon with a RoutingInfo that
 * holds the destination, a MenuSection and analytics data. Unknown keys are dropped silently, and
 * repeated keys give repeated items. Items are rebuilt on every call, so nothing is cached between
 * menus.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.account.menu.AccountMenuActivity
import com.solvezo.empark.presentation.app_configs.AppConfigurationsActivity
import com.solvezo.empark.presentation.available_places.list.AvailablePlacesListActivity
import com.solvezo.empark.presentation.more_options.MoreOptionsActivity
import com.solvezo.empark.presentation.notifications.home.NotificationsHomeActivity
import com.solvezo.empark.presentation.parking_lot_locations.ParkLocationsActivity

object MenuBuilder {
    /**
     * The split is on bare commas with no trimming, so a key with surrounding spaces matches no
     * value and is skipped. For example, a section of the form a,b,a, where a and b both match,
     * yields three items, and the first and third are alike.
     */
    fun buildSectionItems(section: String, sharedPreferences: PreferenceStores, locale: String): List<MenuItemModel> {
        val keys = section.split(",")
        // mapNotNull removes keys with no matching entry, so the list can be shorter than the
        // number of keys.
        return keys.mapNotNull { key ->
            val type = DeepLinkSection.entries.firstOrNull { it.value == key }
            // Both sharedPreferences and locale are passed to every lookup, but only a few
            // factories use them.
            type?.let { itemFor(it, sharedPreferences, locale) }
        }
    }

    /**
     * This when has no else branch, so a new DeepLinkSection entry will not compile until it is
     * mapped here.
     */
    private fun itemFor(key: DeepLinkSection, sharedPreferences: PreferenceStores, locale: String): MenuItemModel = when (key) {
        DeepLinkSection.ACCOUNT -> accountItem()
        DeepLinkSection.PREFERENCES -> preferencesItem()
        // Airport is the only item that uses the locale, passing it straight into its route.
        DeepLinkSection.AIRPORT -> airportItem(locale)
        DeepLinkSection.VEHICLE -> vehicleItem()
        DeepLinkSection.PAYMENT_METHODS -> paymentMethodsItem()
        // The entry and factory names differ here: consumable usage opens the multipass route and
        // reports MenuSection.Multipass.
        DeepLinkSection.CONSUMABLE_USAGE -> multipassItem()
        DeepLinkSection.TERMS -> termsItem()
        DeepLinkSection.PREBOOKS -> prebooksItem()
        DeepLinkSection.SUBSCRIPTIONS -> subscriptionsItem()
        DeepLinkSection.HELP -> helpItem()
        DeepLinkSection.LOCATE_PARKS -> locateParksItem()
        DeepLinkSection.MORE_OPTIONS -> moreOptionsItem()
        DeepLinkSection.HISTORY -> historyItem()
        // Only express entry and electric vehicle read PreferenceStores. Their routes are created
        // when the menu is built, so they reflect the state at that moment.
        DeepLinkSection.EXPRESS_ENTRY -> expressEntryItem(sharedPreferences)
        DeepLinkSection.ELECTRIC_VEHICLE -> electricVehicleItem(sharedPreferences)
        DeepLinkSection.NOTIFICATIONS -> notificationsItem()
        DeepLinkSection.PRIVACY -> privacyItem()
        DeepLinkSection.OFFENSES -> offensesItem()
        // The plazas libres entry opens the available places list activity.
        DeepLinkSection.PLAZAS_LIBRES -> plazasItem()
        DeepLinkSection.ONSITE_SUBSCRIPTIONS -> onsiteSubscriptionsItem()
        DeepLinkSection.ANALYTICS_CONFIGURATION -> analyticsConfigurationItem()
    }

    /**
     * The positional arguments are a title string, an optional description string (null for most
     * items) and an icon drawable, followed by the RoutingInfo.
     */
    private fun accountItem(): MenuItemModel =
        MenuItemModel(R.string.menu_account_title_label, null, R.drawable.ic_account_s,
            RoutingInfo(ActivityRoutes.ActivityRoute(AccountMenuActivity::class.java), MenuSection.Account, namedData = OpenedAccountItem()))

    private fun airportItem(locale: String): MenuItemModel =
        MenuItemModel(R.string.menu_airport_title_label, null, R.drawable.ic_airport_s,
            RoutingInfo(AirportRoutes.AirportRoute(locale), MenuSection.Airports, namedData = OpenedAirportsEvent()))

    private fun preferencesItem(): MenuItemModel =
        MenuItemModel(R.string.menu_preferences_title_label, null, R.drawable.ic_settings_s,
            RoutingInfo(ActivityRoutes.ActivityRoute(AppConfigurationsActivity::class.java), MenuSection.Preferences, namedData = PreferencesScreen()))

    private fun historyItem(): MenuItemModel =
        MenuItemModel(R.string.menu_history_title_label, null, R.drawable.ic_history_s,
            RoutingInfo(HistoryScreen.HistoryListScreen(), MenuSection.History, namedData = OpenedHistoryEntry()))

    private fun vehicleItem(): MenuItemModel =
        MenuItemModel(R.string.menu_vehicles_title_label, null, R.drawable.ic_vehicle_s,
            RoutingInfo(VehicleRoutes.VehicleRoute(), MenuSection.Vehicle, namedData = VehicleScreen()))

    private fun offensesItem(): MenuItemModel =
        MenuItemModel(R.string.menu_offenses_title_label, null, R.drawable.ic_offense_s,
            RoutingInfo(OffenseRoute.CitySearchRoute(), MenuSection.Offenses, namedData = OpenedOffensesEvent()))

    /**
     * This title comes from a vc_ string resource instead of a menu_ one, unlike the other items.
     */
    private fun locateParksItem(): MenuItemModel =
        MenuItemModel(R.string.vc_title_offstreet_locateparks, null, R.drawable.ic_map_s,
            RoutingInfo(ActivityRoutes.ActivityRoute(ParkLocationsActivity::class.java), MenuSection.LocateParks, namedData = ParkingFindParksMapEvent()))

    private fun paymentMethodsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_paymentmethods_title_label, null, R.drawable.ic_credit_card_s,
            RoutingInfo(PaymentMethodsRoute.PaymentMethodsListRoute(), MenuSection.PaymentMethods, namedData = OpenedPaymentMethodsEvent()))

    /**
     * Subscriptions, multipass and prebooks set namedData to null and pass their event as
     * analyticsEvent instead. They also carry a description and an il_ icon.
     */
    private fun subscriptionsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_subscriptions_title_label, R.string.menu_subscriptions_description_label, R.drawable.il_subscriptions_m,
            RoutingInfo(SubscriptionsRoute.ListRoute(), MenuSection.Subscriptions, namedData = null, analyticsEvent = SubscriptionOpenEvent()))

    private fun onsiteSubscriptionsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_onsitesubscriptions_title_label, null, R.drawable.ic_subscriptions_s,
            RoutingInfo(SubscriptionsRoutes.OnsiteSubscriptionsRoute(), MenuSection.OnsiteSubscriptions, namedData = OpenedParkingNewSubscriptionEvent()))

    private fun moreOptionsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_moreoptions_title_label, null, R.drawable.ic_more_s,
            RoutingInfo(ActivityRoutes.ActivityRoute(MoreOptionsActivity::class.java), MenuSection.MoreOptions, namedData = OpenedMoreOptionsEvent()))

    private fun multipassItem(): MenuItemModel =
        MenuItemModel(R.string.menu_multipass_title_label, R.string.menu_multipass_description_label, R.drawable.il_multipass_m,
            RoutingInfo(MultipassRoutes.MultipassRoute(), MenuSection.Multipass, namedData = null, analyticsEvent = MultipassMapOpenEvent()))

    /**
     * Help routes to FaqRoute and is reported under MenuSection.Faqs.
     */
    private fun helpItem(): MenuItemModel =
        MenuItemModel(R.string.menu_help_title_label, null, R.drawable.ic_help_s,
            RoutingInfo(ActivityRoutes.FaqRoute(), MenuSection.Faqs, namedData = FaqOpenedEvent()))

    /**
     * Analytics configuration, terms and privacy pass no namedData or analyticsEvent, so
     * RoutingInfo uses its defaults for both.
     */
    private fun analyticsConfigurationItem(): MenuItemModel =
        MenuItemModel(R.string.menu_analytics_configuration_title_label, null, R.drawable.ic_cookies_s,
            RoutingInfo(AnalyticsRoutes.AnalyticsRoute(), MenuSection.AnalyticsConfiguration))

    private fun expressEntryItem(sharedPreferences: PreferenceStores): MenuItemModel =
        MenuItemModel(R.string.menu_expressentry_title_label, null, R.drawable.ic_express_entry_s,
            RoutingInfo(ExpressEntryRoute.getRoute(sharedPreferences), MenuSection.ExpressEntry, namedData = ExpressEntryScreen()))

    private fun prebooksItem(): MenuItemModel =
        MenuItemModel(R.string.menu_prebooks_title_label, R.string.menu_prebooks_description_label, R.drawable.il_prebook_m,
            RoutingInfo(PrebookScreen.PrebookMapScreen(), MenuSection.Prebooks, namedData = null, analyticsEvent = BookingMapOpenEvent()))

    private fun termsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_terms_title_label, null, R.drawable.ic_general_terms_s,
            RoutingInfo(RgpdRoutes.TermsAndConditionsDestination(), MenuSection.Terms))

    private fun privacyItem(): MenuItemModel =
        MenuItemModel(R.string.menu_privacy_title_label, null, R.drawable.ic_privacy_terms_s,
            RoutingInfo(RgpdRoutes.PrivacyWebViewDestination(), MenuSection.Privacy))

    private fun plazasItem(): MenuItemModel =
        MenuItemModel(R.string.menu_plazas_title_label, null, R.drawable.ic_plazas_libres_s,
            RoutingInfo(ActivityRoutes.ActivityRoute(AvailablePlacesListActivity::class.java), MenuSection.Plazas, namedData = OpenedPlazasEvent()))

    /**
     * Electric vehicle has a description and an il_ icon like the larger items, but it keeps
     * namedData set and passes no analyticsEvent.
     */
    private fun electricVehicleItem(sharedPreferences: PreferenceStores): MenuItemModel =
        MenuItemModel(R.string.menu_electricvehicle_title_label, R.string.menu_electricvehicle_description_label,
            R.drawable.il_electric_vehicle_m, RoutingInfo(ElectricVehicleRoute.createRoute(sharedPreferences), MenuSection.ElectricVehicle, namedData = ElectricVehicleScreen()))

    private fun notificationsItem(): MenuItemModel =
        MenuItemModel(R.string.menu_notifications_title_label, null, R.drawable.ic_notifications_s,
            RoutingInfo(ActivityRoutes.ActivityRoute(NotificationsHomeActivity::class.java), MenuSection.Notifications, namedData = OpenedNotificationsEvent()))
}
