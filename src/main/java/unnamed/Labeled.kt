/*
 * Contract for items that expose a non-null title and subtitle.
 */
package unnamed

interface Labeled {
    val title: String
    val subtitle: String
}
