package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
class CenterRepositoryImpl(
    private val geoCentersFacade: GeoCenterRepository,
    mainThread: Scheduler, executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), CountryRegionsRepository {

    override fun fetchRegions(
        country: String
    ): Observable<Resource<List<VehicleRecord>?>> {
        // Fetches and filters on the executor, delivering results on the main scheduler.
        return geoCentersFacade.getGeoCentersForCountry(country)
            .map(AvailableCentersFilter)
            .subscribeOn(executorScheduler())
            .observeOn(mainScheduler())
    }

    /**
     * Same scheduling as fetchRegions, but without the payment-type filter.
     */
    override fun fetchRegionsCached(
        country: String
    ): Observable<Resource<List<VehicleRecord>?>> {
        return geoCentersFacade.getCentersByCountry(country)
            .subscribeOn(executorScheduler())
            .observeOn(mainScheduler())
    }

    private object AvailableCentersFilter :
        (Resource<List<VehicleRecord>?>) -> Resource<List<VehicleRecord>?> {
        override fun invoke(
            original: Resource<List<VehicleRecord>?>
        ): Resource<List<VehicleRecord>?> {
            // Failed results pass through unchanged.
            if (!original.isSuccess()) return original
            val list = original.data?.filter {
                it.offensePaymentType != PaymentType.NOT_AVAILABLE &&
                it.offensePaymentType != PaymentType.BY_QRCODE_OR_PLATE
            }
            // A success is rebuilt as OK; null data stays null.
            return Resource(ResultCode.OK, list)
        }
    }
}
