package unnamed

/**
 * The section a route belongs to; those that a deep link can open carry the MenuSection2 key of
 * that section, whose value is the link path.
 */
enum class MenuSection(private val section: MenuSection2? = null) {
    Account(MenuSection2.ACCOUNT),
    Airports(MenuSection2.AIRPORT),
    Prebooks(MenuSection2.PREBOOKS),
    Multipass(MenuSection2.CONSUMABLE_USAGE),
    ElectricVehicle(MenuSection2.ELECTRIC_VEHICLE),
    ExpressEntry(MenuSection2.EXPRESS_ENTRY),
    Faqs(MenuSection2.HELP),
    History(MenuSection2.HISTORY),
    LocateParks(MenuSection2.LOCATE_PARKS),
    MoreOptions(MenuSection2.MORE_OPTIONS),
    Notifications(MenuSection2.NOTIFICATIONS),
    PaymentMethods(MenuSection2.PAYMENT_METHODS),
    Plazas(MenuSection2.PLAZAS_LIBRES),
    Preferences(MenuSection2.PREFERENCES),
    Privacy(MenuSection2.PRIVACY),
    OnsiteSubscriptions(MenuSection2.ONSITE_SUBSCRIPTIONS),
    Subscriptions(MenuSection2.SUBSCRIPTIONS),
    Terms(MenuSection2.TERMS),
    Vehicle(MenuSection2.VEHICLE),
    Offenses(MenuSection2.OFFENSES),
    AnalyticsConfiguration(MenuSection2.ANALYTICS_CONFIGURATION),
    Catalog,
    ActiveProducts,
    BookingDetail,
    ElectricVehicleDetail,
    Login,
    OnsiteSubscriptionSetup,
    OnsiteSubscriptionBuy,
    ParkingOnStreetSessionDetail,
    ParkingOnStreetPassDetail,
    ParkingOffStreetSessionDetail,
    ParkingMeter,
    ParkingMeterExtend,
    ParkingMeterSetup,
    Parks,
    ProductReviews,
    Promotion,
    Support;

    val path: String? get() = section?.value

    companion object {
        fun fromPath(path: String): MenuSection? = entries.firstOrNull { it.path.equals(path, true) }
    }
}
