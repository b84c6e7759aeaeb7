package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Dialogs that ask the user to confirm: a title, the given content and one confirm button.
 */
object ConfirmDialogFactory {
    fun createConfirmDialog(
        context: Context,
        title: String,
        content: View,
        onConfirm: DialogInterface.OnClickListener,
        confirmText: String
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setView(content)
        .setPositiveButton(confirmText, onConfirm)
        .create()
}
