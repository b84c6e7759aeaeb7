/*
 * Wraps an activity-result registration for a map search and turns its result into one of three
 * callbacks. The observer must be added to a lifecycle whose onCreate has run before launchSearch
 * is called, because the launcher is only created there. OK with a place goes to onSearchSuccess,
 * CANCELED goes to onSearchCanceled, and everything else goes to onSearchError.
 */
package com.solvezo.empark.presentation.shared.maps

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.MapSearchContract
import unnamed.MapSearchResult
import unnamed.MapSearchResultType
import unnamed.MapSearchPlace
import unnamed.SearchBundle

class MapSearchObserver(
    private val registry: ActivityResultRegistry,
    private val mapSearchContract: MapSearchContract,
    private val onSearchSuccess: (MapSearchPlace) -> Unit,
    private val onSearchCanceled: () -> Unit = {},
    private val onSearchError: () -> Unit
) : DefaultLifecycleObserver {

    private lateinit var activityLauncher: ActivityResultLauncher<SearchBundle>

    fun launchSearch(bundle: SearchBundle) {
        activityLauncher.launch(bundle)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registering with the owner in onCreate happens before the owner is started, and the
        // registration is tied to the owner's lifecycle.
        activityLauncher = registry.register(
            SEARCH_RESULT_KEY,
            owner,
            mapSearchContract,
            ::handleSearchResult
        )
    }

    // An OK result with no place counts as an error, as do a null result and a null type.
    private fun handleSearchResult(result: MapSearchResult?) =
        when (result?.type) {
            MapSearchResultType.OK -> result.place?.let { onSearchSuccess(it) } ?: onSearchError()
            MapSearchResultType.CANCELED -> onSearchCanceled()
            null, MapSearchResultType.ERROR -> onSearchError()
        }


    companion object {
        private const val SEARCH_RESULT_KEY = "SEARCH_RESULT_KEY"
    }

}
