package unnamed

/**
 * Declares no members of its own beyond BasePresenterContract.
 */
interface ViewContract : BasePresenterContract
