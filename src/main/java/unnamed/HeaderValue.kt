package unnamed

/**
 * Single HTTP header value optionally accompanied with parameters.
 */
public data class HeaderValue(val value: String, val params: List<HeaderParameter>) {
    /**
     * The quality weight defined as the `q` parameter, or `1.0` if it is missing, not a number or outside `0.0..1.0`.
     */
    public val quality: Double

    /**
     * Only the first `q` parameter counts; "NaN" parses but fails the range check, so it falls
     * back to 1.0.
     */
    init {
        val q = params.firstOrNull { it.name == "q" }
        val v = q?.value?.toDoubleOrNull()
        val w = v?.takeIf { it in 0.0..1.0 }
        quality = w ?: 1.0
    }

    /**
     * The header value text.
     */
    public fun getValueText(): String = value
}
