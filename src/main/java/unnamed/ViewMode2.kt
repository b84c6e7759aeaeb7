package unnamed

/**
 * value is a lowercase string kept separate from the constant name.
 */
enum class ViewMode2(val value: String) {
    Map("map"),
    Open("open")
}
