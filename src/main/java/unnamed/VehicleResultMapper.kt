/*
 * Maps a vehicle creation response to an OK result holding its view model, or null data.
 */
package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

object VehicleResultMapper {
	operator fun invoke(result: Resource<VehicleResponse>) = BaseInteractor.mapResult(result) {
		Resource(ResultCode.OK, result.data?.let { VehicleMapper.toViewModel(it) })
	}
}
