package unnamed

internal enum class Opcode(private val controlFrame: Boolean, private val opcode: Int) {
    TEXT(false, 1),
    BINARY(false, 2),
    CLOSE(true, 8),
    PING(true, 9),
    PONG(true, 10);

    companion object {
        /**
         * Sizes the lookup table below; the highest opcode here is 10, which gives 11 slots
         * indexed 0 to 10.
         */
        private val maxOpcode: Int = values().maxByOrNull(Opcode::opcode)!!.opcode

        // Lookup table indexed by opcode value; an entry is null unless exactly one constant has that opcode
        private val opcodesByValue: Array<Opcode?> =
            Array(maxOpcode + 1) { value -> values().singleOrNull { it.opcode == value } }
    }
}
