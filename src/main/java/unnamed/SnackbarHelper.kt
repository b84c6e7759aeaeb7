/*
 * Shows a themed Material snackbar on a root view. The text is limited to three lines. With a
 * custom action, the snackbar stays until dismissed and shows a link-coloured action button that
 * runs the callback. Without one, it shows for the long duration, with a tinted close icon in
 * place of action text.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.solvezo.empark.R
import com.google.android.material.snackbar.Snackbar

import java.io.Serializable

object SnackbarHelper {
    /**
     * A null action selects the close-icon style and the long duration.
     */
    data class SetupConfig(
        val text: String,
        val action: Action? = null
    ): Serializable
    /**
     * fn runs on the main thread when the action button is tapped.
     */
    data class Action(
        val text: String,
        val fn: () -> Unit
    ): Serializable

    private val actionId = R.id.snackbar_action

    private fun createSnackbar(rootView: View, setupConfig: SetupConfig, snackbarLength: Int, context: Context): Snackbar {
        return Snackbar.make(rootView, setupConfig.text, snackbarLength).apply {
            setTextColor(ThemeColorResolver.resolveColorAttribute(context, R.attr.snackbarTextColor))
            // Long messages are cut to three lines.
            view.findViewById<TextView>(R.id.snackbar_text).maxLines = 3
        }
    }

    private fun applyCloseAction(snackbar: Snackbar, resId: Int) : Snackbar {
        // The Material snackbar hides its action button when the action text is empty, so a
        // non-empty text is set first to make the button visible. Tapping it dismisses the
        // snackbar through the library.
        snackbar.setAction("non empty string") { onDismissClick(it) }
        val actionButton = snackbar.view.findViewById<Button>(actionId)
        // Clearing the text afterwards leaves only the icon showing.
        actionButton.text = ""
        // If the drawable can't be loaded, the result is null and the button gets no icon.
        val iconDrawable = ContextCompat.getDrawable(actionButton.context, resId)?.apply {
            setTint(ThemeColorResolver.resolveColorAttribute(actionButton.context, R.attr.snackbarCloseIconColor))
        }
        actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null)
        // With no text next to it, padding would only push the icon off-centre.
        actionButton.compoundDrawablePadding = 0
        return snackbar
    }
    private fun onDismissClick(view: View) {}

    private fun applyCustomAction(snackbar: Snackbar, action: Action): Snackbar {
        return snackbar
            .setActionTextColor(ThemeColorResolver.resolveColorAttribute(snackbar.context, R.attr.snackbarLinkTextColor))
            .setAction(action.text) { onCustomActionClick(action, it) }
    }
    private fun onCustomActionClick(action: Action, view: View) = action.fn()

    /**
     * with makes the view's Context the receiver, and that Context resolves the theme attributes
     * in createSnackbar.
     */
    fun show(rootView: View, setupConfig: SetupConfig) = with(rootView.context) {
        // A snackbar with an action stays until the user acts or dismisses it, so the action can't
        // time out unseen.
        val length = if (setupConfig.action != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        val snackbar = createSnackbar(rootView, setupConfig, length, this)
        // Only one of the two action styles is applied; the returned snackbar is the same
        // instance, so the result is ignored.
        when {
            setupConfig.action != null ->
                applyCustomAction(snackbar, setupConfig.action)
            else ->
                applyCloseAction(snackbar, R.drawable.ic_close_xs)
        }
        snackbar.show()
    }
}
