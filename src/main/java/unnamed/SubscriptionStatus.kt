/*
 * Lists four subscription states and is Serializable, so a value can be passed wherever a
 * Serializable is expected.
 */
package unnamed

import java.io.Serializable

enum class SubscriptionStatus : Serializable {
    INACTIVE,
    ACTIVE,
    CURRENT,
    UNKNOWN
}
