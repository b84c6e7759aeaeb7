/*
 * Sealed BaseViewModel subtype; any subclass must live in its package and module.
 */
package unnamed

sealed class DefaultBaseViewModel : BaseViewModel()
