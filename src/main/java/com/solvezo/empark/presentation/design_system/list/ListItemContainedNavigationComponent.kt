/*
 * List row view that inflates an icon-and-title layout into itself. It fills that layout from XML
 * attributes during construction or later from a SetupConfig passed to setup(). Both sources are
 * turned into a ContentConfiguration and meet in setupContent, so either way the icon and title
 * are written together.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R
import java.io.Serializable
import unnamed.ListItemContainedNavigationBinding

/**
 * [FrameLayout] that can be used as ListItem
 *
 * Standard Icon + Title + Navigation Item
 */
class ListItemContainedNavigationComponent
constructor(
		context: Context,
		attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	// Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
	// Property initializers run in declaration order, so binding exists before the init block
	// below uses it.
	private val binding = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { it as LayoutInflater }
			.let { ListItemContainedNavigationBinding.inflate(it, this, true) }

	init {
		// A view built from code has no attrs, so nothing is set until setup() is called.
		if (attrs != null) {
			// Zero default style attribute and style resource mean only the XML attributes and
			// theme supply values. The TypedArray is recycled in finally even if setup throws.
			context.theme.obtainStyledAttributes(attrs, R.styleable.ListItemContainedNavigationComponent, 0, 0).apply {
				try {
					setupComponent(this)
				} finally {
					recycle()
				}
			}
		}
	}

	private val icon: Int
		get() = -1
	private val title: String
		get() = binding.title.text.toString()

	private fun setIcon(value: Int) {
		binding.icon.setImageResource(value)
	}

	private fun setTitle(value: String) {
		binding.title.text = value
	}

	// A missing icon attribute yields -1 and a missing title yields "", so a row with neither
	// gives iconRes -1 and an empty title.
	private fun readConfig(typedArray: TypedArray): ContentConfiguration = ContentConfiguration(
			iconRes = typedArray.getResourceId(ICON_INDEX, -1),
			title = typedArray.getString(TITLE_INDEX).orEmpty()
	)

	private fun setupComponent(typedArray: TypedArray) {
		readConfig(typedArray).let { config ->
			setupContent(config)
		}
	}

	private fun setupContent(contentConfig: ContentConfiguration) {
		setIcon(contentConfig.iconRes)
		setTitle(contentConfig.title)
	}

	// Overwrites both the icon and the title, including values that came from XML.
	fun setup(setupConfig: SetupConfig) {
		setupContent(
				contentConfig = ContentConfiguration(
						iconRes = setupConfig.iconRes,
						title = setupConfig.title
				)
		)
	}

	private data class ContentConfiguration(
			val iconRes: Int,
			val title: String
	)

	// Being Serializable lets the config be stored in a Bundle or Intent extras.
	data class SetupConfig(
			val iconRes: Int,
			val title: String
	) : Serializable

	companion object {

		/**
		 * These are positions within the R.styleable.ListItemContainedNavigationComponent array.
		 * They must match the order of the attributes declared there.
		 */
		private const val ICON_INDEX = 0
		private const val TITLE_INDEX = 1

	}

}
