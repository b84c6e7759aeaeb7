package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse

/**
 * Plain and error messages have separate callbacks; durations arrive as display strings.
 */
interface ParkingView : ParkingSetupView3 {
    fun showFares(fares: EOSFaresDataResponse)
    fun showMessage(message: String)
    fun showDurations(durations: List<String>)
    fun showErrorMessage(message: String)
}
