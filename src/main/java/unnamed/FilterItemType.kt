package unnamed

/**
 * Item types, each with its numeric value.
 */
enum class FilterItemType(
    val value: Int
) {
    /**
     * Values run from 0 to 3 in declaration order and match each ordinal.
     */
    BASE(0),
    FEE(1),
    DISCOUNT(2),
    ITEM(3)
}
