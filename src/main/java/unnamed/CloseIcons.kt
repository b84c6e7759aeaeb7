/*
 * Adds a filled close (X) vector icon to Icons.Filled, built once and kept in a file-level cache.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

private var icon: ImageVector? = null

val Icons.Filled.Close: ImageVector
    get() {
        // Every call after the first returns the vector that the first call built and stored.
        icon?.let { return it }
        icon = materialIcon(name = "Filled.Close") {
            materialPath {
                // Twelve points trace the outline of two crossed bars centred on (12, 12). Each
                // bar ends in cut corners 1.41 units from the edges.
                moveTo(19.0f, 6.41f)
                lineTo(17.59f, 5.0f)
                lineTo(12.0f, 10.59f)
                lineTo(6.41f, 5.0f)
                lineTo(5.0f, 6.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.0f, 17.59f)
                lineTo(6.41f, 19.0f)
                lineTo(12.0f, 13.41f)
                lineTo(17.59f, 19.0f)
                lineTo(19.0f, 17.59f)
                lineTo(13.41f, 12.0f)
                close()
            }
        }
        // It cannot be null here, because the block just above assigned it.
        return icon!!
    }
