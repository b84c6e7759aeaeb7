/*
 * Asks each option provider about a format and keeps the non-null answers in order.
 */
package unnamed

fun collectOptions(format: Format): List<FormatOption> {
    return formatOptionProviders()
        .mapNotNull { it.optionFor(format) }
}
