/*
 * Maps payment methods and their types between the local unnamed model and the imported API model
 * in both directions. Local to API goes through toPaymentMethod, while API or view model to local
 * goes through toModelType. Both type mappers are whens over the same six named cases with no else
 * branch, so a new case in either type needs a matching branch in them.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

fun unnamed.PaymentMethod.toPaymentMethod(): PaymentMethod = PaymentMethod(
    id = id,
    documentId = documentId,
    description = description,
    type = type.toPaymentMethodType(),
)

/**
 * One-to-one by name; the branch order differs from toModelType but has no effect.
 */
fun PaymentMethodType.toPaymentMethodType(): PaymentMethod.Type = when (this) {
    PaymentMethodType.CREDIT_CARD -> PaymentMethod.Type.CREDIT_CARD
    PaymentMethodType.PAYPAL -> PaymentMethod.Type.PAYPAL
    PaymentMethodType.BIP_DRIVE -> PaymentMethod.Type.BIP_DRIVE
    PaymentMethodType.BUSINESS -> PaymentMethod.Type.BUSINESS
    PaymentMethodType.APPLE_PAY -> PaymentMethod.Type.APPLE_PAY
    PaymentMethodType.UNKNOWN -> PaymentMethod.Type.UNKNOWN
}

/**
 * Keeps list order and size; an empty list gives an empty list.
 */
fun List<PaymentMethodType>.toPaymentMethodTypes(): List<PaymentMethod.Type> {
    return map(PaymentMethodType::toPaymentMethodType)
}

fun PaymentMethod.Type.toModelType(): PaymentMethodType = when (this) {
    PaymentMethod.Type.CREDIT_CARD -> PaymentMethodType.CREDIT_CARD
    PaymentMethod.Type.BIP_DRIVE -> PaymentMethodType.BIP_DRIVE
    PaymentMethod.Type.PAYPAL -> PaymentMethodType.PAYPAL
    PaymentMethod.Type.APPLE_PAY -> PaymentMethodType.APPLE_PAY
    PaymentMethod.Type.BUSINESS -> PaymentMethodType.BUSINESS
    PaymentMethod.Type.UNKNOWN -> PaymentMethodType.UNKNOWN
}

/**
 * Builds the same unnamed.PaymentMethod fields as toLocalPaymentMethod, from a different source.
 */
internal fun PaymentMethodViewModel.toLocalPaymentMethodFromDto(): unnamed.PaymentMethod = unnamed.PaymentMethod(
    id = id,
    documentId = documentId,
    type = type.toModelType(),
    description = description,
)

internal fun PaymentMethod.toLocalPaymentMethod(): unnamed.PaymentMethod = unnamed.PaymentMethod(
    id = id,
    documentId = documentId,
    type = type.toModelType(),
    description = description,
)
