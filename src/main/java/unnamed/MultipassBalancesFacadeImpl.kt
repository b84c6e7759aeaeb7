package unnamed

/**
 * Passes every call on to the given source, so it shares that source's state.
 */
class MultipassBalancesFacadeImpl(interactor: ItemListSource) : MultipassBalancesFacade, ItemListSource by interactor
