/*
 * Holds the multi-window flag; only the secondary constructor stores a Configuration, which
 * otherwise stays null.
 */
package unnamed

import android.content.res.Configuration

class MultiWindowState(
    val multiWindow: Boolean
) {
    private var configuration: Configuration? = null

    constructor(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration
    ) : this(
        multiWindow = isInMultiWindowMode
    ) {
        configuration = newConfig
    }
}
