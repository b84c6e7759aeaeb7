package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity

/**
 * Offers the app update that remote config asks for ([AppUpdatePresenter]).
 */
interface AppUpdateContract {
    /** Opens the update screen (required: as new root; optional: for a result through [onOptionalUpdateDismissed]), or calls [onNoUpdate]. */
    fun launchUpdateFlow(context: ComponentActivity, onOptionalUpdateDismissed: Processor<Intent>, onNoUpdate: () -> Unit)

    /** Shows the update as a bottom sheet, or calls [onNoUpdate]. */
    fun showUpdateDialog(context: FragmentActivity, onOptionalUpdateDismissed: () -> Unit, onNoUpdate: () -> Unit)

    fun dismissUpdateSheet(context: FragmentActivity)
}
