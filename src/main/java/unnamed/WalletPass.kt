/*
 * Models a wallet pass for a vehicle plate in three closed variants: hours with an optional
 * remaining duration, uses with a remaining count, and an unknown fallback.
 */
package unnamed

import kotlin.time.Duration

sealed interface WalletPass {
    val plate: VehiclePlate
    val centerManagedId: String
    /**
     * Each variant sets this itself instead of taking it as a parameter, so a pass's type always
     * matches its class.
     */
    val type: ConsumableUsageType
    val badge: StatusBadge?
    val displayEndDate: String?
    val multipassWalletId: String

    /**
     * The internal constructor keeps creation of passes inside this module.
     */
    data class Hours internal constructor(
        override val plate: VehiclePlate,
        override val centerManagedId: String,
        val remainingDuration: Duration?,
        override val badge: StatusBadge?,
        override val displayEndDate: String?,
        override val multipassWalletId: String
    ) : WalletPass {
        /**
         * Declared in the body, not the constructor, so it is left out of equals, hashCode,
         * toString and copy.
         */
        override val type: ConsumableUsageType = ConsumableUsageType.CONSUMABLE_HOURS
    }

    data class Uses internal constructor(
        override val plate: VehiclePlate,
        override val centerManagedId: String,
        override val badge: StatusBadge?,
        override val displayEndDate: String?,
        override val multipassWalletId: String,
        val remainingUses: Int
    ) : WalletPass {
        override val type: ConsumableUsageType = ConsumableUsageType.CONSUMABLE_USES
    }

    data class Unknown internal constructor(
        override val plate: VehiclePlate,
        override val centerManagedId: String,
        override val badge: StatusBadge?,
        override val displayEndDate: String?,
        override val multipassWalletId: String
    ) : WalletPass {
        override val type: ConsumableUsageType = ConsumableUsageType.UNKNOWN
    }
}
