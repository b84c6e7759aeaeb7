/*
 * Renders a selectable list row with an icon, a title, an optional description, and top and bottom
 * badges. The row is configured either from XML attributes at inflation or at run time through
 * setup with a SetupConfig. Both paths reduce their input to a ContentConfig, which drives text
 * and visibility, and a StyleConfig, which drives the title line limit and icon tint. They then
 * apply those through setupContent followed by setupStyle. The last bottom badge config is kept in
 * a field so that setEnabled can redraw the badge in a disabled or normal form.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import java.io.Serializable

class ListItemView3(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
   ListItemContracts.Row.RowListItemComponent<ListItemView3.SetupConfig> {
   /**
    * Selects which attributes the XML path reads; unlike SetupConfig it has no
    * title-plus-description form.
    */
   enum class ItemType(override val value: Int) : HasIntValue {
      TITLE(1),
      ICON_TITLE(2),
      ICON_TITLE_DESCRIPTION(3)
   }

   /**
    * Run-time counterpart of the XML attributes; each subtype maps to exactly one ContentConfig in
    * toContentConfig and one StyleConfig in toStyleConfig.
    */
   sealed class SetupConfig : Serializable, ListItemContracts.Row.RowListItemSetupConfig {
      data class Title(val title: String, val isChecked: Boolean = false) : ListItemView3.SetupConfig()
      data class TitleDescription(val title: String, val description: String, val isChecked: Boolean = false) :
         ListItemView3.SetupConfig()

      data class IconTitle(
         @DrawableRes val iconRes: Int,
         val title: String,
         val hasTopBadge: Boolean = false,
         val isChecked: Boolean = false,
         val keepOriginalIconColor: Boolean = false
      ) : ListItemView3.SetupConfig()

      data class IconTitleDescription(
         @DrawableRes val iconRes: Int,
         val title: String,
         val description: String? = null,
         val hasTopBadge: Boolean = false,
         val bottomBadgeConfig: StatusLabelComponent.LabelConfig? = null,
         val isChecked: Boolean = false,
         val keepOriginalIconColor: Boolean = false
      ) : ListItemView3.SetupConfig()
   }

   /**
    * An iconRes of -1 means no icon, because the icon setter hides the view for that value.
    */
   private class ContentConfig(
      @DrawableRes val iconRes: Int = -1,
      val title: String,
      val description: String? = null,
      val hasTopBadge: Boolean? = false,
      val bottomBadgeConfig: StatusLabelComponent.LabelConfig? = null,
      val isChecked: Boolean = false
   )

   private class StyleConfig(val titleMaxLines: Int = 1, val keepOriginalIconColor: Boolean = false)

   private val binding: ListItemView3Binding = ListItemView3Binding.inflate(
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
      this,
      true
   )
   /**
    * Kept so setEnabled can rebuild the bottom badge; when it is null, setEnabled leaves the badge
    * untouched.
    */
   private var bottomBadgeConfig: StatusLabelComponent.LabelConfig? = null

   @get:DrawableRes
   private var icon: Int
      get() {
         return -1
      }
      set(@DrawableRes value) {
         // -1 is the no-icon marker, coming from the ContentConfig default and the getResourceId
         // fallback; the view is hidden rather than cleared, so the earlier image stays set on it.
         if (value != -1) {
            binding.icon.setImageResource(value)
            binding.icon.visibility = View.VISIBLE
         } else {
            binding.icon.visibility = View.GONE
         }
      }

   private var title: String
      get() = binding.title.text.toString()
      set(value) = binding.title.setText(value)

   private var description: String?
      get() = binding.description.text.toString()
      set(value) {
         // Blank text counts as absent, so "  " hides the view; the earlier text is not cleared
         // from it.
         if (!value.isNullOrBlank()) {
            binding.description.setText(value)
            binding.description.visibility = View.VISIBLE
         } else {
            binding.description.visibility = View.GONE
         }
      }

   init {
      // Only views inflated with attributes are configured here; views built in code keep the
      // layout defaults until setup is called.
      attrs?.let {
         context
            .theme
            .obtainStyledAttributes(
               it,
               R.styleable.ListItemView3,
               0,
               0
            ).apply {
               // recycle sits in finally so the TypedArray is returned even when setupComponent
               // throws, for example on a missing style type.
               try {
                  setupComponent(this)
               } finally {
                  recycle()
               }
            }
      }
   }

   /**
    * Reads only the attributes the item type uses; a missing string becomes "", and for
    * description that then hides the view.
    */
   private fun buildContentConfig(itemType: ItemType, typedArray: TypedArray) = when (itemType) {
      ItemType.TITLE -> ContentConfig(
         title = typedArray.getString(titleIndex) ?: "",
         isChecked = typedArray.getBoolean(checkedIndex, false)
      )
      ItemType.ICON_TITLE -> ContentConfig(
         iconRes = typedArray.getResourceId(iconResIndex, -1),
         title = typedArray.getString(titleIndex) ?: "",
         hasTopBadge = typedArray.getBoolean(topBadgeIndex, false),
         isChecked = typedArray.getBoolean(checkedIndex, false)
      )
      ItemType.ICON_TITLE_DESCRIPTION -> ContentConfig(
         iconRes = typedArray.getResourceId(iconResIndex, -1),
         title = typedArray.getString(titleIndex) ?: "",
         description = typedArray.getString(descriptionIndex) ?: "",
         hasTopBadge = typedArray.getBoolean(topBadgeIndex, false),
         bottomBadgeConfig = StatusLabelComponent.fromTypedArray(typedArray, bottomBadgeStyleIndex, bottomBadgeStyleDefault),
         isChecked = typedArray.getBoolean(checkedIndex, false)
      )
   }

   private fun buildStyleConfig(itemType: ItemType, typedArray: TypedArray) = StyleConfig(
      titleMaxLines = when (itemType) {
         // Rows without a description allow a two-line title, while ICON_TITLE_DESCRIPTION holds
         // the title to one line.
         ItemType.TITLE, ItemType.ICON_TITLE -> 2
         else -> 1
      },
      keepOriginalIconColor = typedArray.getBoolean(
         keepIconColorIndex,
         false
      )
   )

   private fun setupComponent(typedArray: TypedArray) {
      // The type is read first because it decides which attributes the builders read; a missing or
      // unknown value throws and ends construction.
      val itemType: ItemType = typedArray.getEnumOrThrow(styleTypeIndex)
      val contentConfig = buildContentConfig(itemType, typedArray)
      val styleConfig = buildStyleConfig(itemType, typedArray)

      setupContent(contentConfig)
      setupStyle(styleConfig)
   }

   private fun setupContent(contentConfig: ContentConfig) {
      icon = contentConfig.iconRes
      title = contentConfig.title
      description = contentConfig.description
      setChecked(contentConfig.isChecked)
      // hasTopBadge is nullable, so comparing with true treats null as no badge.
      if (contentConfig.hasTopBadge == true) {
         binding.topBadge.root.visibility = VISIBLE
      } else {
         binding.topBadge.root.visibility = GONE
      }
      bottomBadgeConfig = contentConfig.bottomBadgeConfig
      // A null config hides the badge but leaves its earlier content in place; setup runs only for
      // a badge that will be shown.
      if(contentConfig.bottomBadgeConfig != null) {
         binding.bottomBadge.visibility = VISIBLE
         binding.bottomBadge.setup(contentConfig.bottomBadgeConfig)
      } else {
         binding.bottomBadge.visibility = GONE
      }
   }

   private fun setupStyle(styleConfig: StyleConfig) {
      binding.title.maxLines = styleConfig.titleMaxLines
      // Passing null keeps the drawable's own colours; otherwise the icon is tinted from the
      // theme's listItemIconColor.
      binding.icon.setImageTintFromAttr(if (styleConfig.keepOriginalIconColor) null else R.attr.listItemIconColor)
   }

   /**
    * Marks the row checked before the click listeners run, so a listener reading the state already
    * sees it selected; a click never unchecks.
    */
   override fun performClick(): Boolean {
      setChecked(true)
      return super.performClick()
   }

   /**
    * Sets the selected state of the row and of its check indicator.
    */
   fun setChecked(value: Boolean) {
      binding.root.isSelected = value
      binding.checkIndicator.isChecked = value
   }

   /**
    * Each child is toggled because disabling this frame does not disable its children; the icon
    * has no enabled styling here, so it is dimmed through alpha to 0.48.
    */
   override fun setEnabled(enabled: Boolean) {
      super.setEnabled(enabled)

      binding.root.isEnabled = enabled
      binding.title.isEnabled = enabled
      binding.description.isEnabled = enabled
      binding.checkIndicator.isEnabled = enabled
      binding.topBadge.root.isEnabled = enabled
      binding.icon.alpha = if (enabled) 1.0f else 0.48f
      // When disabled, the badge is replaced by a Disabled label with the same text; re-enabling
      // restores the stored config.
      bottomBadgeConfig?.run {
         if (enabled) {
            binding.bottomBadge.setup(this)
         } else {
            binding.bottomBadge.setup(StatusLabelComponent.LabelConfig.Disabled(this.text))
         }
      }
   }

   /**
    * Runs in the same order as the XML path. A later call replaces everything applied before,
    * hiding any icon, description or badge absent from the new config.
    */
   override fun setup(setupConfig: ListItemView3.SetupConfig) {
      setupContent(setupConfig.toContentConfig())
      setupStyle(setupConfig.toStyleConfig())
   }

   /**
    * Types without an icon keep iconRes at -1, and Title leaves description null, so those parts
    * are hidden.
    */
   private fun ListItemView3.SetupConfig.toContentConfig(): ContentConfig = when (this) {
      is ListItemView3.SetupConfig.Title -> ContentConfig(
         title = this.title,
         isChecked = this.isChecked
      )
      is ListItemView3.SetupConfig.TitleDescription -> ContentConfig(
         title = this.title,
         description = this.description,
         isChecked = this.isChecked
      )
      is ListItemView3.SetupConfig.IconTitle -> ContentConfig(
         iconRes = this.iconRes,
         title = this.title,
         hasTopBadge = this.hasTopBadge,
         isChecked = this.isChecked
      )
      is ListItemView3.SetupConfig.IconTitleDescription -> ContentConfig(
         iconRes = this.iconRes,
         title = this.title,
         description = this.description,
         hasTopBadge = this.hasTopBadge,
         bottomBadgeConfig = bottomBadgeConfig,
         isChecked = this.isChecked
      )
   }

   /**
    * Mirrors buildStyleConfig: two title lines without a description, one with. Title and
    * TitleDescription have no tint option, so their icon takes the theme tint.
    */
   private fun ListItemView3.SetupConfig.toStyleConfig(): StyleConfig = when (this) {
      is ListItemView3.SetupConfig.Title -> StyleConfig(
         titleMaxLines = 2
      )
      is ListItemView3.SetupConfig.TitleDescription -> StyleConfig(
         titleMaxLines = 1
      )
      is ListItemView3.SetupConfig.IconTitle -> StyleConfig(
         titleMaxLines = 2,
         keepOriginalIconColor = this.keepOriginalIconColor
      )
      is ListItemView3.SetupConfig.IconTitleDescription -> StyleConfig(
         titleMaxLines = 1,
         keepOriginalIconColor = this.keepOriginalIconColor
      )
   }

   companion object {
      private const val bottomBadgeStyleIndex = 0
      /**
       * Position of the badge text attribute, read with the badge style by
       * StatusLabelComponent.fromTypedArray.
       */
      private const val bottomBadgeStyleDefault = 1
      private const val descriptionIndex = 2
      private const val topBadgeIndex = 3
      private const val iconResIndex = 4
      private const val checkedIndex = 5
      private const val keepIconColorIndex = 6
      /**
       * These constants are positions in R.styleable.ListItemView3, since a TypedArray is read
       * by position in the requested attribute array. They must follow that array's order.
       */
      private const val styleTypeIndex = 7
      private const val titleIndex = 8
   }
}
