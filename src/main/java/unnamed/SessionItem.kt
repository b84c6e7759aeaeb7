/*
 * Models the kinds of item a session list can hold as one sealed set, so an exhaustive when must
 * cover every variant. Items count as active and not payable by default, and each variant
 * overrides only what differs. needsUpdate follows isActive. The display methods turn dates,
 * remaining time or energy into an ActiveProductTitle label and sentiment, with current time read
 * from DurationCalculator.now().
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import kotlinx.datetime.LocalDateTime

sealed interface SessionItem {

    /**
     * Defaults to true, so OnStreetPass, OffStreetSession, Prebook and MultipassPurchase, which
     * don't override it, always count as active.
     */
    val isActive: Boolean
        get() = true

    /**
     * Whether the item can be paid for.
     */
    val isPayable: Boolean
        get() = false

    /**
     * Whether the item's card shows time that moves on, so it is rebuilt on refresh: active items.
     */
    fun needsUpdate(): Boolean = isActive

    data class OnStreetSession(
        val id: String,
        val startDateUTC: LocalDateTime?,
        val endDateUTC: LocalDateTime?,
        val plate: String,
        val address: String
    ) : SessionItem {
        /**
         * Active only while the end time is known and not yet past; a null endDateUTC makes the
         * session inactive.
         */
        override val isActive: Boolean
            get() = endDateUTC != null && endDateUTC >= DurationCalculator.now()

        /**
         * On-street sessions can always be paid for.
         */
        override val isPayable: Boolean
            get() = true

        /**
         * Measures remaining time from now to endDateUTC. A value above 300000 (5 * 60 * 1000)
         * gives POSITIVE, and anything at or below it gives NEGATIVE.
         */
        fun getDurationLabel(): ActiveProductTitle {
            val remaining = DurationCalculator.between(
                start = DurationCalculator.now(),
                end = endDateUTC
            )
            return ActiveProductTitle(
                label = DateFormatHelper.formatDuration(remaining),
                type = if (remaining > 5L * 60 * 1000) Sentiment.POSITIVE else Sentiment.NEGATIVE
            )
        }
    }

    data class OnStreetPass(
        val id: String,
        val description: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
    ) : SessionItem

    data class OffStreetSession(
        val id: String,
        val startDateUTC: LocalDateTime?,
        val plate: String,
        val address: String
    ) : SessionItem {
        /**
         * Off-street sessions can always be paid for.
         */
        override val isPayable: Boolean
            get() = true

        /**
         * A null start gives an empty label; the sentiment is POSITIVE either way.
         */
        fun getStartDisplay(): ActiveProductTitle {
            return ActiveProductTitle(
                label = startDateUTC?.let { DateFormatHelper.formatDateTime(it) }.orEmpty(),
                type = Sentiment.POSITIVE
            )
        }
    }

    data class EVSession(
        val id: String,
        val status: ChargingSessionStatus,
        val startDateUTC: LocalDateTime?,
        val consumedEnergy: String?,
        val chargingStationName: String,
        val connectorType: ChargerType,
        val connectorDescription: String
    ) : SessionItem {
        /**
         * STOPPING counts as active along with IN_PROGRESS, so a stopping session is still rebuilt
         * on refresh.
         */
        override val isActive: Boolean
            get() = status == ChargingSessionStatus.IN_PROGRESS ||
                    status == ChargingSessionStatus.STOPPING

        /**
         * EV sessions can only be paid for while [consumedEnergy] is null.
         */
        override val isPayable: Boolean
            get() = consumedEnergy == null

        fun getCostDisplay(): ActiveProductTitle {
            // Shows consumed energy once known. Otherwise it falls back to the formatted start
            // time, or an empty label when that is null too.
            val display = consumedEnergy ?: startDateUTC?.let { DateFormatHelper.formatDateTime(it) }.orEmpty()
            return ActiveProductTitle(
                label = display,
                type = Sentiment.NEUTRAL
            )
        }

        /**
         * Replaces only status, start and energy, keeping id, station and connector fields. A null
         * energy from the view model makes the copy payable again.
         */
        fun updateFromViewModel(statusViewModel: ChargingSessionStatusViewModel): EVSession {
            return copy(
                status = statusViewModel.status,
                startDateUTC = statusViewModel.startDate,
                consumedEnergy = statusViewModel.consumedEnergy
            )
        }
    }

    data class Prebook(
        val id: String,
        val description: String,
        val status: PrebookStatus,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val detail: PrebookDetailViewModel,
    ) : SessionItem

    data class MultipassPurchase(
        val id: String,
        val title: String,
        val badge: StatusBadge?,
        val plateAndAddress: String,
        val endDate: String?
    ) : SessionItem
}
