package unnamed

import androidx.activity.result.contract.ActivityResultContract

/**
 * Launches a place search with a [SearchBundle] and reads back its [MapSearchResult].
 */
abstract class MapSearchContract : ActivityResultContract<SearchBundle, MapSearchResult>()
