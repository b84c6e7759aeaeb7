/*
 * Top-level shortcut that passes a Float unchanged to DimensionConverter.fromFloat.
 */
package unnamed

fun fromFloat(converter: Float): FloatValueProperty {
    return DimensionConverter.fromFloat(converter)
}
