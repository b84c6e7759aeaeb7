package unnamed

import java.io.Serializable

/**
 * A linked phrase of a bottom sheet's text: tapping [text] runs [action] with the sheet. The
 * action is not kept when the sheet's arguments are saved.
 */
class SubtitleLink(
    val text: String,
    @Transient val action: (BottomSheet) -> Unit
) : Serializable
