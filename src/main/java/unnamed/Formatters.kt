package unnamed

import java.text.NumberFormat
import java.text.ParsePosition

object Formatters {
    object DefaultFormatter {
        /**
         * Reads a number written in the device locale ("4,50" or "4.50"); null unless the whole
         * text is a number.
         */
        fun parseOrNull(text: String): Number? {
            val position = ParsePosition(0)
            val number = NumberFormat.getInstance().parse(text.trim(), position)
            return if (number != null && position.index == text.trim().length) number else null
        }
    }
}
