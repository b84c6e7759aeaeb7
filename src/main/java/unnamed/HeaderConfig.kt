package unnamed

import androidx.annotation.DrawableRes
import com.solvezo.empark.common.components.StatusLabelComponent
import java.io.Serializable

/**
 * The header of a bottom sheet; BottomSheetViews draws each kind. Sheets keep it in their
 * arguments, so clicks are transient.
 */
sealed class HeaderConfig : Serializable {

    /** The bare sheet top. */
    data object Plain : HeaderConfig()

    /** A section header: its title, with a divider when [description] is true. */
    class SectionHeader(val title: String, val description: Boolean) : HeaderConfig()

    class SingleLineTitle(val title: String, val subtitle: String?, val showDivider: Boolean) : HeaderConfig()

    class MultiLineTitle(val title: String, val subtitle: String?, val showDivider: Boolean) : HeaderConfig()

    /** A place: name, address, status label, brand logo and a directions button. */
    class PlaceDetails(
        val name: String,
        val address: String?,
        val statusLabel: StatusLabelComponent.LabelConfig?,
        @DrawableRes val logo: Int?,
        @Transient val directionsAction: ((BottomSheet) -> Unit)?,
        val showDivider: Boolean
    ) : HeaderConfig()
}
