/*
 * Presenter contract that adds saving a configuration and setting boolean flags by id.
 */
package unnamed

interface ConfigurationPresenterContract : BasePresenterContract {
    fun onConfigSaved()

    fun setConfigFlag(configId: String, value: Boolean)
}
