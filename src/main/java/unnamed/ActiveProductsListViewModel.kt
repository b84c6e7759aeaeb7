/*
 * Holds two lists of SessionItem, main and other, and compares, hashes and prints itself by both
 * lists in that order, as a data class would.
 */
package unnamed

class ActiveProductsListViewModel(
    val main: List<SessionItem>,
    val other: List<SessionItem>
) {
    /**
     * Built anew on each read: main's items followed by other's, with duplicates kept.
     */
    val allProducts: List<SessionItem> get() = main + other

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveProductsListViewModel) return false

        if (main != other.main) return false
        if (this.other != other.other) return false

        return true
    }

    override fun hashCode(): Int {
        var result = main.hashCode()
        result = 31 * result + other.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActiveProductsListViewModel(main=$main, other=$other)"
    }
}
