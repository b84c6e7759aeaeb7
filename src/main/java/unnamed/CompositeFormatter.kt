/*
 * Runs each wrapped formatter in list order on one builder, so their outputs join; an empty list
 * appends nothing.
 */
package unnamed

internal class CompositeFormatter<T>(formatters: List<DateTimeFormatter<in T>>) : DateTimeFormatter<T> {
  private val formatters = formatters

  override fun append(obj: T, builder: Appendable, minusNotRequired: Boolean) {
    formatters.forEach { formatter ->
      formatter.append(obj, builder, minusNotRequired)
    }
  }
}
