/*
 * Evaluates platform() and debugPlatform() once, when the object is first used, and caches the
 * results, so isBrowser and isDebug return stored flags.
 */
package unnamed

@PublishedApi
internal object PlatformChecks {
    private val browser = platform() == Platform.Browser
    private val node = platform() == Platform.Node
    private val jvm = platform() == Platform.Jvm
    private val nativePlatform = platform() == Platform.Native
    private val debug = debugPlatform()
    private val extra = extraPlatform()

    fun isBrowser(): Boolean {
        return browser
    }
    fun isDebug(): Boolean {
        return debug
    }
}
