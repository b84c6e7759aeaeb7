/*
 * Subscription link path segment values, with a helper that tests one segment of a path list.
 */
package unnamed

enum class SubscriptionLinkPath(val value: String) {
    Buy("buy"),
    Add("add"),
    Map("map"),
    Migration("migration");

    companion object {
        /**
         * getOrNull makes a negative or out-of-range position return false.
         */
        fun matchesAt(
            path: SubscriptionLinkPath,
            availablePaths: List<String>,
            position: Int
        ) = availablePaths.getOrNull(position) == path.value
    }
}
