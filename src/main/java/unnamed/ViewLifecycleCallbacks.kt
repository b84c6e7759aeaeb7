/*
 * Callbacks for a view being shown or hidden; implementers must supply onHidden, while onShown
 * does nothing by default.
 */
package unnamed

interface ViewLifecycleCallbacks {
    fun onShown() {}
    fun onHidden()
}
