/*
 * Looks up offenses for a request, then loads the geographic centers they belong to. It turns each
 * offense into a list item carrying its center's name and time zone and the vehicle found for its
 * plate. The chain runs on the executor scheduler and delivers on the main scheduler. An analytics
 * action event is sent either as a failure with no ids when the offense lookup fails, or as a
 * success with the built items' ids.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse
import io.reactivex.Observable
import io.reactivex.Scheduler

class OffenseExploreUseCaseImpl(
  private val offensesProcess: OffensesProcess,
  private val geoCentersFacade: GeoCenterRepository,
  private val vehiclesProcess: VehiclesProcess,
  private val eventsFacade: EventsFacade,
  private val stringsManager: LocalizedResources,
  mainThread: Scheduler,
  executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), OffenseExploreUseCase {

  override fun explore(offenseExploreRequest: OffenseExploreRequest): Observable<Resource<List<OffenseItem>>> {
    // Set by the first step and read again when building the offense items
    lateinit var offensesExploreResult: Resource<List<OffensePaymentSimulationResponse>>
    return offensesProcess.explore(offenseExploreRequest)
        .flatMap { result ->
          offensesExploreResult = result
          if (result.isSuccess) {
            fetchGeoCenters(offensesExploreResult)
          } else {
            sendExploreEvent(offenseExploreRequest, emptyList(), false)
            Observable.just(Resource(ResultCode.ERROR))
          }
        }
        .map { geoResult ->
          mapResult(offensesExploreResult) {
            // A missing center list becomes empty, and then building items throws on the first
            // offense, if there is one, because nothing can match it.
            val municipalContexts = geoResult.data ?: emptyList()
            val offenses = buildOffenseItems(offensesExploreResult, municipalContexts)
            // The success event is sent only after every item is built, so a missing center means
            // no event is sent here.
            sendExploreEvent(offenseExploreRequest, offenses, true)
            Resource(ResultCode.OK, offenses)
          }
        }
        .subscribeOn(executorThread())
        .observeOn(mainThread())
  }

  private fun fetchGeoCenters(
      offensesExploreResult: Resource<List<OffensePaymentSimulationResponse>>
  ): Observable<Resource<List<GeoCenterViewModel>>> {
    return if (offensesExploreResult.isSuccess) {
      // Ids are taken in offense order with duplicates kept, so offenses in centers A, A and B
      // request [A, A, B].
      val centerManagedIds = offensesExploreResult.data
          ?.map { offense -> offense.centerManagedId }
          ?: emptyList()
      geoCentersFacade.getCentersByManagedIds(centerManagedIds)
    } else {
      Observable.just(Resource(ResultCode.ERROR))
    }
  }

  private fun sendExploreEvent(
      request: OffenseExploreRequest,
      offenses: List<OffenseItem>,
      success: Boolean
  ) {
    val offenseIds = offenses.map { it.offensePaymentSimulation.id }
    eventsFacade.dispatchActionEvent(
        GetOffensesAction(
            request.centerManagedId,
            request.plate?.id,
            request.reference,
            offenseIds
        ),
        success
    )
  }

  private fun buildOffenseItems(
      offensesExploreResult: Resource<List<OffensePaymentSimulationResponse>>,
      municipalContexts: List<GeoCenterViewModel>
  ): List<OffenseItem> {
    return offensesExploreResult.data?.map { offenseExploreResponse ->
      val context = municipalContexts.firstOrNull { it.managedId == offenseExploreResponse.centerManagedId }
        ?: throw eventsFacade.newMunicipalContextException(offenseExploreResponse.centerManagedId)
      val vehicle = vehiclesProcess.findVehicleByPlate(offenseExploreResponse.plate.id)
      offenseExploreResponse.toOffenseListItem(
          stringsManager,
          context.name,
          context.timeZone,
          vehicle,
          offenseExploreResponse.plate.id
      )
    } ?: emptyList()
  }
}
