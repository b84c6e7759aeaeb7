package unnamed

import android.view.View
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent
import java.io.Serializable

internal sealed class AlertDialogModel : Serializable {

    /** A list of images, each with a title and subtitle. */
    internal class ImageList(
        val list: List<ImageItem>,
    ) : AlertDialogModel()

    /** An image to be displayed with a main title and subtitle. */
    internal class ImageItem(
        val imageId: Int,
        val imageTintId: Int?,
        val title: String,
        val subtitle: String
    ): Serializable

    /** Image to be displayed. Defined by an id, a url or a view. */
    data class ImageSource(
        val imageId: Int? = null,
        val imageTintId: Int? = null,
        val url: String? = null,
        @Transient val view: View? = null,
    ): Serializable


    /**
     * Loading state, for content that resolves asynchronously.
     */
    internal data object Loading : AlertDialogModel()

    /**
     * @property description: The description of the alert.
     */
    internal class Description(
        val description: String,
    ): AlertDialogModel()


    /**
     * @property image: The image to be displayed in the alert.
     * @property title: The title to be displayed.
     * @property subtitle: The subtitle to be displayed.
     */
    internal class TitleImage(
        val title: String,
        val subtitle: String,
        val image: ImageSource,
        val subtitleBoldPhrases: List<String>?
    ): AlertDialogModel()

    /**
     * @property title: The title to be displayed.
     * @property subtitle: The subtitle to be displayed.
     */
    internal class TitleSubtitle(
        val title: String,
        val subtitle: String,
        val subtitleBoldPhrases: List<String>? = null
    ): AlertDialogModel()

    /**
     * @property list: The list of setups to show in the alert dialog.
     */
    internal class ListItems(
        val list: List<AlertDialogModel.SetupState>,
        @Transient internal  val clickListener: ((BottomSheet, Int) -> Unit)?,
        val itemSpacingDimension: Int? = null
    ): AlertDialogModel()


    /**
     * State with an image, a title, a subtitle and a set of subtitle links.
     * @property title: the title to be displayed.
     * @property subtitle: the subtitle to be displayed.
     * @property image: the image to be displayed.
     * @property subtitleBoldPhrases: phrases that should be in bold.
     * @property subtitleLinks: links for the subtitle.
     */
    internal class ImageWithSubtitleLinks(
        val image: ImageSource,
        val title: String,
        val subtitle: String,
        val subtitleBoldPhrases: List<String>? = null,
        val subtitleLinks: List<SubtitleLink>? = null,
    ): AlertDialogModel()

    /**
     * State with an image, a title, a subtitle and a secondary image.
     * @property title: the title to be displayed.
     * @property subtitle: the subtitle to be displayed.
     * @property image: the primary image to be displayed.
     * @property secondaryImage: the secondary image to be displayed.
     * @property subtitleBoldPhrases: phrases that should be in bold.
     */
    internal class ImageWithSecondaryImage(
        val image: ImageSource,
        val title: String,
        val subtitle: String,
        val secondaryImage: ImageSource,
        val subtitleBoldPhrases: List<String>? = null,
    ): AlertDialogModel()

    /**
     * Holds the same fields as TitleImage, except that subtitleBoldPhrases defaults to null here.
     */
    internal class ImageWithTitle(
        val image: ImageSource,
        val title: String,
        val subtitle: String,
        val subtitleBoldPhrases: List<String>? = null,
    ): AlertDialogModel()

    /**
     * State with a list of sections.
     * @property sections: the sections to be displayed
     * @property addBottomMargin: whether a bottom margin is added
     */
    internal class Sections(
        val sections: List<ListSectionModel>,
        val addBottomMargin: Boolean
    ): AlertDialogModel()

    /**
     * State with a list of legend sections.
     * @property sections: the list of sections with legends
     */
    internal class LegendSections(
        val sections: List<LegendSection>,
    ): AlertDialogModel()

    internal class RowItems(
        val items: List<StatusLabelView.SetupConfig>,
        @Transient internal val clickListener: ((BottomSheet, Int) -> Unit)?
    ) : AlertDialogModel()

    /**
     * Not an AlertDialogModel state itself. It wraps a serializable config and is carried by
     * ListItems as one entry of its list.
     */
    internal class SetupState(val setupConfig: SetupConfig): Serializable {
        interface SetupConfig: Serializable

        // A view bound to one config type T, which exposes the root view to be shown.
        interface SetupView<T: SetupConfig> {
            fun getRootView(): View
        }
    }

    /**
     * Only sections is required. The header, footer and footer notice default to null and may each
     * be left out.
     */
    internal class SectionedContent(
        val header: ComponentSetup? = null,
        val sections: List<SummarySection>,
        val footer: SerializableMarker? = null,
        val footerNotice: NoticeComponent.NoticeContent? = null,
    ): AlertDialogModel()
}
