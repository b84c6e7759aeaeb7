package unnamed

import android.os.Build
import android.view.View

interface PlatformMagnifier {

	/** Reports if magnification is supported on the current [Build.VERSION.SDK_INT] level. */
	val isSupported: Boolean

	/**
	 * Creates a `MagnifierHandle`.
	 *
	 * @param view The view to anchor the magnifier to.
	 */
	fun createMagnifier(
		view: View,
		useTextDefault: Boolean,
		size: Long,
		cornerRadius: Float,
		elevation: Float,
		clippingEnabled: Boolean,
		density: Density,
		initialZoom: Float,
	): MagnifierHandle

	/** Factory for `PlatformMagnifier` instances. */
	companion object {

		/**
		 * Creates a `PlatformMagnifier` suited to the current `Build.VERSION.SDK_INT` level.
		 *
		 * @throws [kotlin.UnsupportedOperationException] if called on an API level below `28`.
		 */
		fun create(): PlatformMagnifier {
			// When this check fails, create throws rather than returning an unsupported instance.
			if (!BuildChecks.isAtLeast()) {
				throw UnsupportedOperationException(
					"Magnifier is only supported on API level 28 and higher."
				)
			}
			// Exactly level 28 gets the Api28 implementation; every higher level gets the Api29
			// one.
			return if (Build.VERSION.SDK_INT == 28) {
				PlatformMagnifierApi28
			} else {
				PlatformMagnifierApi29
			}
		}
	}
}
