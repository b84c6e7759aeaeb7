package unnamed

import android.os.Bundle

/**
 * A screen that can be handed a Bundle of arguments after it is created; one that reads none
 * keeps this default, which takes nothing from it.
 */
interface BundleHandler {
    fun handleBundle(bundle: Bundle?) {}
}
