/*
 * Converts stored payment-method preference models to domain payment methods and back. Groups are
 * flattened on the way out, and the enum type travels as its name string.
 */
package unnamed

fun PaymentMethodPrefModel.toModel(): PaymentMethod {
    return PaymentMethod(
        id = id,
        documentId = documentId,
        type = try {
            // valueOf is exact and case-sensitive, so a stored name with no matching constant
            // becomes UNKNOWN instead of throwing.
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        },
        description = description,
    )
}

fun List<PaymentMethodGroup>.flattenToDtos(): List<PaymentMethodPrefModel> = flatMap {
    it.paymentMethods
}.map {
    PaymentMethodPrefModel(
        id = it.id,
        documentId = it.documentId,
        type = it.type.name,
        description = it.description,
    )
}
