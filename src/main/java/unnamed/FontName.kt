package unnamed

import com.solvezo.empark.R

/**
 * The app's fonts (res/font), by the font resource each loads.
 */
enum class FontName(private val resource: Int) {
    POPPINS_REGULAR(R.font.poppins_regular),
    POPPINS_SEMIBOLD(R.font.poppins_semibold);

    fun resourceId(): Int = resource
}
