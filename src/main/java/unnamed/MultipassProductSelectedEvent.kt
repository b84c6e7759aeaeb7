/*
 * Named event MULTIPASS_PRODUCT_SELECTED whose data packs park label, product id and product
 * label.
 */
package unnamed

class MultipassProductSelectedEvent(
    parkDisplayLabel: String,
    productId: String,
    productDisplayLabel: String,
) : NamedData {
    override val data: EventData = ProductSelectionParams(parkDisplayLabel, productId, productDisplayLabel)
    override val name: String
        get() = "MULTIPASS_PRODUCT_SELECTED"
}
