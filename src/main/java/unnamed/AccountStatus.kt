/*
 * Closed set of account states; only Debt carries data, its total held as a String.
 */
package unnamed

sealed interface AccountStatus {

    data class Debt(
        val total: String,
    ) : AccountStatus

    data object Expiring : AccountStatus

    data object Expired : AccountStatus

    data object Blacklisted : AccountStatus

    data object BlacklistedLegacy : AccountStatus
}
