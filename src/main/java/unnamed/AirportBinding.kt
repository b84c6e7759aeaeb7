package unnamed

import android.view.LayoutInflater
import android.view.View
import com.solvezo.empark.R

/** Typed views of the airport layout: the airports menu and its booking cell. */
class AirportBinding private constructor(val root: View, val menuAirportsLayout: MenuAirportsLayout) {

    /** The airports menu block of the layout. */
    class MenuAirportsLayout(val airportsBookCell: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AirportBinding = bind(inflater.inflate(R.layout.airport, null, false))

        @JvmStatic
        fun bind(rootView: View): AirportBinding = AirportBinding(
            rootView,
            MenuAirportsLayout(rootView.findViewById<View>(R.id.menu_airports_layout).findViewById(R.id.airports_book_cell))
        )
    }
}
