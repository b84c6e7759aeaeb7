/*
 * Converts colour spaces in both directions between the app's ColorSpace2 model and
 * android.graphics.ColorSpace. Each direction first tries the sixteen well-known named spaces and
 * returns the matching predefined instance. Otherwise it rebuilds an RGB space from primaries,
 * white point and either parametric transfer parameters or wrapped OETF/EOTF functions. Any other
 * input, such as a non-RGB space that is not named, falls back to sRGB, so such spaces do not
 * survive a round trip.
 */
package unnamed

import java.util.function.DoubleUnaryOperator
import kotlin.jvm.JvmStatic

internal object ColorSpaceMapper {

    @JvmStatic
    fun toAndroidColorSpace(colorSpace: ColorSpace2): android.graphics.ColorSpace {
        return when {
            colorSpace == ColorSpaces.srgb() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
            colorSpace == ColorSpaces.aces() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
            colorSpace == ColorSpaces.acescg() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
            colorSpace == ColorSpaces.adobeRgb() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
            colorSpace == ColorSpaces.bt2020() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
            colorSpace == ColorSpaces.bt709() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
            colorSpace == ColorSpaces.cieLab() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
            colorSpace == ColorSpaces.cieXyz() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
            colorSpace == ColorSpaces.dciP3() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
            colorSpace == ColorSpaces.displayP3() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
            colorSpace == ColorSpaces.extendedSrgb() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
            colorSpace == ColorSpaces.linearExtendedSrgb() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            colorSpace == ColorSpaces.linearSrgb() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
            colorSpace == ColorSpaces.ntsc1953() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
            colorSpace == ColorSpaces.proPhotoRgb() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
            colorSpace == ColorSpaces.smpteC() -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
            // Custom RGB spaces keep their name, primaries and white point, the latter flattened
            // to a float array for the Android constructor.
            colorSpace is ColorSpaceRgb -> {
                val rgbSpace = colorSpace as ColorSpaceRgb
                val whitePoint = rgbSpace.whitePoint().toArray()
                val params = rgbSpace.transferParameters()
                // Copies the seven coefficients a to g in the same order into Android's
                // TransferParameters. Null parameters leave t null and select the function-based
                // constructor below.
                var t: android.graphics.ColorSpace.Rgb.TransferParameters? = null
                
                if (params != null) {
                     t = android.graphics.ColorSpace.Rgb.TransferParameters(
                         params.a(),
                         params.b(),
                         params.c(),
                         params.d(),
                         params.e(),
                         params.f(),
                         params.g()
                     )
                }
                
                // The parametric constructor derives both transfer functions from t, so no range
                // or lambdas are passed here.
                if (t != null) {
                    android.graphics.ColorSpace.Rgb(
                        colorSpace.name(),
                        rgbSpace.primaries(),
                        whitePoint,
                        t
                    )
                } else {
                    // Without parameters, the model's oetf and eotf are wrapped as
                    // DoubleUnaryOperator, converting each result to Double. The range uses only
                    // component 0's min and max, so per-component ranges that differ are not
                    // carried over.
                    val oetf = rgbSpace.oetf()
                    val eotf = rgbSpace.eotf()
                    android.graphics.ColorSpace.Rgb(
                        colorSpace.name(),
                        rgbSpace.primaries(),
                        whitePoint,
                        DoubleUnaryOperator { x: Double -> oetf.invoke(x).toDouble() },
                        DoubleUnaryOperator { x: Double -> eotf.invoke(x).toDouble() },
                        colorSpace.minValue(0),
                        colorSpace.maxValue(0),
                    )
                }
            }

            else -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
        }
    }

    /**
     * Reverses the mapping and again returns shared ColorSpaces instances for named inputs. Custom
     * Android RGB spaces become a new ColorSpaceRgb, and everything else becomes sRGB.
     */
    @JvmStatic
    fun fromAndroidColorSpace(colorSpace: android.graphics.ColorSpace): ColorSpace2 {
        // Android gives each named space an id equal to its Named enum ordinal, so comparing ids
        // identifies named spaces without comparing their parameters. A custom Rgb gets a
        // different id and falls through to the branch below.
        val id = colorSpace.id
        return when {
            id == android.graphics.ColorSpace.Named.SRGB.ordinal -> ColorSpaces.srgb()
            id == android.graphics.ColorSpace.Named.ACES.ordinal -> ColorSpaces.aces()
            id == android.graphics.ColorSpace.Named.ACESCG.ordinal -> ColorSpaces.acescg()
            id == android.graphics.ColorSpace.Named.ADOBE_RGB.ordinal -> ColorSpaces.adobeRgb()
            id == android.graphics.ColorSpace.Named.BT2020.ordinal -> ColorSpaces.bt2020()
            id == android.graphics.ColorSpace.Named.BT709.ordinal -> ColorSpaces.bt709()
            id == android.graphics.ColorSpace.Named.CIE_LAB.ordinal -> ColorSpaces.cieLab()
            id == android.graphics.ColorSpace.Named.CIE_XYZ.ordinal -> ColorSpaces.cieXyz()
            id == android.graphics.ColorSpace.Named.DCI_P3.ordinal -> ColorSpaces.dciP3()
            id == android.graphics.ColorSpace.Named.DISPLAY_P3.ordinal -> ColorSpaces.displayP3()
            id == android.graphics.ColorSpace.Named.EXTENDED_SRGB.ordinal -> ColorSpaces.extendedSrgb()
            id == android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> ColorSpaces.linearExtendedSrgb()
            id == android.graphics.ColorSpace.Named.LINEAR_SRGB.ordinal -> ColorSpaces.linearSrgb()
            id == android.graphics.ColorSpace.Named.NTSC_1953.ordinal -> ColorSpaces.ntsc1953()
            id == android.graphics.ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> ColorSpaces.proPhotoRgb()
            id == android.graphics.ColorSpace.Named.SMPTE_C.ordinal -> ColorSpaces.smpteC()
            colorSpace is android.graphics.ColorSpace.Rgb -> {
                val rgb = colorSpace
                val t = rgb.transferParameters
                // A white point array of three values is passed as three components, and any other
                // length uses only the first two entries.
                val whitePoint =
                    if (rgb.whitePoint.size == 3) {
                        WhitePoint(
                            rgb.whitePoint[0],
                            rgb.whitePoint[1],
                            rgb.whitePoint[2],
                        )
                    } else {
                        WhitePoint(
                            rgb.whitePoint[0],
                            rgb.whitePoint[1],
                        )
                    }
                // Reorders the Android coefficients so that g comes first, followed by a to f,
                // when building TransferFunctionParams. It stays null for non-parametric spaces.
                var x: TransferFunctionParams? = null
                
                if (t != null) {
                    x = TransferFunctionParams(
                        t.g,
                        t.a,
                        t.b,
                        t.c,
                        t.d,
                        t.e,
                        t.f
                    )
                }

                // The oetf and eotf lambdas call Android's operators on each use, so the result
                // keeps referring to colorSpace. The transform matrix and id are copied as they
                // are, and the range is again taken from component 0.
                ColorSpaceRgb(
                    name = rgb.name,
                    primaries = rgb.primaries,
                    whitePoint = whitePoint,
                    transform = rgb.transform,
                    oetf = { value: Double -> colorSpace.oetf.applyAsDouble(value) },
                    eotf = { value: Double -> colorSpace.eotf.applyAsDouble(value) },
                    min = colorSpace.getMinValue(0),
                    max = colorSpace.getMaxValue(0),
                    transferParameters = x,
                    id = colorSpace.id
                )
            }

            else -> ColorSpaces.srgb()
        }
    }
}
