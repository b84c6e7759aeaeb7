package unnamed

@JvmInline
value class Color(@PublishedApi internal val value: ULong) {

    val alpha: Float
        get() {
            // The low 6 bits are the color space index. Index 0 packs 8-bit alpha, red, green and
            // blue at bits 56, 48, 40 and 32. Any other index packs 16-bit half-float red, green
            // and blue at bits 48, 32 and 16, and a 10-bit alpha at bit 6. For example, 0xFF gives
            // 255/255 = 1.0, and 0x3FF gives 1023/1023 = 1.0.
            return if ((value and 0x3fUL).toInt() == 0) {
                (value shr 56).toFloat() / 255.0f
            } else {
                ((value shr 6) and 0x3FFuL).toFloat() / 1023.0f
            }
        }

    val red: Float
        get() {
            // In the 8-bit layout, red 0x80 gives 128/255 ≈ 0.502. In the other layout, the 16
            // bits are read as a half float.
            return if ((value and 0x3fUL).toInt() == 0) {
                ((value shr 48) and 0xffUL).toFloat() / 255.0f
            } else {
                ((value shr 48) and 0xffffUL).toShort().halfToFloat()
            }
        }

    val green: Float
        get() {
            return if ((value and 0x3fUL).toInt() == 0) {
                ((value shr 40) and 0xffUL).toFloat() / 255.0f
            } else {
                ((value shr 32) and 0xffffUL).toShort().halfToFloat()
            }
        }

    val blue: Float
        get() {
            return if ((value and 0x3fUL).toInt() == 0) {
                ((value shr 32) and 0xffUL).toFloat() / 255.0f
            } else {
                ((value shr 16) and 0xffffUL).toShort().halfToFloat()
            }
        }

    /**
     * Returns a [ColorSpace] instance describing the color space of
     * this color.
     *
     * @return The [ColorSpace] for the color, or `[ColorSpaces].Srgb` if
     *    this color is [Color.Unspecified].
     */
    val colorSpace: ColorSpace
        get() = ColorSpaces.spaces[(value and 0x3fUL).toInt()]

    /**
     * Converts this color to the color space given as a parameter. This function
     * returns a [ULong].
     *
     * @param colorSpace The [ColorSpace] to convert this color to
     */
    fun convert(colorSpace: ColorSpace): ULong {
        // The result is the raw packed ULong, not a Color, so it must be wrapped before reading
        // its components.
        val connector = Connector.i(this.colorSpace, colorSpace)
        return connector.a(value)
    }

    /**
     * Copies this color in its own color space, replacing the given components.
     *
     * @param alpha The new alpha component, defaults to the alpha value of this color
     * @param red The new red component, defaults to the red value of this color
     * @param green The new green component, defaults to the green value of this color
     * @param blue The new blue component, defaults to the blue value of this color
     *
     * @return a new color in the color space of this color.
     */
    fun copy(
        alpha: Float = this.alpha,
        red: Float = this.red,
        green: Float = this.green,
        blue: Float = this.blue,
    ): ULong {
        // Returns a packed ULong in this color's own space. Any component not passed keeps its
        // current value.
        return ColorFactory.a(
            red = red, green = green, blue = blue, alpha = alpha,
            colorSpace = colorSpace
        )
    }

    /**
     * Creates a String representation of this Color with its red, green, blue
     * and alpha components and the name of its color space.
     */
    override fun toString(): String {
        val space = colorSpace.h()
        return "Color(${red}, $green, ${blue}, $alpha, $space)"
    }

    companion object {
        /**
         * The arguments are 0xAARRGGBB. For example, Red has alpha FF, red FF, and green and blue
         * 00.
         */
        val Black = ColorFactory.d(0xFF000000UL)
        val DarkGray = ColorFactory.d(0xFF444444UL)
        val Gray = ColorFactory.d(0xFF888888UL)
        val LightGray = ColorFactory.d(0xFFCCCCCCUL)
        val White = ColorFactory.d(0xFFFFFFFFUL)
        val Red = ColorFactory.d(0xFFFF0000UL)
        val Green = ColorFactory.d(0xFF00FF00UL)
        val Blue = ColorFactory.d(0xFF0000FFUL)
        val Yellow = ColorFactory.d(0xFFFFFF00UL)
        val Cyan = ColorFactory.d(0xFF00FFFFUL)
        val Magenta = ColorFactory.d(0xFFFF00FFUL)
        val Transparent = ColorFactory.b(0x00000000)
        val Unspecified = ColorFactory.a(
            red = 0f, green = 0f, blue = 0f, alpha = 0f,
            colorSpace = ColorSpaces.Srgb
        )
    }
}
