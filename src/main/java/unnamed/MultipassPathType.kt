package unnamed

/**
 * The first path segment of a multipass deep link; value is the lowercase string form.
 */
enum class MultipassPathType(val value: String) {
    Map("map"),
    Park("park"),
    Purchase("purchase"),
    Wallet("wallet")
}
