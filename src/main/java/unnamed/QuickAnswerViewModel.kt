/*
 * Holds a serializable pair of id and title strings with an explicit string form.
 */
package unnamed

data class QuickAnswerViewModel(
    val id: String,
    val title: String
) : java.io.Serializable {
    override fun toString(): String {
        return "QuickAnswerViewModel(id=$id, title=$title)"
    }
}
