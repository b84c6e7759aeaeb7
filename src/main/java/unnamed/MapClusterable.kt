/*
 * Marker interface adding nothing beyond ClusterableItem.
 */
package unnamed

interface MapClusterable : ClusterableItem {

}
