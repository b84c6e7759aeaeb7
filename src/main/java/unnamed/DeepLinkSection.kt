/*
 * Lists the app sections a deep link can target, each paired with the fixed string that stands for
 * it.
 */
package unnamed

enum class DeepLinkSection(val value: String) {
	ACCOUNT("account"),
	AIRPORT("airport"),
	/**
	 * Several values, as here, differ from the constant name, so turning a string into a section
	 * must compare against value rather than the enum name.
	 */
	PREBOOKS("bookings"),
	CONSUMABLE_USAGE("consumable_usage"),
	ELECTRIC_VEHICLE("electric_vehicle"),
	EXPRESS_ENTRY("express_entry"),
	HELP("help"),
	HISTORY("history"),
	LOCATE_PARKS("locate_parks"),
	MORE_OPTIONS("moreoptions"),
	NOTIFICATIONS("notifications"),
	PAYMENT_METHODS("payment"),
	PLAZAS_LIBRES("plazas"),
	PREFERENCES("prefs"),
	PRIVACY("privacy"),
	ONSITE_SUBSCRIPTIONS("onsite_subscriptions"),
	SUBSCRIPTIONS("subscriptions"),
	TERMS("terms"),
	VEHICLE("vehicle"),
	OFFENSES("offenses"),
	ANALYTICS_CONFIGURATION("analytics_configuration")
}
