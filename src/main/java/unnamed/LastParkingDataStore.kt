/*
 * Keeps the last parking data, a show-prompt flag and a last-shown date, each read as a property
 * and written by a setter.
 */
package unnamed

import com.solvezo.empark.domain.viewmodels.LastParkingDataModel

import java.time.LocalDateTime

interface LastParkingDataStore {

    val lastParkingData: LastParkingDataModel?

    fun setLastParkingData(model: LastParkingDataModel)

    val isShowPrompt: Boolean

    fun setShowPrompt(show: Boolean)

    val lastShownDate: LocalDateTime

    fun setLastShownDate(shownDate: LocalDateTime)
}
