package unnamed

object DistanceFormatter {

    fun format(distanceInMeters: Double, locale: LocaleInfo): String {
        return when {
            // Negative distances yield an empty string.
            distanceInMeters < 0.0 -> ""
            // From 1000 up the value is divided by 1000, so 1500 becomes 1.5 km.
            distanceInMeters < 1000.0 -> formatWithDecimalPlaces(
                distanceInMeters,
                locale
            ) + " m"
            else -> formatWithDecimalPlaces(
                distanceInMeters / 1000f,
                locale
            ) + " km"
        }
    }
}
