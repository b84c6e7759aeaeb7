/*
 * Builds and shows AlertDialog instances that take their titles and button labels from shared
 * string resources. Most methods build the dialog and show it in one call. createConfirmDialog
 * instead returns the created dialog, so the caller decides when to show it. showMetadataDialog
 * puts a URL's authority and path into a message and turns that text into a tappable link that
 * opens the URL. It then wraps the text in a padded layout and hands it to the private custom-view
 * builder. showMessageDialog delegates to CountdownConfirmDialog rather than AlertDialog.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvezo.empark.R

/**
 * Helper for creating dialogs consistently.
 */
object DialogHelper {

    /**
     * Shows a non-cancelable warning dialog around a caller-built view. The neutral Cancel button
     * has a null listener, so pressing it only dismisses the dialog.
     */
    private fun showCustomViewDialog(context: Context, positiveButtonListener: DialogInterface.OnClickListener, bodyView: View) {
        AlertDialog.Builder(context)
            .setView(bodyView)
            .setCancelable(false)
            .setTitle(context.getString(R.string.common_warning_alert_title))
            .setPositiveButton(context.getString(R.string.common_confirm_button), positiveButtonListener)
            .setNeutralButton(context.getString(R.string.common_cancel_button), null)
            .create()
            .show()
    }

    /**
     * Returns the dialog without showing it. Because it is non-cancelable, only its buttons close
     * it, not Back or outside taps.
     */
    fun createConfirmDialog(
        context: Activity,
        title: String,
        bodyView: View,
        positiveButtonListener: DialogInterface.OnClickListener,
        okText: String
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setView(bodyView)
            .setTitle(title)
            .setCancelable(false)
            .setPositiveButton(okText, positiveButtonListener)
            .setNegativeButton(context.getString(R.string.common_cancel_button), null)
            .create()
    }

    /**
     * Unlike the warning dialogs, this one stays cancelable by default. A null
     * neutralButtonListener makes the neutral button only dismiss the dialog.
     */
    fun showDialog(context: Context, title: String, message: String, positiveButtonLabel: String, positiveButtonListener: DialogInterface.OnClickListener, neutralButtonLabel: String, neutralButtonListener: DialogInterface.OnClickListener? = null) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(positiveButtonLabel, positiveButtonListener)
            .setNeutralButton(neutralButtonLabel, neutralButtonListener)
            .create()
            .show()
    }

    fun showMessageDialog(
        context: Context, positiveButtonListener: DialogInterface.OnClickListener, message: String
    ) {
        CountdownConfirmDialog(context).apply {
            setMessage(message)
            setConfirmListener(positiveButtonListener)
        }.show()
    }

    fun showAttentionDialog(context: Context, message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setTitle(R.string.common_attention_alert_title)
            .setPositiveButton(context.getString(R.string.common_ok_button), null)
            .create()
            .show()
    }

    fun showMetadataDialog(
        context: Context, positiveButtonListener: DialogInterface.OnClickListener, metadataMessage: UrlMessage, extraWarning: String? = null
    ) {
        val contentPresenter = TextView(context)

        val parsedUri = Uri.parse(metadataMessage.url)
        // The link label is the URI's authority followed by its path, so the scheme and query are
        // dropped. For example, authority host with path /terms yields host/terms.
        val clickableText = StringBuilder().append(parsedUri?.authority)
            .append(parsedUri?.path)
            .toString()

        // Every literal, case-sensitive occurrence of %placeholder% is replaced by the label, so
        // the link text appears inside the message.
        var dialogText = metadataMessage.message.replace("%placeholder%", clickableText, false)

        // An extra warning goes in front of the message, separated from it by a blank line.
        if (extraWarning != null) {
            dialogText = String.format("%s\n\n%s", extraWarning, dialogText)
        }

        // When the URL is null, this block is skipped and linkifiedText stays null.
        val linkifiedText = metadataMessage.url?.let { url ->
            val link = Link(clickableText) {
                ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, parsedUri), null)
            }

            LinkSpanner.applyLinks(context, dialogText, listOf(link))
        }

        contentPresenter.setTextColor(ThemeColorResolver.resolveColorAttribute(context, R.attr.alertDialogPrimaryTextColor))
        contentPresenter.text = linkifiedText
        // LinkMovementMethod lets the clickable spans in the TextView receive taps.
        contentPresenter.movementMethod = LinkMovementMethod.getInstance()

        // The padding is 24dp on each side, 8dp on top and none at the bottom, converted to pixels
        // for the device density.
        val margin = DisplayDensity.dpToPx(context, 24f)

        val container = LinearLayout(context)
        container.setPadding(margin, DisplayDensity.dpToPx(context, 8f), margin, 0)
        container.addView(contentPresenter)

        showCustomViewDialog(context, positiveButtonListener, container)
    }

    /**
     * The OK button runs the supplied listener, whereas the OK button in showAttentionDialog only
     * dismisses the dialog.
     */
    fun showLocationNotAuthorizedDialog(context: Context, positiveButtonListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.common_location_not_authorized_alert_body))
            .setTitle(R.string.onstreet_setup_remember_location_cell_title)
            .setPositiveButton(context.getString(R.string.common_ok_button), positiveButtonListener)
            .create()
            .show()
    }

    fun showLocationNotAuthorizedAlert(context: Context, positiveButtonListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.common_location_not_authorized_alert_body))
            .setTitle(R.string.onstreet_setup_remember_location_cell_title)
            .setPositiveButton(context.getString(R.string.common_ok_button), positiveButtonListener)
            .create()
            .show()
    }

    /**
     * Uses the same title and buttons as showCustomViewDialog, but with plain message text, and
     * the dialog stays cancelable.
     */
    fun showWarningDialog(context: Context, positiveButtonListener: DialogInterface.OnClickListener, message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setTitle(context.getString(R.string.common_warning_alert_title))
            .setPositiveButton(context.getString(R.string.common_confirm_button), positiveButtonListener)
            .setNeutralButton(context.getString(R.string.common_cancel_button), null)
            .create()
            .show()
    }
}
