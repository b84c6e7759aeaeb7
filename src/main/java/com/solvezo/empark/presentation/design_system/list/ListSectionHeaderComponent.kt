/*
 * A custom header row for list sections that shows a title and, depending on a style, an optional
 * icon, an optional text link and an optional divider. XML attributes are read once in init,
 * mapped to a HeaderStyle, and split into two configs: ContentConfig for what is shown and
 * StyleConfig for how the title looks. The public set*Header methods reuse the same two builders
 * without a TypedArray, so XML and code go through the same apply steps. setHeaderMargins works
 * separately and replaces this view's own layout params.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import unnamed.HasIntValue
import unnamed.ListSectionHeaderBinding
import unnamed.getColorFromAttr
import unnamed.getIntegerOrThrow

// Attribute indices within the component's styleable array
private const val hasDividerAttrIndex = 0
/**
 * These indices must match the attribute order in R.styleable.ListSectionHeaderComponent.
 * Reordering that array without updating them reads the wrong attribute.
 */
private const val iconResAttrIndex = 1
private const val linkAttrIndex = 2
private const val headerStyleAttrIndex = 3
private const val titleAttrIndex = 4

class ListSectionHeaderComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Each value must equal the integer the XML enum attribute supplies, because setupComponent
     * finds the constant by comparing against it.
     */
    enum class HeaderStyle(override val value: Int) : HasIntValue {
        STANDARD(1),
        STANDARD_WITH_ICON_ACTION(2),
        STANDARD_WITH_TEXT_ACTION(3),
        COMPACT(4)
    }

    private class StyleConfig(
        val titleStyleRes: Int,
        val titleColorRes: Int,
    )

    /**
     * An iconRes of -1 and a null link mean "not shown", so a config that leaves them at their
     * defaults hides the icon and link views.
     */
    private class ContentConfig(
        val title: String,
        val iconRes: Int = -1,
        val link: String? = null,
        val hasDivider: Boolean
    )

    /**
     * A resource id shows the icon, and -1 hides it; on -1 the stored id is left as it was and
     * only visibility changes.
     */
    private var icon: Int = -1
        set(value) {
            if (value != -1) {
                field = value
                binding.icon.setImageResource(value)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        }

    /**
     * attachToRoot is true, so the inflated views become children of this FrameLayout itself.
     */
    private var binding: ListSectionHeaderBinding =
        ListSectionHeaderBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
        )

    /**
     * Without attrs nothing is configured, and the layout's defaults stay until a public
     * set*Header method is called.
     */
    init {
        if (attrs != null) {
            context.theme
                .obtainStyledAttributes(attrs, R.styleable.ListSectionHeaderComponent, 0, 0)
                .run {
                    try {
                        setupComponent(this)
                    } finally {
                        // recycle runs in finally, so the TypedArray is released even when
                        // setupComponent throws for an unknown style.
                        recycle()
                    }
                }
        }
    }

    private fun buildContentConfig(
        style: HeaderStyle,
        typedArray: TypedArray
    ): ContentConfig {
        val hasDivider = typedArray.getBoolean(hasDividerAttrIndex, false)
        // Only the attributes the style uses are read; for example STANDARD ignores a link
        // attribute even if the XML sets one, so the link stays hidden.
        val contentConfig = when (style) {
            HeaderStyle.STANDARD,
            HeaderStyle.COMPACT -> {
                ContentConfig(
                    title = typedArray.getString(titleAttrIndex).orEmpty(),
                    hasDivider = hasDivider
                )
            }
            HeaderStyle.STANDARD_WITH_ICON_ACTION -> {
                ContentConfig(
                    title = typedArray.getString(titleAttrIndex).orEmpty(),
                    iconRes = typedArray.getResourceId(iconResAttrIndex, -1),
                    hasDivider = hasDivider
                )
            }
            HeaderStyle.STANDARD_WITH_TEXT_ACTION -> {
                ContentConfig(
                    title = typedArray.getString(titleAttrIndex).orEmpty(),
                    link = typedArray.getString(linkAttrIndex),
                    hasDivider = hasDivider
                )
            }
        }
        return contentConfig
    }

    private fun buildStyleConfig(style: HeaderStyle): StyleConfig {
        // STANDARD, STANDARD_WITH_ICON_ACTION and STANDARD_WITH_TEXT_ACTION all get OverlineM with
        // the primary colour; only COMPACT differs. titleColorRes holds a theme attribute, not a
        // colour.
        return when (style) {
            HeaderStyle.STANDARD,
            HeaderStyle.STANDARD_WITH_ICON_ACTION -> {
                StyleConfig(
                    titleStyleRes = R.style.DesignSystem_Typography_OverlineM,
                    titleColorRes = R.attr.primaryTextColor
                )
            }
            HeaderStyle.STANDARD_WITH_TEXT_ACTION -> {
                StyleConfig(
                    titleStyleRes = R.style.DesignSystem_Typography_OverlineM,
                    titleColorRes = R.attr.primaryTextColor
                )
            }
            HeaderStyle.COMPACT -> {
                StyleConfig(
                    titleStyleRes = R.style.DesignSystem_Typography_OverlineS,
                    titleColorRes = R.attr.secondaryTextColor
                )
            }
        }
    }

    /**
     * A null or blank value only hides the view, and the previous text stays in it.
     */
    private var link: String?
        get() = binding.link.text
        set(value) {
            if (value == null || value.isBlank()) {
                binding.link.visibility = View.GONE
            } else {
                binding.link.text = value
                binding.link.visibility = View.VISIBLE
            }
        }

    private fun setupComponent(typedArray: TypedArray) {
        val statusId = typedArray.getIntegerOrThrow(headerStyleAttrIndex)
        // The attribute value is matched to an enum constant, e.g. 3 gives
        // STANDARD_WITH_TEXT_ACTION; a value such as 5 matches none and throws, which aborts
        // construction.
        val headerStyle =
            HeaderStyle.values().firstOrNull { it.value == statusId }
                ?: throw IllegalArgumentException(
                    "Enum attribute with value $statusId could not be coerced to ${HeaderStyle::class.simpleName}."
                )

        setupContent(buildContentConfig(headerStyle, typedArray))
        setupStyle(buildStyleConfig(headerStyle))
    }

    private fun setupContent(contentConfig: ContentConfig) {
        title = contentConfig.title
        icon = contentConfig.iconRes
        link = contentConfig.link
        // The divider is set both ways, so a later call can hide a divider an earlier call showed.
        if (contentConfig.hasDivider) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.title.setTextAppearance(styleConfig.titleStyleRes)
        binding.title.setTextColor(
            context.getColorFromAttr(
                colorAttr = styleConfig.titleColorRes
            )
        )
    }

    /**
     * Adds spacing_M to both sides of the inner content when asked, and sets this view to full
     * width with a fixed header height and an optional top margin read from a dimension resource.
     */
    fun setHeaderMargins(addContentHorizontalMargin: Boolean, headerTopMarginResId: Int?) {
        val contentSizeHorizontal: Int = if (addContentHorizontalMargin) {
            context.resources.getDimension(R.dimen.spacing_M).toInt()
        } else {
            0
        }
        // This cast needs mainContentLayout to sit inside a ConstraintLayout; any other parent
        // type throws ClassCastException.
        val marginLayoutParams = binding.mainContentLayout
            .layoutParams as ConstraintLayout.LayoutParams
        marginLayoutParams.setMargins(contentSizeHorizontal, 0, contentSizeHorizontal, 0)
        binding.mainContentLayout.layoutParams = marginLayoutParams
        // A new FrameLayout.LayoutParams replaces any params a parent had set, so earlier margins
        // or sizes on this view are discarded.
        val marginParent = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(R.dimen.list_section_header_height).toInt()
        )
        val marginTop = if (headerTopMarginResId != null) context.resources.getDimension(
            headerTopMarginResId
        ).toInt() else 0
        marginParent.setMargins(0, marginTop, 0, 0)
        layoutParams = marginParent
    }

    /**
     * Each public setter passes ContentConfig defaults for unused parts; switching from
     * setStandardHeaderWithIcon to setCompactHeader sets icon to -1 and link to null, which hides
     * both.
     */
    fun setCompactHeader(title: String, hasDivider: Boolean) {
        val style = HeaderStyle.COMPACT
        setupStyle(buildStyleConfig(style))
        setupContent(ContentConfig(title = title, hasDivider = hasDivider))
    }

    fun setStandardHeader(title: String, hasDivider: Boolean) {
        val style = HeaderStyle.STANDARD
        setupStyle(buildStyleConfig(style))
        setupContent(ContentConfig(title = title, hasDivider = hasDivider))
    }

    fun setStandardHeaderWithIcon(title: String, iconRes: Int, hasDivider: Boolean) {
        val style = HeaderStyle.STANDARD_WITH_ICON_ACTION
        setupStyle(buildStyleConfig(style))
        setupContent(
            ContentConfig(
                title = title, iconRes = iconRes, hasDivider = hasDivider
            )
        )
    }

    fun setStandardHeaderWithLink(title: String, link: String, hasDivider: Boolean) {
        val style = HeaderStyle.STANDARD_WITH_TEXT_ACTION
        setupStyle(buildStyleConfig(style))
        setupContent(
            ContentConfig(
                title = title, link = link, hasDivider = hasDivider
            )
        )
    }

    /**
     * Reads return the current text of the title view, so a value set through XML or a setter is
     * read back as shown.
     */
    var title: String
        get() {
            return binding.title.text.toString()
        }
        set(value) {
            binding.title.text = value
        }
}
