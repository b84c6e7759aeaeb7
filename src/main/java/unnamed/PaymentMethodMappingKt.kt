/*
 * Maps payment method data between the list item model and the domain model, and builds the detail
 * screen's view model. toDetailViewModel combines the method's id and type with a status banner
 * chosen from its label and a detail card built by toDetailConfig. toPaymentMethodModel and
 * toPaymentMethodGroupItem convert the payment method in each direction and copy the label and the
 * removable and selectable flags unchanged.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent

/**
 * Only BLACKLISTED and EXPIRED, with negative severity, and EXPIRING, with warning severity,
 * produce a banner, each without a right control. Every other status returns null, so no banner is
 * set.
 */
private fun PaymentMethodStatus.toStatusBanner(stringsManager: LocalizedResources): BannerComponent.SetupConfig? {
    return when (this) {
        PaymentMethodStatus.BLACKLISTED -> {
            BannerComponent.SetupConfig(
                config = BannerComponent.Severity.NEGATIVE,
                text = stringsManager.getString(R.string.paymentmethod_detail_blacklisted_banner_message),
                showRightControl = false,
            )
        }
        PaymentMethodStatus.EXPIRED -> {
            BannerComponent.SetupConfig(
                config = BannerComponent.Severity.NEGATIVE,
                text = stringsManager.getString(R.string.paymentmethod_detail_expired_banner_message),
                showRightControl = false,
            )
        }
        PaymentMethodStatus.EXPIRING -> {
            BannerComponent.SetupConfig(
                config = BannerComponent.Severity.WARNING,
                text = stringsManager.getString(R.string.paymentmethod_detail_expiring_banner_message),
                showRightControl = false,
            )
        }
        else -> null
    }
}

fun PaymentMethodGroupItemVSO.toDetailViewModel(stringsManager: LocalizedResources): PaymentMethodDetailViewModel {
    return PaymentMethodDetailViewModel(
        id = this.paymentMethod.id,
        type = this.paymentMethod.type,
        bannerConfig = this.label.toStatusBanner(stringsManager),
        detailConfig = this.toDetailConfig(stringsManager)
    )
}


private fun PaymentMethodGroupItemVSO.toDetailConfig(
    stringsManager: LocalizedResources
): DetailInfoComponent.Config {
    // The title falls back to an empty string when the type has no label resource. The card always
    // holds exactly one item: a standard item when the method has a description, otherwise a
    // compact one without it.
    return DetailInfoComponent.Config(
        header = DetailInfoHeaderComponent.DefaultConfig(
            title = PaymentMethodLabels.getPaymentMethodLabelRes(this.paymentMethod.type.toPaymentMethodType())
                ?.let { stringsManager.getString(it) }.orEmpty(),
            statusLabelConfig = label.toStatusLabel(stringsManager = stringsManager, true)
        ),
        items = listOf(
            paymentMethod.description?.let { description ->
                DetailInfoItem.PaymentMethodItem.StandardPaymentMethodItem(
                    documentId = paymentMethod.documentId,
                    description = description,
                    type = paymentMethod.type.toPaymentMethodType(),
                )
            } ?: DetailInfoItem.PaymentMethodItem.CompactPaymentMethodItem(
                documentId = paymentMethod.documentId,
                type = paymentMethod.type.toPaymentMethodType(),
            )
        ),
        backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    )
}

/**
 * Copies the label and the removable and selectable flags as they are; only the payment method
 * itself is converted.
 */
fun PaymentMethodGroupItemVSO.toPaymentMethodModel(): PaymentMethodModel {
    return PaymentMethodModel(
        paymentMethod = this.paymentMethod.toModelPaymentMethod(),
        label = this.label,
        isRemovable = this.isRemovable,
        isSelectable = this.isSelectable,
    )
}

/**
 * Reverse of toPaymentMethodModel, converting the payment method back to its item form.
 */
fun PaymentMethodModel.toPaymentMethodGroupItem(): PaymentMethodGroupItemVSO {
    return PaymentMethodGroupItemVSO(
        paymentMethod = this.paymentMethod.toItemPaymentMethod(),
        label = this.label,
        isRemovable = this.isRemovable,
        isSelectable = this.isSelectable,
    )
}
