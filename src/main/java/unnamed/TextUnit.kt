package unnamed

@JvmInline
value class TextUnit internal constructor(private val raw: Long) {

    companion object {
        /** An unspecified [TextUnit] **/
        val Unspecified = TextUnit(0L)
        /** The SP unit type, stored above the low 32 bits **/
        val Sp = TextUnit(4294967296L)
        /** The EM unit type, stored above the low 32 bits **/
        val Em = TextUnit(8589934592L)
    }

    /**
     * Only the exact raw values match, so any other raw, including one with low bits set, prints
     * "Invalid".
     */
    override fun toString() = when (this) {
        Unspecified -> "Unspecified"
        Sp -> "Sp"
        Em -> "Em"
        else -> "Invalid"
    }
}
