package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import android.content.SharedPreferences
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

class VehicleStorage constructor(moshi: Moshi,
                                 private val preferences: SharedPreferences,
                                 private val eventsFacade: EventsFacade) : VehicleStore, BlacklistInfoStore {
    /**
     * Every read decodes the list again from preferences, and a null load result becomes an empty
     * list.
     */
    override var vehicles: List<VehicleResponse>
        get() = loadWithAdapter(preferences, VEHICLES_TAG, vehiclesAdapter,eventsFacade)
                ?: emptyList()
        set(vehicles) = saveWithAdapter(preferences, VEHICLES_TAG, vehicles
                ?: emptyList(), vehiclesAdapter)

    private val vehiclesAdapter: JsonAdapter<List<VehicleResponse>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, VehicleResponse::class.java))

    /**
     * Only the first entry equal to oldVehicle is removed and the update is appended at the end,
     * so order changes. If nothing matches, the list simply grows.
     */
    override fun replaceVehicle(oldVehicle: VehicleResponse, updatedVehicle: VehicleResponse) {
        // Works on a copy and writes the whole list back with a single save.
        val vehicles = vehicles.toMutableList()
        vehicles.remove(oldVehicle)
        vehicles.add(updatedVehicle)
        this.vehicles = vehicles
    }

    override fun addVehicle(vehicle: VehicleResponse) {
        val vehicles = vehicles.toMutableList()
        vehicles.add(vehicle)
        this.vehicles = vehicles
    }

    override fun findVehicleByPlate(plate: String): VehicleResponse? {
        // The plate comparison ignores case, and the first match wins when duplicates exist.
        return vehicles.firstOrNull { item -> item.plate.id.equals(plate, ignoreCase = true) }
    }

    companion object {
        private const val VEHICLES_TAG = "user_vehicles_map"
    }

}
