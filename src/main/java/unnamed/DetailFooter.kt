package unnamed

/**
 * The billing documents part of a history detail: an optional note and the ids of the invoice and
 * refund documents that the two buttons open; a null hides its view.
 */
class DetailFooter(
    val note: String?,
    val primaryText: String?,
    val secondaryText: String?
)
