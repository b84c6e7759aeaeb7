package unnamed

/**
 * The title and optional subtitle shown in a content header.
 */
data class ContentHeaderData(val title: String, val subtitle: String?)
