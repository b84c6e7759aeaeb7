/*
 * Marker interface that adds no members to BaseItem.
 */
package unnamed

interface SleepGateApi : BaseItem
