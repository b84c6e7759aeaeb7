/*
 * An empty sealed base; subclasses must share its module and package.
 */
package unnamed

sealed class SealedBase
