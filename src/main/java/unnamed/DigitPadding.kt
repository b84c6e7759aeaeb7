/*
 * Padded number format over a fixed field spec, whose equality and hashing depend only on the
 * digit bounds.
 */
package unnamed

class DigitPadding(
    private val minDigits: Int,
    private val maxDigits: Int,
    zerosToAdd: List<Int> = ZEROS,
) : PaddedNumberFormat<FormatContent>(
    payloads = FieldSpecs.fieldSpec(),
    minNumber = minDigits,
    maxNumber = maxDigits,
    zerosToAdd = zerosToAdd,
) {
    /**
     * zerosToAdd is not compared, so instances with different padding tables are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DigitPadding) {
            return minDigits == other.minDigits && maxDigits == other.maxDigits
        }
        return false
    }

    override fun hashCode(): Int {
        // For example, min 2 and max 4 hash to 2*31+4 = 66.
        return minDigits * 31 + maxDigits
    }

    companion object {
        private val ZEROS = listOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
        private val ZEROS_PATTERN = listOf(2, 1, 0, 2, 1, 0, 2, 1, 0)
    }
}
