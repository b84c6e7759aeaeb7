package unnamed

interface SequenceScanner<Output> {
    /**
     * Scans the given [CharSequence] into [storage].
     *
     * @param input the input [CharSequence]
     * @param startIndex index to start parsing from
     */
    fun scan(storage: Output, input: CharSequence, startIndex: Int): Any
}
