/*
 * Holds a mutable global top-up switch, on by default.
 */
package unnamed

interface FeatureFlags {

    companion object {
        var TOP_UP_FEATURE: Boolean = true
    }
}
