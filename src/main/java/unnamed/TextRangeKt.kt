package unnamed

/** Returns a collapsed [TextRange] at the provided [index]. */
fun TextRange(index: Int): TextRange = TextRange(index, index)

/** Creates a new [TextRange] where [start] and [end] are the offsets providing the range bounds. */
fun TextRange(start: Int, end: Int): TextRange = TextRange(packWithCheck(start, end))

/**
 * Returns a [TextRange] whose start and end are each clamped to [minimumValue]..[maximumValue].
 * Returns the same instance when nothing needs to be clamped.
 */
internal fun TextRange.coerceRange(minimumValue: Int, maximumValue: Int): TextRange {
  // Start and end are clamped separately, so a reversed range stays reversed after clamping.
  val newStart = start.coerceIn(minimumValue, maximumValue)
  val newEnd = end.coerceIn(minimumValue, maximumValue)
  return if (newStart == start && newEnd == end) this else TextRange(
      start = newStart,
      end = newEnd
  )
}

/**
 * Start goes in the high 32 bits and end in the low 32 bits of one Long; start 2, end 5 gives
 * 0x0000000200000005.
 */
private fun packWithCheck(start: Int, end: Int) = when {
  start < 0 -> throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
  end < 0 -> throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
  else -> {
    val startLong = start.toLong() shl 32
    // The mask stops sign bits of end from overwriting start; negative values are already rejected
    // above.
    val endLong = end.toLong() and 0xFFFFFFFF
    startLong or endLong
  }
}

internal fun CharSequence.substringOf(range: TextRange): String {
  return substring(range.min, range.max)
}
