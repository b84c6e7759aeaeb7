/*
 * Holds one privacy or cookie item for display. Hand-written equals, hashCode and toString each
 * cover all four fields.
 */
package unnamed

class PrivacyAndCookiesItemViewModel(
  val id: String,
  val title: String,
  val description: String,
  val acceptanceStatus: Answer.AnswerState,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PrivacyAndCookiesItemViewModel) return false

    // Fields are compared in declaration order, and the first mismatch returns false.
    if (id != other.id) return false
    if (title != other.title) return false
    if (description != other.description) return false
    return acceptanceStatus == other.acceptanceStatus
  }

  override fun hashCode(): Int {
    // Each step multiplies by 31 before adding the next field's hash, so two equal items give the
    // same hash.
    var result = id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + acceptanceStatus.hashCode()
    return result
  }

  /**
   * Prints every field, e.g. PrivacyAndCookiesItemViewModel(id=a, title=b, description=c,
   * acceptanceStatus=…).
   */
  override fun toString(): String {
    return "PrivacyAndCookiesItemViewModel(" +
      "id=$id, " +
      "title=$title, " +
      "description=$description, " +
      "acceptanceStatus=$acceptanceStatus" +
      ")"
  }
}
