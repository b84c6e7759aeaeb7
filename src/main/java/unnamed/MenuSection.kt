/*
 * Maps each menu route to an optional deep-link section and back. Entries built with a
 * DeepLinkSection take its value as their path; the rest, from Catalog onward, default to null and
 * have no path. fromPath scans the entries in declaration order and returns the first whose path
 * matches.
 */
package unnamed

/**
 * The section a route belongs to; those that a deep link can open carry the DeepLinkSection key of
 * that section, whose value is the link path.
 */
enum class MenuSection(private val section: DeepLinkSection? = null) {
    Account(DeepLinkSection.ACCOUNT),
    Airports(DeepLinkSection.AIRPORT),
    Prebooks(DeepLinkSection.PREBOOKS),
    Multipass(DeepLinkSection.CONSUMABLE_USAGE),
    ElectricVehicle(DeepLinkSection.ELECTRIC_VEHICLE),
    ExpressEntry(DeepLinkSection.EXPRESS_ENTRY),
    Faqs(DeepLinkSection.HELP),
    History(DeepLinkSection.HISTORY),
    LocateParks(DeepLinkSection.LOCATE_PARKS),
    MoreOptions(DeepLinkSection.MORE_OPTIONS),
    Notifications(DeepLinkSection.NOTIFICATIONS),
    PaymentMethods(DeepLinkSection.PAYMENT_METHODS),
    Plazas(DeepLinkSection.PLAZAS_LIBRES),
    Preferences(DeepLinkSection.PREFERENCES),
    Privacy(DeepLinkSection.PRIVACY),
    OnsiteSubscriptions(DeepLinkSection.ONSITE_SUBSCRIPTIONS),
    Subscriptions(DeepLinkSection.SUBSCRIPTIONS),
    Terms(DeepLinkSection.TERMS),
    Vehicle(DeepLinkSection.VEHICLE),
    Offenses(DeepLinkSection.OFFENSES),
    AnalyticsConfiguration(DeepLinkSection.ANALYTICS_CONFIGURATION),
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

    /**
     * Null for every entry declared without a section argument.
     */
    val path: String? get() = section?.value

    companion object {
        /**
         * The match ignores letter case; a null path never equals the given non-null string, so
         * entries without a section are never returned here, and a path that no entry carries
         * yields null.
         */
        fun fromPath(path: String): MenuSection? = entries.firstOrNull { it.path.equals(path, true) }
    }
}
