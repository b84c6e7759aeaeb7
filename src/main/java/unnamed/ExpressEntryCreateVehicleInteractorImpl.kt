package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

import org.koin.core.component.inject

/**
 * [ExpressEntryCreateVehicleInteractor] backed by the injected plate, preferences and country services
 */
internal class ExpressEntryCreateVehicleInteractorImpl : CoroutineContextComponent(), ExpressEntryCreateVehicleInteractor {
    private val paymentService : AccountPlatesSource by inject()
    private val productService : SdkPreferences by inject()
    private val methodService : CustomerMapper by inject()
    /**
     * Falls back to GENERIC when the parking has no plate type or no entry matches it.
     */
    override fun getActiveSession(): PlateType =
        productService.parking.defaultCountryCode.let(::findByKey)
            ?: PlateType.GENERIC

    /**
     * Keys with no match are dropped, and GENERIC is always appended last.
     */
    override fun getSessions(): List<PlateType> =
        methodService.getCountries().map { it.code }.mapNotNull(::findByKey) + PlateType.GENERIC

    // The plate type of a country code, null where the code names none (GENERIC is no country).
    private fun findByKey(code: String) = PlateType.entries.find { it.name == code && it != PlateType.GENERIC }

    override fun requestSession(
        request: VehicleCreateRequest,
        completion: (result: DataResult<Vehicle>) -> Unit
    ): CancellableTask {
        return executeAsync(completion = completion) {
            paymentService.addPlate(request = request)!!.map { response ->
                response.toVehicleModel()
            }
        }
    }
}
