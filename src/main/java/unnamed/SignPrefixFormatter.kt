package unnamed

class SignPrefixFormatter<T>(
    private val formatter: ValueFormatter<in T>,
    private val allSubFormatsNegative: (T) -> Boolean,
    private val alwaysOutputSign: Boolean,
) : ValueFormatter<T> {
    /**
     * Appends a sign to [builder] when one is required, then lets [formatter] append [obj].
     *
     * @param obj  the object to print from
     * @param builder  the buffer to append to
     * @param minusNotRequired true if minus not needed
     */
    override fun format(obj: T, builder: Appendable, minusNotRequired: Boolean) {
        // With alwaysOutputSign, -5 gets '-' and 5 gets '+'. When minusNotRequired is true, a
        // negative value gets '+' only if alwaysOutputSign is set.
        var sign =
            if (!minusNotRequired && allSubFormatsNegative(obj)) '-'
            else if (alwaysOutputSign) '+'
            else null

        if (sign != null) builder.append(sign)
        // After a '-' is written, the inner formatter is told not to add its own minus, so the
        // sign is never doubled.
        formatter.format(obj, builder, minusNotRequired || (sign != null && sign == '-'))
    }
}
