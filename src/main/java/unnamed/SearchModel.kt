package unnamed

/**
 * A row of the map search list: a section header, or a result (an address found by the places
 * search or one of the app's own points).
 */
sealed class SearchModel {
    data class Header(val title: String) : SearchModel()

    data class Item(val model: Any) : SearchModel()
}
