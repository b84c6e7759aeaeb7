package unnamed

import java.io.Serializable

/**
 * A payment method list row as the detail screen receives it (an intent extra): the method, its
 * status and whether it can be removed or selected.
 */
data class PaymentMethodModel(
    val paymentMethod: PaymentMethodVSO,
    val label: PaymentMethodStatus,
    val isRemovable: Boolean,
    val isSelectable: Boolean,
) : Serializable

fun PaymentMethod.toModelPaymentMethod(): PaymentMethodVSO = PaymentMethodVSO(id, documentId, type, description)

fun PaymentMethodVSO.toItemPaymentMethod(): PaymentMethod = PaymentMethod(id, documentId, type, descriptionInfo)

/** The detail screen's argument for this list row. */
fun PaymentMethodGroupItemVSO.toDetailArgument(): PaymentMethodModel =
    PaymentMethodModel(paymentMethod.toModelPaymentMethod(), label, isRemovable, isSelectable)

/** The list row that this argument was made from. */
fun PaymentMethodModel.toDomain(): PaymentMethodGroupItemVSO =
    PaymentMethodGroupItemVSO(paymentMethod.toItemPaymentMethod(), label, isRemovable, isSelectable)
