/*
 * Serializable item with an integer icon, a title, and optional progress and description.
 */
package unnamed

import java.io.Serializable

interface IconTitleItem : Serializable {
    val icon: Int
    val title: String
    val progress: Float?
    val description: String?
}
