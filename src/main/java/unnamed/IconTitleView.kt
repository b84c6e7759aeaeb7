/*
 * Custom FrameLayout that inflates an icon-and-title layout into itself. It fills that layout
 * either from XML attributes at construction or from a SetupConfig passed to setup. Both paths
 * build a content configuration and a style configuration, then apply them through the same
 * setupContent and setupStyle steps. Because of this, attribute parsing and programmatic setup set
 * the icon, title and tint in the same way.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R
import java.io.Serializable

internal class IconTitleView(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    private val binding: LayoutIconTitleViewBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // binding refers to them.
        binding = LayoutIconTitleViewBinding.inflate(inflater, this, true)
        // Without XML attributes nothing is applied here, and the layout keeps its own defaults
        // until setup is called.
        if (attributeSet != null) {
            val array = context.theme.obtainStyledAttributes(attributeSet, R.styleable.IconTitleView, 0, 0)
            try {
                array.setupComponent()
            } finally {
                array.recycle()
            }
        }
    }

    private fun TypedArray.parseContent(): ContentConfiguration {
        // Missing attributes fall back to -1 for the icon resource and to an empty title.
        return ContentConfiguration(
            iconRes = getResourceId(iconIndex, -1),
            title = getString(titleIndex) ?: "",
        )
    }

    private fun TypedArray.parseStyle(): StyleConfiguration {
        return StyleConfiguration(
            keepOriginalIconColor = getBoolean(keepColorIndex, false),
        )
    }

    private var icon: Int
        get() = -1
        set(value) = binding.icon.setImageResource(value)

    private var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    private fun TypedArray.setupComponent() {
        setupContent(parseContent())
        setupStyle(parseStyle())
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        icon = contentConfig.iconRes
        title = contentConfig.title
    }

    private fun setupStyle(styleConfig: StyleConfiguration) {
        // When the original icon colours are kept, a null tint attribute is passed. Otherwise the
        // theme attribute listItemIconColor is passed.
        binding.icon.setImageTintFromAttr(
            tintAttr = if (styleConfig.keepOriginalIconColor) {
                null
            } else {
                R.attr.listItemIconColor
            },
        )
    }

    /**
     * Programmatic counterpart of the XML attributes. Each call applies the content and style
     * again from the given config.
     */
    fun setup(setupConfig: SetupConfig) {
        with(setupConfig) {
            setupContent(
                ContentConfiguration(
                    iconRes = iconRes,
                    title = title,
                ),
            )
            setupStyle(
                StyleConfiguration(
                    keepOriginalIconColor = keepOriginalIconColor,
                ),
            )
        }
    }

    private data class ContentConfiguration(
        val iconRes: Int,
        val title: String,
    )

    private data class StyleConfiguration(
        val keepOriginalIconColor: Boolean = false,
    )

    /**
     * Implements java.io.Serializable, so the whole configuration can be passed wherever a
     * Serializable value is required.
     */
    data class SetupConfig(
        val iconRes: Int,
        val title: String,
        val keepOriginalIconColor: Boolean = false,
    ) : Serializable

    companion object {
        /**
         * These are indices into the TypedArray obtained with R.styleable.IconTitleView, and they
         * must match the positions of its attributes.
         */
        private const val iconIndex = 0
        private const val keepColorIndex = 1
        private const val titleIndex = 2
    }
}
