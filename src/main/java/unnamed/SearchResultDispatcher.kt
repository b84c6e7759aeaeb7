package unnamed

import android.content.Intent
import java.lang.ref.WeakReference

/**
 * Hands what the map search screen returned to the search delegate referenced at that moment:
 * a places address, else one of the app's points. A result with neither, or no delegate, is
 * dropped.
 */
object SearchResultDispatcher {
    @Suppress("DEPRECATION")
    fun dispatch(intent: Intent?, delegateRef: WeakReference<SearchDelegate>?) {
        val delegate = delegateRef?.get() ?: return
        val data = intent ?: return
        val query = data.getStringExtra(ScreenArgumentKey.MAP_SEARCH_QUERY.key).orEmpty()
        val externalResult = data.getSerializableExtra(ScreenArgumentKey.MAP_SEARCH_EXTERNAL_RESULT.key) as? ExternalSearchResult
        if (externalResult != null) {
            delegate.onSearchResultSelected(query, externalResult)
            return
        }
        val point = data.getSerializableExtra(ScreenArgumentKey.MAP_SEARCH_POINT_OF_INTEREST_RESULT.key) as? ParkingInterface
        if (point != null) {
            delegate.onSearchSuggestionSelected(query, point)
        }
    }
}
