/*
 * Adapts the Google Places Autocomplete screen to a MapSearchContract. createIntent builds the
 * launch Intent, and parseResult turns the returned result code and Intent into a MapSearchResult
 * of type OK, CANCELED or ERROR.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete

class PlaceAutocompleteContract : MapSearchContract() {
    override fun parseResult(resultCode: Int, intent: Intent?): MapSearchResult {
        return when (resultCode) {
            Activity.RESULT_OK -> parsePlaceFromIntent(intent)
            Activity.RESULT_CANCELED -> MapSearchResult(
                type = MapSearchResultType.CANCELED,
            )

            else -> MapSearchResult(
                type = MapSearchResultType.ERROR,
            )
        }
    }

    private fun parsePlaceFromIntent(intent: Intent?): MapSearchResult {
        return intent?.let { data ->
            val place = Autocomplete.getPlaceFromIntent(data)
            // A place without coordinates makes this let yield null, so the elvis below reports
            // ERROR, as it does for a null intent.
            place.latLng?.let { latLng ->
                MapSearchResult(
                    type = MapSearchResultType.OK,
                    place = MapSearchPlace(
                        latLng = latLng,
                        name = place.name,
                        address = place.address,
                    ),
                )
            }
        } ?: MapSearchResult(
            type = MapSearchResultType.ERROR,
        )
    }

    override fun createIntent(context: Context, input: SearchBundle): Intent {
        // Any other SearchBundle type throws ClassCastException here; only lat/lng, name and
        // address are requested, matching the fields read when parsing.
        input as PlacesMapSearchBundle
        return Autocomplete.IntentBuilder(
            input.activityMode,
            listOf(Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS)
        )
            .setCountries(input.countries)
            .build(context)
    }
}
