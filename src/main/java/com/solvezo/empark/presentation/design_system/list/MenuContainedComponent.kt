/*
 * A list menu item that shows an icon and a title, filled either from XML attributes in init or
 * from a SetupConfig through setup. Both paths build a ContentConfiguration and apply it through
 * setupContent, which writes the icon and title views.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.Serializable
import unnamed.MenuContainedBinding
import com.solvezo.empark.R

class MenuContainedComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private data class ContentConfiguration(
        val iconRes: Int,
        val title: String
    )

    /**
     * Being Serializable, a SetupConfig can be passed through a Bundle or an Intent extra.
     */
    data class SetupConfig(
        val iconRes: Int,
        val title: String
    ) : Serializable

    companion object {
        /**
         * These indices must match the attribute order in R.styleable.MenuContainedComponent.
         */
        private val iconAttrIndex = 0
        private val titleAttrIndex = 1
    }

    private val binding: MenuContainedBinding =
        MenuContainedBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
        )

    /**
     * When attrs is null, the view keeps its layout defaults until setup is called; the TypedArray
     * is recycled even if reading fails.
     */
    init {
        if (attrs != null) {
            context.theme
                .obtainStyledAttributes(attrs, R.styleable.MenuContainedComponent, 0, 0)
                .run {
                    try {
                        setupComponent(this)
                    } finally {
                        recycle()
                    }
                }
        }
    }

    /**
     * A missing icon attribute yields -1, and a missing title yields an empty string.
     */
    private fun buildContentConfig(typedArray: TypedArray): ContentConfiguration {
        return ContentConfiguration(
            iconRes = typedArray.getResourceId(iconAttrIndex, -1),
            title = typedArray.getString(titleAttrIndex).orEmpty()
        )
    }

    /**
     * The getter does not read the view and always returns -1; the setter passes the id straight
     * to the image view.
     */
    private var icon: Int
        get() = -1
        set(value) {
            binding.icon.setImageResource(value)
        }

    private var title: String
        get() {
            return binding.title.text.toString()
        }
        set(value) {
            binding.title.text = value
        }

    private fun setupComponent(typedArray: TypedArray) {
        setupContent(buildContentConfig(typedArray))
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        icon = contentConfig.iconRes
        title = contentConfig.title
    }

    /**
     * Can be called repeatedly; each call overwrites both the icon and the title.
     */
    fun setup(setupConfig: SetupConfig) {
        setupContent(
            ContentConfiguration(
                iconRes = setupConfig.iconRes,
                title = setupConfig.title
            )
        )
    }
}
