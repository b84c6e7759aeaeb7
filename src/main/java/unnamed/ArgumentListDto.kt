package unnamed

/**
 * A group of filter settings.
 */
data class ArgumentListDto(val settings: List<Setting>)
