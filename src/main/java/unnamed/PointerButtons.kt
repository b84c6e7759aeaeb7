/*
 * Builds an all-zero packed value and tests fixed bit masks against it. Each check is true when
 * any bit of its mask is set.
 */
package unnamed

fun getNoPointerButtons(): PointerKeyboardModifiers = PointerKeyboardModifiers(0)

fun PointerKeyboardModifiers.isPrimaryPressed(): Boolean =
    packedValue and 0x21 != 0

fun PointerKeyboardModifiers.isSecondaryPressed(): Boolean =
    packedValue and 0x42 != 0
