/*
 * Turns an OffenseRecord into the DetailInfoComponent.Config that its detail screen renders. build
 * picks a status label, assembles the rows and leaves out the null ones. The header gets the
 * reference and the context name, and a positive footer gets the formatted cost. Texts come from
 * the LocalizedResources passed in, so the object keeps no state between calls.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import unnamed.DateTimeFormats.DateTextFormatter

/**
 * Builds the offense detail screen's rows: the reference and status on top, then the emission date
 * in the context's time zone, the vehicle and the payment method, and the cost at the foot.
 */
object OffenseDetailMapper {

    fun build(record: OffenseRecord, stringsManager: LocalizedResources): DetailInfoComponent.Config {
        // Only PAID and EXPIRED get a label, positive and critical; UNPAID and UNKNOWN leave the
        // header without one. The when has no else, so a new status value will not compile until
        // it is placed here.
        val statusLabel = when (record.status) {
            OffenseStatus.PAID ->
                StatusLabelComponent.LabelConfig.Positive(stringsManager.getString(R.string.offenses_common_state_paid))
            OffenseStatus.EXPIRED ->
                StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.offenses_common_state_expired))
            OffenseStatus.UNPAID, OffenseStatus.UNKNOWN -> null
        }
        // listOfNotNull drops the date row when the record has no emission date. The rows are then
        // vehicle and payment method only.
        val items = listOfNotNull(
            record.emissionDate?.let {
                // The date is formatted in the record's time zone id, which may be null.
                DetailInfoItem.DateItem(
                    stringsManager.getString(R.string.offenses_detail_emission_date_label),
                    DateTextFormatter.formatDateInZone(it, record.timeZoneId)
                )
            },
            DetailRowFactory.vehicleItem(record.vehicle, null),
            DetailInfoItem.PaymentMethodItem.StandardPaymentMethodItem(
                record.paymentMethod.id,
                record.paymentMethod.description.orEmpty(),
                record.paymentMethod.type
            )
        )
        return DetailInfoComponent.Config(
            header = DetailInfoHeaderComponent.DefaultConfig(
                title = record.reference,
                subtitle = record.contextName,
                statusLabelConfig = statusLabel
            ),
            items = items,
            footer = ListFooterCompactComponent.SetupConfig.Positive(
                stringsManager.getString(R.string.offenses_detail_footer_cost_label),
                record.costFormatted
            ),
            backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
        )
    }
}
