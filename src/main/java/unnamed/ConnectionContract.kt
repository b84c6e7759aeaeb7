/*
 * Joins Contract and LayoutMeasureScope into one type, adding no members.
 */
package unnamed

interface ConnectionContract : Contract, LayoutMeasureScope
