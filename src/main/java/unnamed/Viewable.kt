/*
 * Combines BaseItem and EventListener into one type without adding members.
 */
package unnamed

internal interface Viewable : BaseItem, EventListener
