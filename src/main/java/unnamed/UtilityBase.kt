package unnamed

/**
 * Abstract base of small state holders (TitleState, AppVersionState, EmptyPlaceholder2).
 */
abstract class UtilityBase
