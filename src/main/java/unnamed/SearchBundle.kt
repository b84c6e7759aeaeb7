package unnamed

/** What a [MapSearchContract] is launched with. */
interface SearchBundle
