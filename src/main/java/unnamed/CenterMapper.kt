package unnamed

/**
 * Maps the SDK's payment models to what its processes hand out.
 */
object CenterMapper {

    /** A Bip&Drive OBE as the OBE lookup gives it; the creation date in ISO-8601 text. */
    fun mapCenter(obe: BipDriveObe): DriveIdentity = DriveIdentity(obe.id, obe.creationDate?.toString())

    /** A type with no creation target can't be offered, so it maps to null. */
    fun toParkingProduct(info: PaymentMethodTypeInfo): PaymentMethodCreationInfo? =
        info.create?.let { PaymentMethodCreationInfo(info.type, it, info.additionalInfo) }

    /**
     * The groups with their methods; a method can be picked when its type is allowed and it is not
     * blacklisted.
     */
    fun toPaymentMethods(
        groups: List<PaymentMethodGroup>,
        allowedPaymentMethodTypes: List<PaymentMethodType>
    ): List<PaymentMethodGroupViewModel> = groups.map { group ->
        PaymentMethodGroupViewModel(
            label = group.label,
            paymentMethods = group.paymentMethods.map { item ->
                PaymentMethodGroupItemVSO(
                    paymentMethod = PaymentMethod(item.id, item.documentId, item.type, item.description),
                    label = item.state,
                    isRemovable = item.removableByUser,
                    isSelectable = item.type in allowedPaymentMethodTypes && !item.blacklisted,
                )
            }
        )
    }
}
