/*
 * Declares a callback type that adds no members to ScheduledInstance.
 */
package unnamed

interface ItemClickCallback:ScheduledInstance
