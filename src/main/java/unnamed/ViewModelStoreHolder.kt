/*
 * Declares one read-only viewModelStore property, of type oy2, for implementers to provide.
 */
package unnamed

interface ViewModelStoreHolder {
    val viewModelStore: oy2
}
