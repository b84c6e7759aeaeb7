package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Plain alert dialogs.
 */
object DialogFactory {

    /**
     * Shows an alert with [title], [message] and one button; the shown dialog is returned so the
     * caller can dismiss it.
     */
    fun createAlertDialog(
        context: Context,
        title: String,
        message: String,
        positiveButtonTitle: String,
        listener: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonTitle, listener)
        .show()
}
