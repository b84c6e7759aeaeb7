/*
 * Toggle view whose label and selected state come either from XML attributes at construction or
 * from a SetupConfig passed to setup. Both sources are converted to ContentConfiguration and
 * applied through setupContent. Only setup installs a click handler. That handler flips the
 * selection and reports the new state to the optional callback.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.solvezo.empark.R
import java.io.Serializable

class SelectableToggleView(
    context: Context,
    attrs: AttributeSet? = null,
) : BoxFieldComponent(context, attrs) {
    init {
        // Without attributes nothing is read, and the base defaults stay until setup is called.
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SelectableToggleView,
                0, 0
            )
            // The config is read before recycle, because the TypedArray must not be used after it
            // is recycled.
            setupContent(typedArray.readConfig())
            typedArray.recycle()
        }
    }

    private fun TypedArray.readConfig(): ContentConfiguration {
        // A missing text attribute gives an empty label, and a missing selected attribute means
        // unselected.
        val text = getString(textAttr) ?: ""
        val selected = getBoolean(selectedAttr, false)

        return ContentConfiguration(
            text = text,
            selected = selected
        )
    }

    private fun SetupConfig.toContentConfiguration(): ContentConfiguration {
        return ContentConfiguration(
            text = text,
            selected = selected
        )
    }

    private fun setupContent(contentConfiguration: ContentConfiguration) {
        label = contentConfiguration.text
        setSelected(contentConfiguration.selected)
    }

    fun setup(setupConfig: SetupConfig) {
        setupContent(setupConfig.toContentConfiguration())
        // Replaces any earlier handler, so calling setup again binds clicks to the new callback
        // only.
        onClick = {
            isSelected = !isSelected
            setupConfig.onSelectionChange?.invoke(isSelected)
        }
    }

    private data class ContentConfiguration(
        val text: String,
        val selected: Boolean,
    )

    data class SetupConfig(
        val text: String,
        val selected: Boolean,
        val onSelectionChange: ((Boolean) -> Unit)?,
    ) : Serializable


    companion object {
        /**
         * Indices into R.styleable.SelectableToggleView; they must match that array's attribute
         * order.
         */
        private const val selectedAttr = 0
        private const val textAttr = 1
    }
}
