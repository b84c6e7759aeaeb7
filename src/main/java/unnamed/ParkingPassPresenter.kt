package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration

internal class ParkingPassPresenter(private val sharedPreferences: ScreenComponents,
                                    private val geoCentersFacade: GeoCenterRepository,
                                    private val parkingPassesProcess: ParkingPassRepository,
                                    private val parkingFaresProcess: FaresService,
                                    private val confirmationInteractor: TermsContextRepository,
                                    private val errorMapper: ErrorMessageFormatter) : ParkingPassContract {
    /**
     * Both are set in attachView and cleared in onDestroy; every use goes through a safe call, so
     * view updates outside that window are dropped.
     */
    private var view: ParkingPassView? = null
    private var disposables: CompositeDisposable? = null

    /**
     * With a first vehicle, it is returned only when its plate id matches the vehicle in the last
     * parking data, else null. With no vehicles the list is read again and null is returned if it
     * is still empty.
     */
    private fun findMatchingVehicle(): VehicleViewModel? {
        val firstVehicle = sharedPreferences.vehicleMapController.r().firstOrNull()

        return if (null != firstVehicle) {
            val lastParkingDataModel = sharedPreferences.dataStorageManager.f()

            val lastVehicle = lastParkingDataModel?.vehicle

            if (lastVehicle?.plate?.id == firstVehicle.plate.id) {
                VehicleMapper.d(firstVehicle)
            } else {
                null
            }
        } else {
            VehicleMapper.d(
                    sharedPreferences.vehicleMapController.r().firstOrNull() ?: return null)
        }
    }

    /**
     * Success with a context shows it, success without one shows the no-terms state, and any
     * failure shows the formatted error.
     */
    private fun handleCheckForTermsToAcceptResult(terms: Resource<String?>) {
        if (terms.e()) {
            val termsContext = terms.a()
            if (termsContext != null)
                view?.showContext(termsContext)
            else
                view?.showNoTerms()
        } else {
            view?.showError(errorMapper.formatError(terms.b()))
        }
    }

    /**
     * The view is shown whatever the state of the resource, together with the matching vehicle or
     * null.
     */
    private fun handleGetGeoCenterById(ownerRecord: Resource<GeoCenterViewModel?>) {
        val center = ownerRecord.c()
        val vehicle = findMatchingVehicle()
        view?.showGeoCenter(center, vehicle)
    }

    private fun handleGetParkingSessionCostDetailsResult(response: Resource<EOSFareDetailResponse?>) {
        // Needs both a successful result and a non-null body; otherwise the resource's error is
        // formatted and shown.
        if (response.e() && response.a() != null) {
            val costDetails = CostDetailsMapper2.a(response.a()!!.getCostDetails())
            view?.showCostDetails(costDetails, response.a()!!.getChargedCost().toString())
        } else {
            view?.showError(errorMapper.formatError(response.b()))
        }
    }

    override fun requestFareDetail(vehicle: VehicleViewModel?,
                                   selectedFare: EOSFareValue,
                                   geoPosition: GeoPositionViewModel?,
                                   geoCenter: GeoCenterViewModel,
                                   farePromiseToken: String?) {
        // A missing vehicle or position ends with a generic error and no request.
        if (null == vehicle || null == geoPosition) {
            view?.showGenericError()
            return
        }

        // Without a fare promise token no request is made. After subscribing, the method returns
        // only when a subscription object came back; otherwise it falls through to the generic
        // error.
        if (null != farePromiseToken) {
            val fareDetailRequest = FareRequestFactory.createFareRequestForFare(selectedFare, VehicleMapper.a(vehicle), geoPosition.getCenterManagedId(), farePromiseToken)
            val subscription = RxSubscriptions.g(parkingFaresProcess.getFareDetail(fareDetailRequest),
                    { response -> handleGetParkingSessionCostDetailsResult(response) },
                    { throwable -> onError(throwable) })
            disposables?.add(subscription)
            if (null != subscription) return
        }

        view?.showGenericError()
    }

    override fun purchasePass(vehicle: VehicleViewModel?,
                              passToken: String?,
                              paymentToken: String?) {
        // Nothing happens when the vehicle or pass token is missing; paymentToken may be null and
        // is passed on as is.
        if (null != vehicle && null != passToken) {
            // The request carries a single plate registration for the chosen vehicle.
            val vehicleRegistrations = ArrayList<EOSPlateRegistration>()
            vehicleRegistrations.add(EOSPlateRegistration(VehicleMapper.b(vehicle)))

            val passPurchaseRequest = EOSPassPurchaseRequest(passToken,
                    vehicleRegistrations,
                    EOSDateObject.fromDate(DateProvider.c()),
                    null,
                    null,
                    paymentToken)

            disposables?.add(RxSubscriptions.g(parkingPassesProcess.getParkingPassCostDetails(passPurchaseRequest),
                    { rawPurchaseCostDetailsResult ->
                        if (rawPurchaseCostDetailsResult.e() && rawPurchaseCostDetailsResult.a() != null) {
                            val transactionDetails = CostDetailsMapper2.a(rawPurchaseCostDetailsResult.a()!!.getCostDetails())

                            view?.showCostDetails(transactionDetails, rawPurchaseCostDetailsResult.a()!!.getTotalChargedCost())
                        } else {
                            view?.showError(errorMapper.formatError(rawPurchaseCostDetailsResult.b()))
                        }
                    },
                    { throwable ->
                        onError(throwable)
                    }
            ))
        }
    }

    override fun isVehicleRegistered(selectedVehicle: VehicleViewModel): Boolean {
        return sharedPreferences.vehicleMapController.v(selectedVehicle.getPlate().getId()) != null
    }

    /**
     * Without a stored context token, or when no subscription object is returned, the error path
     * runs at once, so showGeoCenter is still called. Stream errors also arrive as an ERROR
     * resource.
     */
    override fun loadGeoCenterFromContext() {
        val lastParkingDataModel = sharedPreferences.dataStorageManager.f()
        val contextToken = lastParkingDataModel?.contextToken
        val center = if (contextToken != null)
                        RxSubscriptions.g(geoCentersFacade.getCenterById(contextToken),
                                { ownerRecord -> handleGetGeoCenterById(ownerRecord) },
                                { handleGetGeoCenterById(Resource(ResultCode.ERROR)) })
                     else
                         null

        if (null == center)
            handleGetGeoCenterById(Resource(ResultCode.ERROR))
    }

    /**
     * A view that is not a ParkingPassView fails the cast with ClassCastException. Each attach
     * starts a new CompositeDisposable.
     */
    override fun attachView(view: BaseView2) {
        this.view = view as ParkingPassView
        disposables = CompositeDisposable()
    }

    /**
     * After this, later callbacks find no view, and new subscriptions are not added to any
     * container.
     */
    override fun onDestroy() {
        view = null
        RxUtils.o(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    /**
     * Terms load only for a non-empty token list and only while disposables exists; a null or
     * empty list shows the no-terms state.
     */
    override fun checkTermsForGeoCenter(geoCenter: GeoCenterViewModel) {
        val termTokens = EntityHelper.a(geoCenter)

        if (!termTokens.isNullOrEmpty())
            disposables?.let { RxUtils.p(it,
                                            confirmationInteractor.loadTerms(termTokens),
                                            { terms -> handleCheckForTermsToAcceptResult(terms) },
                                            { throwable -> onError(throwable) }) }
        else
            view?.showNoTerms()
    }
}
