/*
 * Maps two haptic types onto the View's platform haptic constants, long press and text handle
 * move; any other type produces no feedback.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticPerformer(private val view: View) : HapticFeedbackHandler {

    override fun performHapticFeedback(hapticFeedbackType: Int) {
        when {
            HapticType.areEqual(hapticFeedbackType, HapticType.Companion.longPress()) ->
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            HapticType.areEqual(hapticFeedbackType, HapticType.Companion.textHandleMove()) ->
                view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
        }
    }
}
