package unnamed

/**
 * Pairs card display config with its balance; equality compares both.
 */
data class MultipassBalanceAdapterModel(
    val cardConfig: CardContent,
    val balance: MultipassBalanceViewModel
)
