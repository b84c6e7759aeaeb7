/*
 * Asks the input method manager to start stylus handwriting on a view; callers must run on API
 * level TIRAMISU or newer.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal object StylusHandwritingHelper {
    fun startHandwriting(imm: InputMethodManager, view: View) {
        imm.startStylusHandwriting(view)
    }
}
