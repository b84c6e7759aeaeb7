/*
 * Adds no members of its own to IconTitleItem.
 */
package unnamed

interface ParkingInterface : IconTitleItem
