package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * An energy meter reading as the map shows it.
 */
data class EnergyMeterReading(
    val id: String,
    val date: String,
    val meterType: String,
    val value: Float?,
    val coordinates: LatLng
)
