/*
 * Span that paints text with a shader taken from the brush and derived from the current size.
 * setSize updates the stored size. updateDrawState applies the alpha and the shader, which is null
 * while the size is unspecified or empty.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

internal class ShaderBrushSpan(
    val shaderBrush: ShaderBrush,
    private val alpha: Float,
) : CharacterStyle(), UpdateAppearance
{
  private val sizeState: MutableValueHolder<Size2> = sharedFlowOfDefault(Size2.Unspecified)

  private val shaderState = flowOfLazy {
    // both packed floats NaN: the size is unspecified
    if (size.packedValue == 9205357640488583168L || size.isEmpty()) {
      null
    } else {
      shaderBrush.createShader(size)
    }
  }

  val size: Size2
    get() = sizeState.value

  fun setSize(newSize: Size2) {
    sizeState.value = newSize
  }

  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.applyAlpha(alpha)
    textPaint.shader = shaderState.value
  }
}
