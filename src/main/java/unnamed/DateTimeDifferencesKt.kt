package unnamed

/**
 * Return the number of days between the two entities
 *
 * @param other The other entity
 * @return The number of days
 */
public fun DomainEntity.differenceInDays(other: DomainEntity, timeZone: ConverterContext): Int {
    return difference(other, Duration2.DAY, timeZone).clampToInt()
}

/**
 * Return the difference between the two entities in the given unit
 */
public fun DomainEntity.differenceInUnit(other: DomainEntity, unit: Duration2.DurationUnit2): Long {
    // Overflow saturates toward the sign of the difference instead of throwing.
    return try {
        // 2s 500,000,000ns with a unit of 1,000,000ns: (2×1e9 + 5e8) / 1e6 = 2500.
        multiplyAddDivide(
                other.seconds() - seconds(),
                1_000_000_000L,
                (other.nanoseconds() - nanoseconds()).toLong(),
                unit.nanosPerUnit()
        )
    } catch (exception: ArithmeticException) {
        // not enough room inside the data type
        if (this < other) Long.MAX_VALUE else Long.MIN_VALUE
    }
}
