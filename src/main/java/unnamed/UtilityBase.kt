package unnamed

/**
 * Abstract base of small state holders (TitleState, AppVersionState, DividerState).
 */
abstract class UtilityBase
