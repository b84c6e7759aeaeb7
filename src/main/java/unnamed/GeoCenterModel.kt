package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType

/**
 * A row of the offenses city search. A GeoCenter row opens the lookup flow of its payment type.
 */
sealed class GeoCenterModel {

    /**
     * managedId travels in comment; type is the offense payment type.
     */
    data class GeoCenter(
        val id: String,
        val name: String,
        val comment: String,
        val offensePaymentType: OffensePaymentType,
    ) : GeoCenterModel() {
        val type: OffensePaymentType get() = offensePaymentType
    }
}
