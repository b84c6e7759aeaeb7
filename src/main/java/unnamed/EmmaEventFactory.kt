package unnamed

/**
 * Builds the purchase data that the marketing SDK logs for a bought product.
 */
object EmmaEventFactory {

    /**
     * A multipass purchase: the pack name, its park (empty when unknown), the plate, the payment
     * method type and the total cost (empty when unknown).
     */
    fun create(purchaseDetail: MultipassPurchaseDetailViewModel): ParkingProduct =
        ParkingProduct.Multipass(
            multipassPack = purchaseDetail.name,
            park = purchaseDetail.park?.name.orEmpty(),
            plate = purchaseDetail.vehicle.plate.id,
            paymentMethodType = purchaseDetail.paymentMethod.type.name,
            value = purchaseDetail.totalCost.orEmpty()
        )
}
