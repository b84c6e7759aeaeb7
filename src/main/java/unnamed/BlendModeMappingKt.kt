/*
 * Converts between BlendModeCompat and the platform's BlendMode and PorterDuff.Mode enums, each
 * function being a single when expression. toBlendMode and toColorInt map each case to the entry
 * of the same name in the other enum. toPorterDuffMode maps only a subset and renames two cases.
 * Every function falls back to SRC_OVER for any value it does not list, so no input throws.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.graphics.PorterDuff.Mode

/**
 * Lists 29 cases, each going to the BlendMode of the same name. Any other BlendModeCompat value
 * becomes BlendMode.SRC_OVER.
 */
public fun BlendModeCompat.toBlendMode(): BlendMode = when (this) {
    BlendModeCompat.CLEAR -> BlendMode.CLEAR
    BlendModeCompat.SRC -> BlendMode.SRC
    BlendModeCompat.DST -> BlendMode.DST
    BlendModeCompat.SRC_OVER -> BlendMode.SRC_OVER
    BlendModeCompat.DST_OVER -> BlendMode.DST_OVER
    BlendModeCompat.SRC_IN -> BlendMode.SRC_IN
    BlendModeCompat.DST_IN -> BlendMode.DST_IN
    BlendModeCompat.SRC_OUT -> BlendMode.SRC_OUT
    BlendModeCompat.DST_OUT -> BlendMode.DST_OUT
    BlendModeCompat.SRC_ATOP -> BlendMode.SRC_ATOP
    BlendModeCompat.DST_ATOP -> BlendMode.DST_ATOP
    BlendModeCompat.XOR -> BlendMode.XOR
    BlendModeCompat.PLUS -> BlendMode.PLUS
    BlendModeCompat.MODULATE -> BlendMode.MODULATE
    BlendModeCompat.SCREEN -> BlendMode.SCREEN
    BlendModeCompat.OVERLAY -> BlendMode.OVERLAY
    BlendModeCompat.DARKEN -> BlendMode.DARKEN
    BlendModeCompat.LIGHTEN -> BlendMode.LIGHTEN
    BlendModeCompat.COLOR_DODGE -> BlendMode.COLOR_DODGE
    BlendModeCompat.COLOR_BURN -> BlendMode.COLOR_BURN
    BlendModeCompat.HARD_LIGHT -> BlendMode.HARD_LIGHT
    BlendModeCompat.SOFT_LIGHT -> BlendMode.SOFT_LIGHT
    BlendModeCompat.DIFFERENCE -> BlendMode.DIFFERENCE
    BlendModeCompat.EXCLUSION -> BlendMode.EXCLUSION
    BlendModeCompat.MULTIPLY -> BlendMode.MULTIPLY
    BlendModeCompat.HUE -> BlendMode.HUE
    BlendModeCompat.SATURATION -> BlendMode.SATURATION
    BlendModeCompat.COLOR -> BlendMode.COLOR
    BlendModeCompat.LUMINOSITY -> BlendMode.LUMINOSITY
    else -> BlendMode.SRC_OVER
}

/**
 * Reverses toBlendMode, with unlisted BlendMode values going to BlendModeCompat.SRC_OVER. It
 * returns the matched compat entry's value property, not the enum, because the trailing .value
 * applies to the whole when result.
 */
public fun BlendMode.toColorInt() = when (this) {
    BlendMode.CLEAR -> BlendModeCompat.CLEAR
    BlendMode.SRC -> BlendModeCompat.SRC
    BlendMode.DST -> BlendModeCompat.DST
    BlendMode.SRC_OVER -> BlendModeCompat.SRC_OVER
    BlendMode.DST_OVER -> BlendModeCompat.DST_OVER
    BlendMode.SRC_IN -> BlendModeCompat.SRC_IN
    BlendMode.DST_IN -> BlendModeCompat.DST_IN
    BlendMode.SRC_OUT -> BlendModeCompat.SRC_OUT
    BlendMode.DST_OUT -> BlendModeCompat.DST_OUT
    BlendMode.SRC_ATOP -> BlendModeCompat.SRC_ATOP
    BlendMode.DST_ATOP -> BlendModeCompat.DST_ATOP
    BlendMode.XOR -> BlendModeCompat.XOR
    BlendMode.PLUS -> BlendModeCompat.PLUS
    BlendMode.MODULATE -> BlendModeCompat.MODULATE
    BlendMode.SCREEN -> BlendModeCompat.SCREEN
    BlendMode.OVERLAY -> BlendModeCompat.OVERLAY
    BlendMode.DARKEN -> BlendModeCompat.DARKEN
    BlendMode.LIGHTEN -> BlendModeCompat.LIGHTEN
    BlendMode.COLOR_DODGE -> BlendModeCompat.COLOR_DODGE
    BlendMode.COLOR_BURN -> BlendModeCompat.COLOR_BURN
    BlendMode.HARD_LIGHT -> BlendModeCompat.HARD_LIGHT
    BlendMode.SOFT_LIGHT -> BlendModeCompat.SOFT_LIGHT
    BlendMode.DIFFERENCE -> BlendModeCompat.DIFFERENCE
    BlendMode.EXCLUSION -> BlendModeCompat.EXCLUSION
    BlendMode.MULTIPLY -> BlendModeCompat.MULTIPLY
    BlendMode.HUE -> BlendModeCompat.HUE
    BlendMode.SATURATION -> BlendModeCompat.SATURATION
    BlendMode.COLOR -> BlendModeCompat.COLOR
    BlendMode.LUMINOSITY -> BlendModeCompat.LUMINOSITY
    else -> BlendModeCompat.SRC_OVER
}.value

/**
 * Lists 18 cases. Every compat mode not named here becomes SRC_OVER, for example HUE, COLOR_DODGE
 * and MULTIPLY.
 */
fun BlendModeCompat.toPorterDuffMode(): PorterDuff.Mode = when (this) {
    BlendModeCompat.CLEAR -> Mode.CLEAR
    BlendModeCompat.SRC -> Mode.SRC
    BlendModeCompat.DST -> Mode.DST
    BlendModeCompat.SRC_OVER -> Mode.SRC_OVER
    BlendModeCompat.DST_OVER -> Mode.DST_OVER
    BlendModeCompat.SRC_IN -> Mode.SRC_IN
    BlendModeCompat.DST_IN -> Mode.DST_IN
    BlendModeCompat.SRC_OUT -> Mode.SRC_OUT
    BlendModeCompat.DST_OUT -> Mode.DST_OUT
    BlendModeCompat.SRC_ATOP -> Mode.SRC_ATOP
    BlendModeCompat.DST_ATOP -> Mode.DST_ATOP
    BlendModeCompat.XOR -> Mode.XOR
    // PLUS has no PorterDuff constant of the same name here, so it maps to ADD.
    BlendModeCompat.PLUS -> Mode.ADD
    BlendModeCompat.SCREEN -> Mode.SCREEN
    BlendModeCompat.OVERLAY -> Mode.OVERLAY
    BlendModeCompat.DARKEN -> Mode.DARKEN
    BlendModeCompat.LIGHTEN -> Mode.LIGHTEN
    // MODULATE maps to PorterDuff MULTIPLY, while BlendModeCompat.MULTIPLY itself reaches the else
    // branch.
    BlendModeCompat.MODULATE -> Mode.MULTIPLY
    else -> Mode.SRC_OVER
}
