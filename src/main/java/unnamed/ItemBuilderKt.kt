/*
 * Fills a fresh ItemBuilder through the block, then appends its fields to items as an
 * ItemCloseable.
 */
package unnamed

inline fun ItemContainer.addItem(block: (ItemBuilder) -> Unit) {
    val item = ItemBuilder()
    block.invoke(item)
    items.add(
        ItemCloseable(item.key, item.label, item.value, item.extras)
    )
}
