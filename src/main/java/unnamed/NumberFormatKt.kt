/*
 * Formats a Double with a fixed count of fraction digits, using a number format for the given
 * locale.
 */
package unnamed

import java.text.NumberFormat

fun Double.formatWithDecimalPlaces(locale: LocaleInfo, decimalPlaces: Int = 2): String =
    createNumberFormat(locale = locale).apply {
        // A negative count is clamped to 0, and equal minimum and maximum both pad and round, so
        // with 2 digits 3.14159 becomes 3.14 and 3.0 becomes 3.00.
        val decimals = decimalPlaces.coerceAtLeast(minimumValue = 0)

        maximumFractionDigits = decimals
        minimumFractionDigits = decimals
    }.format(this)

/**
 * Falls back to the default-locale number instance when the locale is not a LocaleFormatter.
 */
private fun createNumberFormat(locale: LocaleInfo) = (locale as? LocaleFormatter)?.let { mLocale -> NumberFormat.getNumberInstance(mLocale.nativeLocale) }
    ?: NumberFormat.getNumberInstance()
