/*
 * Shows parking occupancy on the map. loadPlazas fetches a center's plazas, subscribes to their
 * occupancy details to draw them, and schedules a refresh every five minutes. The view is held in
 * a nullable field set by attachView and cleared by onDestroy. Three Disposable fields track the
 * center load, the current occupancy load and the refresh timer. disposeSubscriptions cancels all
 * three, so a new load, destroy or any error also stops the timer.
 */
package unnamed

import android.content.Context
import android.location.Location
import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MapPresenterImpl internal constructor(
    private val context: Context,
    private val geoDecoder: ReverseGeocoder,
    private val interactor: OccupancyRepository,
    private val errorMapper: ErrorMessageFormatter
) : MapPresenter {

    private var view: ParkingOccupancyView? = null
    private var refreshSubscription: Disposable? = null
    private var occupancySubscription: Disposable? = null
    private var centerSubscription: Disposable? = null

    private fun handleOccupancyResult(
        result: Resource<Map<String, EOSPositionOccupancyDetails>>,
        updateMapAction: (plazas: List<GeoPositionViewModel>,
                          occupancies: Map<String, EOSPositionOccupancyDetails>) -> Unit,
        plazas: List<GeoPositionViewModel>
    ) {
        val occupancies = result.data

        // Drawing needs both a success flag and non-null data; otherwise the result's error is
        // formatted for the view. Loading is hidden either way.
        if (result.isSuccess && occupancies != null)
            updateMapAction.invoke(plazas, occupancies)
        else
            view?.showError(errorMapper.formatError(result.error))

        view?.hideLoading()
    }

    private fun subscribeToOccupancy(
        centerId: String, plazas: List<GeoPositionViewModel>,
        updateMapAction: (List<GeoPositionViewModel>, Map<String, EOSPositionOccupancyDetails>) -> Unit
    ): Disposable {
        return interactor.getPositionOccupancyDetails(centerId)
            .subscribe({ result -> handleOccupancyResult(result, updateMapAction, plazas) }, this::onError)
    }

    private fun refreshOccupancy(centerId: String, plazas: List<GeoPositionViewModel>) {
        // Cancels an occupancy load still running from an earlier tick, so an older response
        // cannot redraw after a newer one starts.
        RxUtils.disposeSafely(occupancySubscription)
        // Does nothing when no view is attached. Inside run, this::refreshPlazas is bound to the
        // attached view.
        view?.run {
            view?.showLoading()
            occupancySubscription = subscribeToOccupancy(centerId, plazas, this::refreshPlazas)
        }
    }

    private fun disposeSubscriptions() {
        RxUtils.disposeSafely(refreshSubscription)
        RxUtils.disposeSafely(occupancySubscription)
        RxUtils.disposeSafely(centerSubscription)
    }

    private fun startRefreshTimer(centerId: String, plazas: List<GeoPositionViewModel>) {
        // interval first emits after five minutes, not immediately, because loadPlazas already did
        // the first load. Each tick then reloads occupancy on the main thread for the plazas list
        // captured here.
        refreshSubscription =
                Observable.interval(5L, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ refreshOccupancy(centerId, plazas) }, this::onError)
    }

    override fun loadPlazas(centerId: String) {
        // Clears earlier center, occupancy and timer subscriptions so switching centers does not
        // keep refreshing the old one.
        disposeSubscriptions()
        view?.run {
            showLoading()

            centerSubscription = interactor.getCenterOccupancies(centerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        val plazas = result.data

                        if (result.isSuccess && plazas != null) {
                            // Start occupancy loading and refresh timer
                            occupancySubscription = subscribeToOccupancy(centerId, plazas, this::showPlazas)
                            // The first draw uses the view's showPlazas, while timer ticks redraw
                            // through refreshPlazas.
                            startRefreshTimer(centerId, plazas)
                        } else {
                            hideLoading()
                            showError(errorMapper.formatError(result.error))
                        }
                    }, this@MapPresenterImpl::onError
                )
        }
    }

    override fun loadAddress(location: Location) {
        val address = geoDecoder.formatAddress(context, location)
        view?.showAddress(address)
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the view is not a ParkingOccupancyView.
        this.view = view as ParkingOccupancyView
    }

    override fun onDestroy() {
        disposeSubscriptions()
        view = null
    }

    /**
     * Any stream error hides loading, shows a generic message and cancels every subscription,
     * including the refresh timer, which only a new loadPlazas call restarts.
     */
    override fun onError(throwable: Throwable?) {
        view?.hideLoading()

        view?.showGenericError()

        disposeSubscriptions()
    }
}
