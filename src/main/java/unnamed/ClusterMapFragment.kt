/*
 * Shows map items grouped into clusters and keeps at most one item selected across reclustering.
 * initClusterManager must run once the map component has a map; until then clusterManager stays
 * null and every helper quietly does nothing. The selection is kept only as an id. Marking or
 * unmarking replaces the stored item with a withSelected copy, and callers then call cluster() so
 * the markers are redrawn.
 */
package unnamed

import com.solvezo.empark.R
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.AbstractAlgorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm

open class ClusterMapFragment : LocationAwareFragment(),
    ClusterManager.OnClusterClickListener<MapClusterItem>,
    ClusterManager.OnClusterItemClickListener<MapClusterItem> {

    private fun addItemsToClusterManager(items: List<MapClusterItem>) {
        clusterManager?.addItems(items)
    }

    protected var selectedItemId: String? = null

    /**
     * Finds the item whose id equals selectedItemId among the algorithm's items and swaps in a
     * copy with the given flag; returns without change if there is no id, no manager or no match.
     */
    private fun updateItemSelection(selected: Boolean) {
        val itemId = selectedItemId
        if (itemId == null) return

        val mgr = clusterManager
        if (mgr == null) return

        val algorithm = mgr.algorithm
        val items = algorithm?.items

        val target = items?.firstOrNull { it.id == itemId }
        if (target == null) return

        mgr.updateItem(target.withSelected(selected))
    }

    protected var clusterManager: ClusterManager<MapClusterItem>? = null
            private set

    private fun createClusterAlgorithm(): AbstractAlgorithm<MapClusterItem> {
        return NonHierarchicalDistanceBasedAlgorithm<MapClusterItem>().apply {
            // Items within this distance setting of each other are merged into one cluster.
            setMaxDistanceBetweenClusteredItems(75)
        }
    }

    /**
     * Marking again after adding means a selected id that comes back in a new batch is shown as
     * selected before the next clustering pass.
     */
    protected fun addAndCluster(items: List<MapClusterItem>) {
        addItemsToClusterManager(items)
        updateItemSelection(true)
        clusterManager?.cluster()
    }

    protected fun clearClusterItems() {
        clusterManager?.clearItems()
    }

    /**
     * Unmarks first, because updateItemSelection needs the id to find the item.
     */
    protected fun clearSelection() {
        updateItemSelection(false)
        selectedItemId = null
        clusterManager?.cluster()
    }

    protected fun findItemById(id: String): MapClusterItem? = clusterManager
        ?.algorithm
        ?.items
        ?.firstOrNull { it.id == id }

    /**
     * Unmarks the old item, stores the new id and marks that item; a null item leaves nothing
     * selected, and returning true consumes the click.
     */
    override fun onClusterItemClick(item: MapClusterItem?): Boolean {
        updateItemSelection(false)
        selectedItemId = item?.id
        updateItemSelection(true)
        clusterManager?.cluster()
        return true
    }

    protected fun initClusterManager() {
        val component = mapViewComponent ?: return
        val map = component.map ?: return

        clusterManager = ClusterManager<MapClusterItem>(requireContext(), map).apply {
            renderer = MapClusterRenderer(requireContext(), map, this)

            setOnClusterClickListener(this@ClusterMapFragment)
            setOnClusterItemClickListener(this@ClusterMapFragment)
            renderer.setAnimationDuration(150L)
            algorithm = createClusterAlgorithm()

            // Route marker clicks to the cluster manager.
            map.setOnMarkerClickListener(this)
        }
    }

    /**
     * Fits the camera around the positions of all items in the cluster, with the given margin, and
     * consumes the click.
     */
    override fun onClusterClick(cluster: Cluster<MapClusterItem>): Boolean {
        mapViewComponent?.moveCameraToPositions(
            positions = cluster.items.map { it.position },
            padding = R.dimen.ev_map_cluster_zoom_margin
        )
        return true
    }
}
