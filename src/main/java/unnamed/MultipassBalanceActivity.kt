/*
 * Value holder for one balance activity entry, with hand-written equality, hashing and text form
 * covering all four fields, as a data class would generate.
 */
package unnamed

class MultipassBalanceActivity(
    val title: String,
    val description: String,
    val displayAtDate: String,
    val displayEndDate: String?,
) {

    /**
     * Compares the four fields in order and stops at the first mismatch; displayEndDate uses
     * nullable equality, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MultipassBalanceActivity) {
            return false
        }
        val q = other
        if (title != q.title) {
            return false
        }
        if (description != q.description) {
            return false
        }
        if (displayAtDate != q.displayAtDate) {
            return false
        }
        if (displayEndDate != q.displayEndDate) {
            return false
        }
        return true
    }

    /**
     * Folds the fields with the 31-multiplier pattern, and a null displayEndDate adds 0, so
     * instances equal under equals always hash alike.
     */
    override fun hashCode(): Int {
        return (((title.hashCode() *
            31 +
            description.hashCode()) *
            31 +
            displayAtDate.hashCode()) *
            31 +
            (displayEndDate?.hashCode() ?: 0))
    }

    override fun toString(): String {
        return "MultipassBalanceActivity(title=" + this.title + ", description=" + this.description + ", displayAtDate=" + this.displayAtDate + ", displayEndDate=" + this.displayEndDate + ")"
    }
}
