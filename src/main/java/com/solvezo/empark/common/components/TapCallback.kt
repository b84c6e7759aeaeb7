package com.solvezo.empark.common.components

/**
 * Told when a component is tapped.
 */
fun interface TapCallback {
    fun onTap()
}
