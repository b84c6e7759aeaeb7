package unnamed

/**
 * A divider row between menu items.
 */
class DividerModel : BaseViewModel(), NotificationListModel
