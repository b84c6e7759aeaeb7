package unnamed

interface PurchaseActions : BaseView {
    /**
     * Removes the purchase with the given id.
     */
    fun removePurchase(purchaseId: String)
}
