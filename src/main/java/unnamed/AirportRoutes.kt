package unnamed

import com.solvezo.empark.presentation.airport.AirportActivity

sealed class AirportRoutes(activity: Class<*>) : ActivityDestination(activity) {

    /** The airports screen of the menu and the airports deep link; the screen reads the language itself on each booking click. */
    class AirportRoute(@Suppress("UNUSED_PARAMETER") locale: String) : AirportRoutes(AirportActivity::class.java)
}
