/*
 * Presenter contract adding one action: removing a purchase by its id.
 */
package unnamed

interface PurchaseActions : BasePresenterContract {
    fun removePurchase(purchaseId: String)
}
