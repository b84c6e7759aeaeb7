package unnamed

/**
 * Offers express entry after a purchase ([ExpressEntryActivationPresenter]): [attach] the screen,
 * then [activate] with what was bought.
 */
interface ExpressEntryActivationDelegate<TNavigationData : Any> {
    fun attach(view: ExpressEntryNavigator<TNavigationData>)

    fun activate(model: ExpressEntryActivationOnPurchaseInput<TNavigationData>)
}
