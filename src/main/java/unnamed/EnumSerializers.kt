/*
 * Gives callers an enum KSerializer by wrapping EnumSerializer with a name and values.
 */
package unnamed

import kotlinx.serialization.KSerializer

fun <T : Enum<T>> createEnumSerializer(serialName: String, values: Array<T>):  KSerializer<T> =
    EnumSerializer(serialName, values)
