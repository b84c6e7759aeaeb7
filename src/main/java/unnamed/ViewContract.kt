package unnamed

/**
 * Declares no members of its own beyond BaseView2.
 */
interface ViewContract : BaseView2
