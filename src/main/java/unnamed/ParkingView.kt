package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Plain and error messages have separate callbacks; durations arrive as display strings.
 */
interface ParkingView : FareSummaryView {
    fun showFares(fares: EOSFaresDataResponse)
    fun showMessage(message: String)
    fun showDurations(durations: List<String>)
    fun showErrorMessage(message: String)
}

/**
 * What the on-street session duration screen (ParkingSetupSessionDurationActivity) asks of its
 * presenter ([ParkingDurationFaresPresenterImpl]): the fares of a position for a vehicle, and the
 * end date and cost of the fare picked.
 */
interface ParkingDurationFaresPresenter : BasePresenterContract {
    fun loadFares(point: GeoPositionViewModel?, vehicle: VehicleViewModel?)

    fun selectFare(
        fare: EOSFareValue,
        vehicle: VehicleViewModel?,
        point: GeoPositionViewModel?,
        centerPoint: GeoCenterViewModel,
        farePromiseToken: String,
        messageCount: Int,
        validationId: Int
    )
}

/**
 * Drives the on-street session duration screen: loads the fares of the chosen position and shows
 * one duration per fare, then prices the fare the user picks (its end date and total). Requests
 * are tracked only between attachView and onDestroy.
 */
class ParkingDurationFaresPresenterImpl(
    private val parkingDurationInteractor: ParkingFaresApi,
    private val eventsFacade: EventsFacade,
    private val stringsManager: LocalizedResources,
    private val errorMapper: ErrorMessageFormatter
) : ParkingDurationFaresPresenter {

    private var view: ParkingView? = null
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view is a ParkingView.
        this.view = view as ParkingView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeAll(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun loadFares(point: GeoPositionViewModel?, vehicle: VehicleViewModel?) {
        disposables?.subscribeSafely(parkingDurationInteractor.getFares(vehicle, point), { result ->
            val fares = result.data
            if (result.isSuccess && fares != null) {
                showDurations(fares, point)
            } else {
                view?.showErrorMessage(errorMapper.formatError(result.error))
            }
        }, ::onError)
    }

    // One duration label per fare, in fare order; the fares go to the view first, since picking a
    // duration reads them. A blank warning is not shown.
    private fun showDurations(fares: EOSFaresDataResponse, point: GeoPositionViewModel?) {
        val durations = fares.allValues?.map {
            DateTimeFormats.DateTextFormatter.durationText(stringsManager, it.chargedDurationInSeconds)
        }.orEmpty()
        if (durations.isNotEmpty()) {
            view?.showFares(fares)
            view?.showDurations(durations)
            fares.meta?.warningMessage?.takeIf { it.isNotBlank() }?.let { view?.showMessage(it) }
        } else {
            eventsFacade.logError(Throwable("OnStreet Session Duration - list of durations is empty for ${point?.centerManagedId}"))
            view?.showErrorMessage(stringsManager.getString(R.string.parking_session_setup_unavailable_warning_label))
        }
    }

    override fun selectFare(
        fare: EOSFareValue,
        vehicle: VehicleViewModel?,
        point: GeoPositionViewModel?,
        centerPoint: GeoCenterViewModel,
        farePromiseToken: String,
        messageCount: Int,
        validationId: Int
    ) {
        // Confirming waits for the price of this fare.
        view?.resetFareDetails()
        view?.setConfirmEnabled(false)
        disposables?.subscribeSafely(
            parkingDurationInteractor.reserveFare(fare, vehicle, point, centerPoint, farePromiseToken),
            { result ->
                val fareResult = result.data
                if (result.isSuccess && fareResult != null) {
                    // The fare result's title is the formatted end date, its message the cost.
                    view?.setEndDate(fareResult.title)
                    view?.setTotal(fareResult.message)
                    view?.setConfirmEnabled(true)
                } else {
                    view?.showErrorMessage(errorMapper.formatError(result.error))
                }
            },
            ::onError
        )
    }
}
