package unnamed

// Converts a nanosecond value to milliseconds before handing it to the mapper
class NanosToMillisFunction(private val mapper: (Long) -> Any) : (Long) -> Any {
    /**
     * Integer division truncates toward zero, so 1_999_999 ns becomes 1 ms and -1_500_000 becomes
     * -1.
     */
    fun convert(value: Long) = mapper(value / 1_000_000)

    override fun invoke(value: Long): Any = convert(value)
}
