/*
 * Top-level forwarders for value parsing and defaults. Each function passes its arguments
 * unchanged to ValueParsers or ValueDefaults and returns that result, so ranges, fallbacks and
 * null cases are all decided there.
 */
package unnamed

fun defaultCapacity(): Int {
    return ValueDefaults.defaultCapacity()
}

fun parseIntOr(value: String, default: Int, min: Int, max: Int): Int {
    return ValueParsers.parseIntOr(value, default, min, max)
}

fun parseLongOr(value: String, default: Long, min: Long, max: Long): Long {
    return ValueParsers.parseLongOr(value, default, min, max)
}

fun normalizeOrNull(value: String): String? {
    return ValueDefaults.normalizeOrNull(value)
}

fun joinWith(left: String, right: String): String {
    return ValueParsers.joinWith(left, right)
}

fun toFlag(value: String, truthy: Boolean): Boolean {
    return ValueParsers.toFlag(value, truthy)
}
