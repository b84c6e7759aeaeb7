package unnamed

import android.content.ClipData

/**
 * Clipboard transfer data.
 */
class ClipTransferData {

    /** Platform [ClipData]. */
    lateinit var clipData: ClipData
        /**
         * Reading clipData before it is assigned throws UninitializedPropertyAccessException.
         */
        private set

    /** Optional extra data. */
    var extraData: Any? = null
        private set

    var flags: Int = 0
        private set
}
