/*
 * Packs a unit type and a float into one Long and works on such packed values. It provides sp
 * factories, an unspecified check, guards that both operands are specified and of one type, and
 * linear interpolation between two packed values.
 */
package unnamed

public inline fun packFloat(value: Float, type: Long): Long = packUnitType(
    type = type,
    v = value
)

@PublishedApi
internal fun checkSpecified(n: Long) {
    require(!n.isUnspecified()) { "Cannot perform operation for Unspecified type." }
}

@PublishedApi
internal inline fun checkSameType(a: Long, b: Long) {
    // Unspecified operands fail first; a type mismatch then fails with a message naming both unit
    // kinds.
    require(!a.isUnspecified() && !b.isUnspecified()) { "Cannot perform operation for Unspecified type." }

    require(
        UnitKind.compareRaw(
            PackedUnit.type(a),
            PackedUnit.type(b)
        )
    ) { "Cannot perform operation for ${UnitKind.toStringImpl(PackedUnit.type(a))} and ${UnitKind.toStringImpl(PackedUnit.type(b))}" }
}

// 4294967296L (1 shl 32) is the raw unit type used for sp values.
public inline fun doubleToSp(value: Double): Long = packUnitType(4294967296L, value.toFloat())

public inline fun floatToSp(value: Float): Long = packUnitType(4294967296L, value)

public inline fun intToSp(value: Int): Long = packUnitType(4294967296L, value.toFloat())

/**
 * A packed value counts as unspecified when its raw type part is zero.
 */
public inline fun Long.isUnspecified(): Boolean = PackedUnit.rawType(this) == 0L

/**
 * Both ends must pass checkSameType or require throws; the result keeps start's raw type, with the
 * value interpolated by fraction.
 */
public inline fun lerpUnit(start: Long, stop: Long, fraction: Float): Long {
    checkSameType(start, stop)
    return packUnitType(
        PackedUnit.rawType(start),
        MathUtils.lerp(
            PackedUnit.value(start),
            PackedUnit.value(
                stop
            ),
            fraction
        )
    )
}

/**
 * The type sits above bit 32 and the float's raw bits fill the low 32. Masking with 0xffffffff
 * stops a negative float's sign extension from overwriting the type bits. For example, type 1 shl
 * 32 with 1.0f combines to 0x13F800000 before PackedUnit.create.
 */
@PublishedApi
internal fun packUnitType(type: Long, v: Float): Long = PackedUnit.create(type or (v.toBits().toLong() and 0xffffffffL))
