package unnamed

import java.io.Serializable

/**
 * A group of summary rows; BottomSheetViews shapes each row by its place in the group.
 */
data class SummarySection(val items: List<SummarySectionItem>) : Serializable
