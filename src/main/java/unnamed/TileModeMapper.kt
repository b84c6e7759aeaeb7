/*
 * Maps an integer tile-mode value to Android's Shader.TileMode by comparing it against each
 * TileModeValue constant in turn, using CLAMP for any unmatched value.
 */
package unnamed

import android.graphics.Shader
import android.os.Build

fun toTileMode(tileMode: Int) = when {
    TileModeValue.areEqual(tileMode, TileModeValue.Companion.clamp()) -> Shader.TileMode.CLAMP
    TileModeValue.areEqual(tileMode, TileModeValue.Companion.repeated()) -> Shader.TileMode.REPEAT
    TileModeValue.areEqual(tileMode, TileModeValue.Companion.mirror()) -> Shader.TileMode.MIRROR
    // Decal takes ShaderTileModes.tileMode only from Android S onward.
    TileModeValue.areEqual(tileMode, TileModeValue.Companion.decal()) -> if (Build.VERSION.SDK_INT >=
        Build.VERSION_CODES.S
    ) {
        ShaderTileModes.tileMode
    } else {
        // Below API 31 fall back to CLAMP
        Shader.TileMode.CLAMP
    }

    else -> Shader.TileMode.CLAMP
}
