package unnamed

import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent
import java.io.Serializable

/**
 * What the body of a bottom sheet shows; BottomSheetViews draws each kind. Sheets keep it in
 * their arguments, so views and clicks are transient.
 */
sealed class ContentConfig : Serializable {

    /** An image given by a drawable (tinted with a theme colour), a URL or a view, tried in that order. */
    data class AlertIcon(
        @DrawableRes val imageRes: Int? = null,
        @AttrRes val imageTint: Int? = null,
        val imageUrl: String? = null,
        @Transient val customView: View? = null
    ) : Serializable

    /** A row of a [ListState]: a tinted image, a title and a subtitle. */
    data class ImageItem(
        @DrawableRes val imageRes: Int,
        @AttrRes val tintRes: Int?,
        val title: String,
        val subtitle: String
    ) : Serializable

    class ListState(val items: List<ImageItem>) : ContentConfig()

    /** Title and subtitle under a wrapped top image. */
    class AlertText(
        val title: String?,
        val subtitle: String?,
        val subtitleBoldPhrases: List<String>? = null,
        val topImage: AlertIcon
    ) : ContentConfig()

    /** Title and subtitle between a wrapped top image and a full-width bottom image. */
    class DualImageState(
        val title: String?,
        val subtitle: String?,
        val subtitleBoldPhrases: List<String>? = null,
        val topImage: AlertIcon,
        val bottomImage: AlertIcon
    ) : ContentConfig()

    /** Title and subtitle over a full-width bottom image. */
    class TitleImageState(
        val title: String?,
        val subtitle: String?,
        val subtitleBoldPhrases: List<String>? = null,
        val bottomImage: AlertIcon
    ) : ContentConfig()

    class TitleState(
        val title: String?,
        val subtitle: String?,
        val subtitleBoldPhrases: List<String>? = null
    ) : ContentConfig()

    /** Title and a subtitle with linked phrases, over an image. */
    class TextLinksState(
        val title: String?,
        val subtitle: String?,
        val subtitleBoldPhrases: List<String>? = null,
        val subtitleLinks: List<SubtitleLink>? = null,
        val image: AlertIcon
    ) : ContentConfig()

    class DescriptionState(val description: String) : ContentConfig()

    /** One row of a list; its setup is the payload that the row's view draws. */
    data class RowListItems(override val payload: ListItemContracts.Row.RowListItemSetupConfig) : ContentPayload

    /** A summary: an optional header row, the sections' rows, an optional footer and notice. */
    class HeaderFooterState(
        val header: ComponentSetup? = null,
        val sections: List<SummarySection>,
        val footer: SerializableMarker? = null,
        val footerNotice: NoticeComponent.NoticeContent? = null
    ) : ContentConfig()

    /** Status-labelled rows; a tap gives the sheet and the row's position. */
    class ItemsState(
        val items: List<StatusLabelView.SetupConfig>,
        @Transient val clickListener: ((BottomSheet, Int) -> Unit)? = null
    ) : ContentConfig()

    /** Catalog rows; a tap gives the sheet and the row's position. [itemSpacing] is a dimen between rows. */
    class ClickableListState(
        val items: List<CatalogListItem>,
        @DimenRes val itemSpacing: Int? = null,
        @Transient val onItemClick: ((BottomSheet, Int) -> Unit)? = null
    ) : ContentConfig()

    /** Sections of catalog rows; [hasMoreLabel] says the place has more than these rows. */
    class SectionsState(
        val sections: List<ListSectionModel>,
        val hasMoreLabel: Boolean = false,
        val hasBottomSpacing: Boolean = true
    ) : ContentConfig()

    /** Legend sections drawn by a SectionListView. */
    class SectionsListState(val config: List<LegendSection>) : ContentConfig()

    /** A spinner while the content loads. */
    /**
     * Rows of products, one view a row; a click gives the row's index. dimenAttr is the space
     * between rows.
     */
    class ProductsList(
        val productsList: List<RowListItems>,
        @Transient val clickListener: ((BottomSheet, Int) -> Unit)? = null,
        @DimenRes val dimenAttr: Int? = null
    ) : ContentConfig()

    data object LoadingState : ContentConfig()
}
