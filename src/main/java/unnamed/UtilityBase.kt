package unnamed

/**
 * Abstract with a private constructor, so only nested classes can extend it.
 */
abstract class UtilityBase private constructor()
