package unnamed

/**
 * A row of the notifications home list: a category (NotificationModel) or a DividerModel between
 * two categories. Sealed, so the adapter's `when` over the rows needs no else branch.
 */
sealed interface NotificationListModel

/** A notification category row: its title and icon, and the category that a tap opens. */
data class NotificationModel(
    val category: NotificationCategory,
    val title: String,
    val iconResId: Int,
) : NotificationListModel
