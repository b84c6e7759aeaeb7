/*
 * Adds a public, insertion-ordered map from string keys to y values on top of CloseableHolder.
 */
package unnamed

import androidx.lifecycle.y

class ViewModelRegistry : CloseableHolder() {
    val viewModels: MutableMap<String, y> = linkedMapOf()
}
