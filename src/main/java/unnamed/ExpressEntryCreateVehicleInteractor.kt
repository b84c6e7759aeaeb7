/*
 * Exposes one PlateType, a PlateType list, and a cancellable vehicle-create request whose
 * DataResult arrives through a callback.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

interface ExpressEntryCreateVehicleInteractor {

    fun getActiveSession(): PlateType

    fun getSessions(): List<PlateType>

    fun requestSession(
            request: VehicleCreateRequest,
            completion: (DataResult<Vehicle>) -> Unit
    ): Cancellable
}
