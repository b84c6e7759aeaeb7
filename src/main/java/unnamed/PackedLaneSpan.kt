package unnamed

@JvmInline
value class PackedLaneSpan private constructor(private val packedValue: Long) {

    companion object {
        fun of(lane: Int, span: Int): PackedLaneSpan = PackedLaneSpan(pack(lane, span))

        // Lane in the upper 32 bits, lane + span in the lower 32 bits
        private fun pack(lane: Int, span: Int): Long {
            // Lane 2 with span 3 packs to 0x0000000200000005; the mask stops a negative end from
            // overwriting the lane.
            return (lane.toLong() shl 32) or
                    ((lane + span).toLong() and 0xffffffffL)
        }
    }
}
