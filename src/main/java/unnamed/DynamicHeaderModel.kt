/*
 * A section header whose equality, hash and text form depend on its title alone, so two headers
 * with the same title count as equal.
 */
package unnamed

public class DynamicHeaderModel(override val title: String) : SectionHeaderItem(title = title) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicHeaderModel) return false
        if (title != other.title) return false
        return true
    }
    public override fun hashCode(): Int {
        return title.hashCode()
    }
    public override fun toString(): String {
        return "DynamicHeaderModel(title=$title)"
    }
}
