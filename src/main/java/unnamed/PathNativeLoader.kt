/*
 * Loads the androidx.graphics.path native library once, when this class is first initialized.
 */
package unnamed

internal abstract class PathNativeLoader {
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
