/*
 * Drives a parking pass or session purchase screen. It loads a default center and vehicle from
 * stored preferences, checks a center's terms, and fetches cost quotes from the fares or passes
 * repository. attachView must come first, since it sets the view and creates the
 * CompositeDisposable that subscriptions are added to. onDestroy clears both, after which results
 * reach no view. Asynchronous results come back through private handlers that call the
 * ParkingPassView, with failures shown through the error mapper or as a generic error.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration

internal class ParkingPassPresenter(private val sharedPreferences: PreferenceStores,
                                    private val geoCentersFacade: GeoCenterRepository,
                                    private val parkingPassesProcess: ParkingPassRepository,
                                    private val parkingFaresProcess: FaresService,
                                    private val confirmationInteractor: TermsContextRepository,
                                    private val errorMapper: ErrorMessageFormatter) : ParkingPassContract {
    private var view: ParkingPassView? = null
    private var disposables: CompositeDisposable? = null

    /**
     * Returns the first stored vehicle only when its plate id equals that of the vehicle in the
     * last parking data, else null. For example, stored plates [A, B] give A when A was last
     * parked, and null when B was. With an empty store, the second branch reads the list again and
     * returns null unless a vehicle has appeared in between.
     */
    private fun findMatchingVehicle(): VehicleViewModel? {
        val firstVehicle = sharedPreferences.vehicleStore.getVehicles().firstOrNull()

        return if (null != firstVehicle) {
            val lastParkingDataModel = sharedPreferences.lastParkingDataStore.lastParkingData

            val lastVehicle = lastParkingDataModel?.vehicle

            if (lastVehicle?.plate?.id == firstVehicle.plate.id) {
                VehicleMapper.toViewModel(firstVehicle)
            } else {
                null
            }
        } else {
            VehicleMapper.toViewModel(
                    sharedPreferences.vehicleStore.getVehicles().firstOrNull() ?: return null)
        }
    }

    /**
     * Success with text asks the view to show those terms. Success with null data means nothing is
     * left to accept, so the quote is accepted at once. Any failure is formatted and shown.
     */
    private fun handleCheckForTermsToAcceptResult(terms: Resource<out String?>) {
        if (terms.isSuccess) {
            val termsContext = terms.data
            if (termsContext != null)
                view?.showTerms(termsContext)
            else
                view?.onQuoteAccepted()
        } else {
            view?.showError(errorMapper.formatError(terms.error))
        }
    }

    /**
     * The success flag is not read, so onDefaultsLoaded is called for every outcome, with whatever
     * center data the resource holds plus the matching vehicle.
     */
    private fun handleGetGeoCenterById(ownerRecord: Resource<out GeoCenterViewModel?>) {
        val center = ownerRecord.data
        val vehicle = findMatchingVehicle()
        view?.onDefaultsLoaded(center, vehicle)
    }

    private fun handleGetParkingSessionCostDetailsResult(response: Resource<out EOSFareDetailResponse?>) {
        // A failure and a success without data both take the error branch; the non-null assertions
        // below rely on the data check in this condition.
        if (response.isSuccess && response.data != null) {
            val costDetails = response.data!!.costDetails.toFareCostDetails()
            view?.showTransactionDetails(costDetails, response.data!!.chargedCost.toString())
        } else {
            view?.showError(errorMapper.formatError(response.error))
        }
    }

    override fun requestSessionQuote(vehicle: VehicleViewModel?,
                                   selectedFare: EOSFareValue,
                                   geoPosition: GeoPositionViewModel?,
                                   geoCenter: GeoCenterViewModel,
                                   farePromiseToken: String?) {
        // A missing vehicle or position ends the request with a generic error before anything is
        // built.
        if (null == vehicle || null == geoPosition) {
            view?.showGenericError()
            return
        }

        // Without a fare promise token no fare detail is fetched, and control falls through to the
        // generic error below.
        if (null != farePromiseToken) {
            val fareDetailRequest = FareRequestFactory.createFareRequestForFare(selectedFare, EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle)), geoPosition.id, farePromiseToken)
            val subscription = parkingFaresProcess.getFareDetail(fareDetailRequest).subscribe(
                    { response -> handleGetParkingSessionCostDetailsResult(response) },
                    { throwable -> onError(throwable) })
            // While no view is attached, disposables is null and the subscription is not kept.
            disposables?.add(subscription)
            // Returning here skips the generic error whenever subscribe has produced a
            // subscription.
            if (null != subscription) return
        }

        view?.showGenericError()
    }

    override fun requestPassQuote(vehicle: VehicleViewModel?,
                              passToken: String?,
                              paymentToken: String?) {
        // If the vehicle or pass token is missing, the method returns without telling the view.
        if (null != vehicle && null != passToken) {
            val vehicleRegistrations = ArrayList<EOSPlateRegistration>()
            vehicleRegistrations.add(EOSPlateRegistration(VehicleMapper.toVehicleModel(vehicle)))

            // The request carries a single plate registration, the current date, null for the next
            // two arguments and the payment token, which may itself be null.
            val passPurchaseRequest = EOSPassPurchaseRequest(passToken,
                    vehicleRegistrations,
                    EOSDateObject.fromDate(DateProvider.currentDate()),
                    null,
                    null,
                    paymentToken)

            disposables?.add(parkingPassesProcess.getParkingPassCostDetails(passPurchaseRequest).subscribe(
                    { rawPurchaseCostDetailsResult ->
                        if (rawPurchaseCostDetailsResult.isSuccess && rawPurchaseCostDetailsResult.data != null) {
                            val transactionDetails = rawPurchaseCostDetailsResult.data!!.costDetails.toFareCostDetails()

                            view?.showTransactionDetails(transactionDetails, rawPurchaseCostDetailsResult.data!!.totalChargedCost)
                        } else {
                            view?.showError(errorMapper.formatError(rawPurchaseCostDetailsResult.error))
                        }
                    },
                    { throwable ->
                        onError(throwable)
                    }
            ))
        }
    }

    override fun isVehicleAllowed(selectedVehicle: VehicleViewModel): Boolean {
        // A vehicle counts as allowed only if the store finds one with the same plate id.
        return sharedPreferences.vehicleStore.findVehicleByPlate(selectedVehicle.plate.id) != null
    }

    override fun loadDefaults() {
        val lastParkingDataModel = sharedPreferences.lastParkingDataStore.lastParkingData
        val contextToken = lastParkingDataModel?.contextToken
        // The center is looked up only when the last parking data has a context token; a failed
        // lookup becomes an error resource, so the view still gets onDefaultsLoaded.
        val center = if (contextToken != null)
                        geoCentersFacade.getCenterById(contextToken).subscribe(
                                { ownerRecord -> handleGetGeoCenterById(ownerRecord) },
                                { handleGetGeoCenterById(Resource(ResultCode.ERROR)) })
                     else
                         null

        // With no token there is no subscription, so the defaults are reported at once with an
        // error resource.
        if (null == center)
            handleGetGeoCenterById(Resource(ResultCode.ERROR))
        else
            disposables?.add(center)
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws if the view is not a ParkingPassView; each attach starts a fresh
        // CompositeDisposable.
        this.view = view as ParkingPassView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        // Dropping the view makes later safe calls on it do nothing; pending subscriptions are
        // then disposed.
        view = null
        RxUtils.disposeAll(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun checkTerms(geoCenter: GeoCenterViewModel) {
        val termTokens = geoCenter.metadata?.getRequirements()

        // Null or empty requirements leave nothing to accept, so the view proceeds at once.
        // Otherwise the terms load through subscribeSafely, which is skipped while disposables is
        // null.
        if (!termTokens.isNullOrEmpty())
            disposables?.let { it.subscribeSafely(
                                            confirmationInteractor.loadTerms(termTokens),
                                            { terms -> handleCheckForTermsToAcceptResult(terms) },
                                            { throwable -> onError(throwable) }) }
        else
            view?.onQuoteAccepted()
    }
}

/**
 * The parking setup list screen as its presenter ([ParkingPassContract]) drives it: the defaults
 * it starts from, the terms to accept, the cost of the quote and the go-ahead once nothing is left
 * to accept.
 */
interface ParkingPassView : BaseScreenView {
    fun onDefaultsLoaded(context: GeoCenterViewModel?, vehicle: VehicleViewModel?)

    fun showTerms(token: String)

    fun showTransactionDetails(details: List<ParkingTransactionDetailModel>, totalString: String?)

    fun onQuoteAccepted()
}

/**
 * What the parking setup list screen asks of its presenter ([ParkingPassPresenter]).
 */
interface ParkingPassContract : BasePresenterContract {
    fun checkTerms(geoCenter: GeoCenterViewModel)

    fun loadDefaults()

    fun isVehicleAllowed(selectedVehicle: VehicleViewModel): Boolean

    fun requestSessionQuote(
        vehicle: VehicleViewModel?,
        selectedFare: EOSFareValue,
        geoPosition: GeoPositionViewModel?,
        geoCenter: GeoCenterViewModel,
        farePromiseToken: String?
    )

    fun requestPassQuote(vehicle: VehicleViewModel?, passToken: String?, paymentToken: String?)
}
