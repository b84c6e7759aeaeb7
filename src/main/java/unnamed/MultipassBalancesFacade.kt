package unnamed

/**
 * The multipass balances list as the module hands it on: the list source's loads and paging state.
 */
interface MultipassBalancesFacade : ItemListSource
