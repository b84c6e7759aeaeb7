/*
 * Pairs map polygon options with an optional text tag.
 */
package unnamed

import com.google.android.gms.maps.model.PolygonOptions

class PolygonWithTag(
    val polygonOptions: PolygonOptions,
    val tag: String?,
)
