/*
 * Three positions a sheet can take: hidden, fully expanded or partially expanded.
 */
package unnamed

enum class SheetValue {
    Hidden,
    Expanded,
    PartiallyExpanded,
}
