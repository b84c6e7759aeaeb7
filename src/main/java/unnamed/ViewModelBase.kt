/*
 * Sealed subtype of BaseViewModel whose direct subclasses must share its package and module.
 */
package unnamed

sealed class ViewModelBase : BaseViewModel() {
}
