/*
 * Inline wrapper around an Int, with public constants 1 and 2 and private aliases of them.
 */
package unnamed

@JvmInline
value class IntValue(val value: Int) {
    companion object {
        val VALUE_1 = IntValue(1)
        val VALUE_2 = IntValue(2)

        private val VALUE_1_ALIAS = VALUE_1

        private val VALUE_2_ALIAS = VALUE_2

        private val VALUE_3 = IntValue(3)

        private val VALUE_1_ALIAS_2 = VALUE_1_ALIAS
    }
}
