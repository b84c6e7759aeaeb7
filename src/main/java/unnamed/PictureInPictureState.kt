/*
 * Records whether picture-in-picture mode is on, with an optional new Configuration. The
 * one-argument constructor leaves that Configuration null.
 */
package unnamed

import android.content.res.Configuration

class PictureInPictureState {
    val isInPictureInPicture: Boolean
    private var newConfig: Configuration? = null

    constructor(isInPictureInPictureMode: Boolean) {
        this.isInPictureInPicture = isInPictureInPictureMode
    }

    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) : this(isInPictureInPictureMode) {
        this.newConfig = newConfig
    }
}
