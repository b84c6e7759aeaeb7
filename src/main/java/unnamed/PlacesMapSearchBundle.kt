/*
 * Search parameters carrying the Places autocomplete activity mode and the list of countries.
 */
package unnamed

import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

data class PlacesMapSearchBundle(
    val activityMode: AutocompleteActivityMode,
    val countries: List<String>
) : SearchBundle
