package unnamed

/**
 * Presenter of the subscription billing screen: loads the customer's billing data, completes the
 * purchase promise into its transaction details and buys the subscription.
 */
interface SubscriptionsBillingPresenter : BasePresenterContract {
    fun completePromise(promise: SubscriptionPurchasePromiseViewModel?)

    fun purchase(operationId: String?, promise: SubscriptionPurchasePromiseViewModel?, eventData: BillingProductData?, customer: SubscriptionCustomerModel)

    fun loadCustomer(customer: SubscriptionCustomerModel?)
}
