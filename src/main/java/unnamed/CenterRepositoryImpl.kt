/*
 * Supplies a country's centers as Observables from GeoCenterRepository, subscribing upstream on
 * the executor scheduler and delivering results on the main scheduler. fetchRegions reads
 * getGeoCentersForOffenses and drops centers that cannot be paid here. fetchRegionsCached reads
 * getCentersByCountry and passes its result through unfiltered.
 */
package unnamed



import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import io.reactivex.Scheduler
import io.reactivex.Observable
class CenterRepositoryImpl(
    private val geoCentersFacade: GeoCenterRepository,
    mainThread: Scheduler, executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), CountryRegionsRepository {

    override fun fetchRegions(
        country: String
    ): Observable<Resource<List<GeoCenterViewModel>>> {
        return geoCentersFacade.getGeoCentersForOffenses(country)
            .map(AvailableCentersFilter)
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    override fun fetchRegionsCached(
        country: String
    ): Observable<Resource<List<GeoCenterViewModel>>> {
        return geoCentersFacade.getCentersByCountry(country)
            .subscribeOn(executorThread())
            .observeOn(mainThread())
    }

    /**
     * Leaves non-success resources untouched. For a success, it keeps only centers whose
     * offensePaymentType is neither NOT_AVAILABLE nor BY_QRCODE_OR_PLATE.
     */
    private object AvailableCentersFilter :
        (Resource<List<GeoCenterViewModel>>) -> Resource<List<GeoCenterViewModel>> {
        override fun invoke(
            original: Resource<List<GeoCenterViewModel>>
        ): Resource<List<GeoCenterViewModel>> {
            if (!original.isSuccess) return original
            // Null data stays null because the filter runs through the safe call.
            val list = original.data?.filter {
                it.offensePaymentType != OffensePaymentType.NOT_AVAILABLE &&
                it.offensePaymentType != OffensePaymentType.BY_QRCODE_OR_PLATE
            }
            // A new Resource is built with ResultCode.OK, so the result carries only the code and
            // the filtered list.
            return Resource(ResultCode.OK, list)
        }
    }
}
