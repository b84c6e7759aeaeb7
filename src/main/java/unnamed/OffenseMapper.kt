/*
 * Maps an offense payment response to an OffenseRecord, and then maps the record to the
 * detail-screen config. The record stores the cost already formatted and the emission date already
 * unwrapped, so the detail step only looks up strings and builds rows. The detail header shows the
 * reference together with a status label styled by payment state, and the footer shows the
 * formatted amount.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent

private fun OffenseStatus.toStatusLabel(
    stringsManager: LocalizedResources
): StatusLabelComponent.LabelConfig? =
    when (this) {
        OffenseStatus.PAID -> StatusLabelComponent.LabelConfig.Positive(
            stringsManager.getString(R.string.offenses_common_state_paid))

        OffenseStatus.UNPAID -> StatusLabelComponent.LabelConfig.Disabled(
            stringsManager.getString(R.string.offenses_common_state_unpaid))

        OffenseStatus.EXPIRED -> StatusLabelComponent.LabelConfig.Critical(
            stringsManager.getString(R.string.offenses_common_state_expired)
        )

        // An unknown status gives no label, so the header shows none.
        OffenseStatus.UNKNOWN -> null
    }

/**
 * Because vehicle may be null, toVehicleModel must accept a nullable receiver; plateId is passed
 * to it as well.
 */
fun OffensePaymentResponse.toOffenseModel(
    contextName: String?,
    timeZoneId: String?,
    vehicle: VehicleResponse?,
    plateId: String
): OffenseRecord =
    OffenseRecord(
        reference = reference,
        contextName = contextName,
        vehicle = vehicle.toVehicleModel(plateId = plateId),
        emissionDate = emissionDate?.value,
        timeZoneId = timeZoneId,
        costFormatted = cost.formatPrice(),
        status = status,
        paymentMethod = paymentMethod
    )

/**
 * The city and emission rows are null when their values are null, and listOf keeps those null
 * entries in place. The vehicle and payment-method rows are always built.
 */
fun OffenseRecord.toDetailInfo(
    stringsManager: LocalizedResources
): DetailInfoComponent.Config =
    DetailInfoComponent.Config(
        header = DetailInfoHeaderComponent.DefaultConfig(
            title = reference,
            subtitle = null,
            label = status.toStatusLabel(stringsManager)
        ),
        detailRows = listOf(
            contextName?.let { DetailInfoItem.CityItem.CompactCityItem(cityName = it) },
            DetailRowFactory.vehicleRow(vehicle),
            emissionDate?.let {
                // The date is shown in the record's timeZoneId, which may be null.
                DetailRowFactory.dateRow(
                    title = stringsManager.getString(R.string.product_details_emission_label),
                    date = it,
                    timeZone = timeZoneId
                )
            },
            DetailRowFactory.paymentMethodRow(paymentMethod = paymentMethod)
        ),
        footerConfig = ListFooterCompactComponent.SetupConfig.Positive(
            label = stringsManager.getString(R.string.common_amount_cell_title),
            price = costFormatted
        ),
        backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )
