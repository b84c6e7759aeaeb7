/*
 * A closed family of fragment destinations, each carrying a fixed title string.
 */
package unnamed

sealed class TitledDestination(val title: String) : FragmentDestination()
