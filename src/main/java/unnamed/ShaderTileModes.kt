/*
 * Exposes a default tile mode value and DECAL as the shader tile mode.
 */
package unnamed

import android.graphics.Shader

internal object ShaderTileModes {

    val defaultValue: Int
        get() = TileModeValues.defaultValue

    val tileMode: Shader.TileMode
        get() = Shader.TileMode.DECAL
}
