package com.solvezo.empark.presentation.shared.maps

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.MapSearchBundle
import unnamed.MapSearchContract
import unnamed.MapSearchResult
import unnamed.MapSearchSelection
import unnamed.MapSearchStatus

/**
 * Must be added as a lifecycle observer before the owner's onCreate, since launchSearch needs the
 * launcher registered there.
 */
class MapSearchObserver(
    private val registry: ActivityResultRegistry,
    private val mapSearchContract: MapSearchContract,
    private val onSearchSuccess: (MapSearchSelection) -> Unit,
    private val onSearchCanceled: () -> Unit = {},
    private val onSearchError: () -> Unit
) : DefaultLifecycleObserver {

    private lateinit var activityLauncher: ActivityResultLauncher<MapSearchBundle>

    fun launchSearch(bundle: MapSearchBundle) {
        activityLauncher.launch(bundle)
    }

    override fun onCreate(owner: LifecycleOwner) {
        activityLauncher = registry.register(
            SEARCH_RESULT_KEY,
            owner,
            mapSearchContract,
            ::handleSearchResult
        )
    }

    // A null result, an ERROR, or an OK with no selection all call onSearchError.
    private fun handleSearchResult(result: MapSearchResult?) =
        when (result?.status) {
            MapSearchStatus.OK -> result.result?.let { onSearchSuccess(it) } ?: onSearchError()
            MapSearchStatus.CANCELED -> onSearchCanceled()
            null, MapSearchStatus.ERROR -> onSearchError()
        }


    companion object {
        private const val SEARCH_RESULT_KEY = "SEARCH_RESULT_KEY"
    }

}
