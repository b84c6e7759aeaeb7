package unnamed

import android.view.LayoutInflater
import android.view.View
import com.solvezo.empark.R

/** The activity_available_places_map layout: the plazas map with its navigation bottom sheet. */
class ActivityAvailablePlacesMapBinding private constructor(val root: View) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAvailablePlacesMapBinding =
            ActivityAvailablePlacesMapBinding(inflater.inflate(R.layout.activity_available_places_map, null, false))
    }
}
