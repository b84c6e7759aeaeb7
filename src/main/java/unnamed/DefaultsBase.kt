package unnamed

/**
 * The private constructor means only classes nested inside can extend it.
 */
abstract class DefaultsBase private constructor() : BaseViewModel()
