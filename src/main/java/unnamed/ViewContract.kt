package unnamed

/**
 * Declares no members of its own beyond BaseView.
 */
interface ViewContract : BaseView
