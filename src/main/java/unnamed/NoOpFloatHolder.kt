/*
 * Exposes one shared Float listener that ignores every value it receives.
 */
@file:JvmName("NoOpFloatHolder")

package unnamed

public val noOpFloatListener: (Float) -> Unit = { }
