package unnamed

import com.solvezo.empark.common.components.StatusLabelComponent
import java.io.Serializable

/**
 * An on-street pass as its detail screen shows it (toActiveProductUi builds it); the dates and the
 * cost are display strings.
 */
data class OnStreetPassDetailViewModel(
    val token: String,
    val description: String,
    val status: StatusLabelComponent.LabelConfig,
    val startDate: String,
    val endDate: String,
    val areaName: String,
    val selectedVehicle: VehicleViewModel,
    val accountBalance: String
) : Serializable
