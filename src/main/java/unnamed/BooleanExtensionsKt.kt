package unnamed

/**
 * The block's value when this is true, else null: `(a == b) ifOrNull { value }`.
 */
infix fun <T> Boolean.ifOrNull(block: () -> T): T? = if (this) block() else null
