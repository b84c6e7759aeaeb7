package unnamed

/**
 * The protected constructor lets the navigation item rows (PrimaryButtonModel, SecondaryButtonModel) extend it.
 */
abstract class DefaultsBase protected constructor() : BaseViewModel()
