/*
 * Loads the fares of a parking position for a vehicle, optionally joined with that position's
 * parking passes, and fetches the cost detail of a chosen fare, pushing every outcome to the
 * attached ParkingFaresView. Each request builds an Rx chain from FareRequestFactory and the
 * injected services and subscribes through RxSubscriptions. Fare lists flow through requestFares,
 * then fetchProducts or a direct wrap, then onProductsLoaded. Subscriptions go into the composite
 * that attachView creates, so onDestroy can dispose them all. Before attachView, or after
 * onDestroy, subscriptions are not tracked and view calls do nothing.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class FaresPresenterImpl(
    private val faresProcess: FaresService,
    private val parkingProductsProcess: ParkingProductsRepository,
    private val errorMapper: ErrorMessageFormatter,
    private val stringsManager: LocalizedResources
) : FaresPresenter {
    /**
     * Nullable so that every view call after onDestroy is skipped through the safe call.
     */
    private var view: ParkingFaresView? = null
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // The cast throws a ClassCastException for any BaseScreenView that is not a
        // ParkingFaresView.
        this.view = view as ParkingFaresView
        // A fresh composite on each attach, because a disposed CompositeDisposable cannot take new
        // subscriptions.
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        disposeSafely(disposables)
        disposables = null
        view = null
    }

    override fun requestFareDetail(
        parkingSessionRequest: EOSParkingSessionCreationRequest,
        selectedFare: EOSFareValue?,
        promiseToken: String?,
        currencyCode: String?
    ) {
        val plateRegistration = parkingSessionRequest.plateRegistration
        val positionToken = parkingSessionRequest.positionToken
        // A missing fare, plate or position token ends the request with a generic error before
        // anything is sent.
        if (selectedFare == null || plateRegistration == null || positionToken == null) {
            view?.showGenericError()
            return
        }
        // Disables the confirm action with a calculating label while the detail is in flight. Only
        // the success branch below turns it back on.
        view?.setActionEnabled(
            false,
            stringsManager.getString(R.string.onstreet_durationcost_confirm_button_calculating_state_label)
        )
        val request: EOSFareDetailRequest = FareRequestFactory.createFareRequestForFare(
            selectedFare, plateRegistration, positionToken, promiseToken
        )
        val fetchFareDetail: Observable<Resource<EOSFareDetailResponse>> = faresProcess.getFareDetail(request)
        val disposable: Disposable = RxSubscriptions.subscribe(
            fetchFareDetail,
            { response ->
                val resultModel: EOSFareDetailResponse? = response.data
                if (response.isSuccess && resultModel != null) {
                    view?.showFareDetailLoaded(resultModel)
                    view?.showFareDetail(resultModel)
                    // The charged cost is formatted for the given currency code. The label becomes
                    // the confirm text followed by that amount in parentheses.
                    val formatted = LocaleUtils.currencyFormat(currencyCode).format(resultModel.chargedCost)
                    view?.setActionEnabled(
                        true,
                        "${stringsManager.getString(R.string.common_confirm_button)} ($formatted)"
                    )
                } else {
                    // Service failures come back inside the Resource and are shown as formatted
                    // errors. Thrown exceptions go to onError instead.
                    view?.showError(errorMapper.formatError(response.error))
                }
            }
        ) { throwable ->
            onError(throwable)
        }
        disposables?.add(disposable)
    }

    override fun loadFares(
        geoPosition: GeoPositionViewModel?,
        vehicle: VehicleViewModel?,
        showPasses: Boolean
    ) {
        if (geoPosition == null || vehicle == null) {
            view?.showGenericError()
            return
        }
        // flatMap runs the products request only after the fares request succeeds. A fares failure
        // is turned into a ProductsModel error Resource carrying the same error.
        val loadFares = requestFares(geoPosition, vehicle)
            .flatMap { faresResponse ->
                val baseFares = faresResponse.data
                if (faresResponse.isSuccess && baseFares != null) {
                    if (showPasses) {
                        fetchProducts(baseFares, geoPosition)
                    } else {
                        // Without passes, the fares are wrapped alone so the subscriber always
                        // receives a ProductsModel.
                        Observable.just(Resource(ResultCode.OK, ProductsModel(baseFares)))
                    }
                } else {
                    Observable.just(Resource<ProductsModel>(ResultCode.ERROR, error = faresResponse.error))
                }
            }
        val subscription: Disposable = RxSubscriptions.subscribe(
            loadFares,
            { response ->
                val products = response.data
                if (response.isSuccess && products != null) {
                    onProductsLoaded(products)
                } else {
                    // List failures use showMessage, while fare detail failures use showError.
                    view?.showMessage(errorMapper.formatError(response.error))
                }
            }
        ) { throwable ->
            onError(throwable)
        }
        disposables?.add(subscription)
    }

    private fun requestFares(
        geoPosition: GeoPositionViewModel,
        vehicle: VehicleViewModel
    ): Observable<Resource<EOSFaresDataResponse>> {
        val request = FareRequestFactory.createFaresTableRequest(vehicle, geoPosition)
        // Falls back to an empty currency when the position has no centre data or currency.
        val currencyCode = geoPosition.geoCenterDataViewModel?.currency ?: ""
        return faresProcess.createFaresTable(request, currencyCode)
    }

    private fun fetchProducts(
        eosfaresResponse: EOSFaresDataResponse,
        geoPosition: GeoPositionViewModel
    ): Observable<Resource<ProductsModel>> {
        // Products are requested for this single position within its centre.
        val positionIdAsList = listOf(geoPosition.id)
        val productsObservable = parkingProductsProcess.getProductsForPositions(
            geoPosition.centerId,
            positionIdAsList
        )
        return productsObservable.map { resource ->
            BaseInteractor.mapResult(resource) {
                // Only parking passes are offered next to the fares
                val withoutZones = resource.data?.filter { product ->
                    product.product_type == EOSParkingProductType.PARKING_PASS
                }
                // If the products Resource has no data, the pass list given to ProductsModel is
                // null.
                Resource(ResultCode.OK, ProductsModel(eosfaresResponse, withoutZones))
            }
        }
    }

    private fun onProductsLoaded(products: ProductsModel) {
        // The warning comes from the fares response metadata. A null or blank warning is skipped.
        val warningMessage = products.fares.meta?.warningMessage
        if (!warningMessage.isNullOrBlank()) {
            view?.showWarning(warningMessage)
        }
        view?.showProducts(products)
        // Called on every successful load, after the products have been shown.
        view?.showEmpty()
    }

    /**
     * Any throwable, including null, ends in the same generic error.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}

/**
 * What the parking duration screen (BaseParkingDurationActivity) asks of its presenter
 * ([FaresPresenterImpl]): the fares (and passes) of a position for a vehicle, and the detail of
 * the fare chosen.
 */
interface FaresPresenter : BasePresenterContract {
    /**
     * Null fare details are accepted here, and the implementation answers them with a generic
     * error.
     */
    fun requestFareDetail(
        sessionRequest: EOSParkingSessionCreationRequest,
        selectedFare: EOSFareValue?,
        promiseToken: String?,
        preferredCurrencyCode: String?
    )

    fun loadFares(geoPosition: GeoPositionViewModel?, vehicle: VehicleViewModel?, showPasses: Boolean)
}
