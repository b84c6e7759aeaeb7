/*
 * Both functions read the same ExpressEntryDetail: toDetailInfo copies the ids, allowed payment
 * method types, selected method and end date picker info that the presenter later resends in
 * update requests, while toDetailConfiguration builds the banner, header, payment method cell and
 * end date section configs with strings from LocalizedResources.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent

/**
 * Maps an express entry detail to what the detail screen keeps (its info) and shows (its
 * configuration).
 */
object ExpressEntryDetailMapper {
    fun toDetailInfo(detail: ExpressEntryDetail) = ExpressEntryDetailInfo(
        id = detail.id,
        plateId = detail.plateId,
        allowedPaymentMethodTypes = detail.paymentMethodSelection.allowedTypes,
        paymentMethod = detail.paymentMethodSelection.selectedPaymentMethod,
        endDatePickerInfo = detail.endDateSelection
    )

    /**
     * A payment method error shows as a negative banner; the end-date section shows only while the
     * end date can be changed.
     */
    fun toDetailConfiguration(detail: ExpressEntryDetail, stringsManager: LocalizedResources) = ExpressEntryDetailConfiguration(
        bannerConfig = detail.errorType?.let { error ->
            val message = when (error) {
                // The when is used as a value with no else branch, so it must cover every
                // PaymentMethodErrorType; a new entry has to get a string here.
                PaymentMethodErrorType.PAYMENT_METHOD_MISSING -> R.string.express_entry_detail_payment_method_missing_label
                PaymentMethodErrorType.PAYMENT_METHOD_INVALID -> R.string.express_entry_detail_payment_method_invalid_label
            }
            BannerComponent.SetupConfig(BannerComponent.Severity.NEGATIVE, stringsManager.getString(message))
        },
        headerConfig = DetailInfoHeaderComponent.DefaultConfig(
            title = detail.plateId,
            statusLabelConfig = detail.status.statusLabelFor(stringsManager)
        ),
        paymentMethodConfig = detail.paymentMethodSelection.selectedPaymentMethod
            .paymentMethodCell(stringsManager, HorizontalDividerComponent.MarginStyle.NONE),
        endDateConfig = detail.isEndDateUpdatable ifOrNull {
            // The section is built from the current end date, which is null when none is set.
            ExpressEntryDateItems.createEndDateSection(detail.endDateSelection.getEndDateTime(), stringsManager = stringsManager)
        }
    )
}
