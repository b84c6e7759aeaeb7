/*
 * Maps API price and payment method models into display models, formatting each amount as currency
 * text using the price's own currency.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType

/**
 * The format comes from LocaleUtils.currencyFormat for this price's currency, so prices in
 * different currencies are formatted differently.
 */
fun Price.formatPrice(): String {
    val numberFormat = LocaleUtils.currencyFormat(currency)
    return numberFormat.format(amount)
}

/**
 * Converts EOS type of payment method to the internal SDK model.
 *
 * @return internal payment method type.
 */
fun EOSPaymentMethodType.toPaymentMethodType(): PaymentMethod.Type = when (this) {
    // Four EOS types map one to one; every other value falls to UNKNOWN.
    EOSPaymentMethodType.CREDIT_CARD -> PaymentMethod.Type.CREDIT_CARD
    EOSPaymentMethodType.BIP_DRIVE -> PaymentMethod.Type.BIP_DRIVE
    EOSPaymentMethodType.PAYPAL -> PaymentMethod.Type.PAYPAL
    EOSPaymentMethodType.APPLE_PAY -> PaymentMethod.Type.APPLE_PAY
    else -> PaymentMethod.Type.UNKNOWN
}

fun PaymentMethod.toPaymentMethodModel(): PaymentMethodViewModel {
    return PaymentMethodViewModel(
        id = id,
        documentId = documentId,
        description = description,
        type =type
    )
}

/**
 * Each parcel's cost is formatted the same way as the total, so parcel and total strings share one
 * currency format.
 */
fun PriceDescription.toPriceDescriptionModel():PriceDescriptionVSO {
    return PriceDescriptionVSO(
        costFormatted = cost.formatPrice(),
        description = description,
        parcels = parcels.map { cost -> CostDescription(description=cost.description,cost=cost.cost.formatPrice()) }
    )
}
