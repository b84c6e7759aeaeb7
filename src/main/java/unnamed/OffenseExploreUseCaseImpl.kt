package unnamed

import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse

class OffenseExploreUseCaseImpl(
  private val offensesProcess: OffensesProcess,
  private val geoCentersFacade: GeoCentersFacade,
  private val vehiclesProcess: VehiclesProcess,
  private val eventsFacade: EventsFacade,
  private val stringsManager: StringsManager,
  mainThread: fV1,
  executorThread: fV1
) : BasePresenter(mainThread, executorThread), OffenseExploreUseCase {

  override fun explore(offenseExploreRequest: OffenseExploreRequest): q22<Resource<List<OffenseItem>>> {
    // Set by the first step and read again when building the offense items
    lateinit var offensesExploreResult: Resource<List<OffensePaymentSimulationResponse>>
    return offensesProcess.explore(offenseExploreRequest)
        .j { result ->
          offensesExploreResult = result
          if (result.isSuccess) {
            fetchGeoCenters(offensesExploreResult)
          } else {
            // The event still goes out on failure, with no offense ids and success false.
            sendExploreEvent(offenseExploreRequest, emptyList(), false)
            q22.l(Resource(ResultCode.ERROR))
          }
        }
        .m { geoResult ->
          chain(offensesExploreResult) {
            // Null geo data counts as no contexts, so any offense then hits the missing-context
            // exception below.
            val municipalContexts = geoResult.data ?: emptyList()
            val offenses = buildOffenseItems(offensesExploreResult, municipalContexts)
            // The success event is sent only once every item is built, so a build failure
            // dispatches none.
            sendExploreEvent(offenseExploreRequest, offenses, true)
            Resource(ResultCode.OK, offenses)
          }
        }
        .u(executorThread())
        .n(mainThread())
  }

  private fun fetchGeoCenters(
      offensesExploreResult: Resource<List<OffensePaymentSimulationResponse>>
  ): q22<Resource<List<GeoCenterViewModel>>> {
    return if (offensesExploreResult.isSuccess) {
      // Ids follow offense order and repeat when offenses share a center. Null data requests an
      // empty list.
      val centerManagedIds = offensesExploreResult.data
          ?.map { offense -> offense.centerManagedId }
          ?: emptyList()
      geoCentersFacade.getCentersByManagedIds(centerManagedIds)
    } else {
      q22.l(Resource(ResultCode.ERROR))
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
        ?: throw newMunicipalContextException(eventsFacade, offenseExploreResponse.centerManagedId)
      val vehicle = vehiclesProcess.findVehicle(offenseExploreResponse.plate.id)
      offenseExploreResponse.toOffenseListItem(
          stringsManager,
          context.name,
          context.details,
          vehicle,
          offenseExploreResponse.plate.id
      )
    } ?: emptyList()
  }
}
