package unnamed

interface PurchaseActions : BaseView2 {
    /**
     * Removes the purchase with the given id.
     */
    fun removePurchase(purchaseId: String)
}
