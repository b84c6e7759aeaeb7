package unnamed

class DeltaCounter(
  var count: Int = 0
) {
  fun add(that: Int) {
    this.count += that
  }

  /**
   * Equality and hashCode follow the mutable count. Do not change count while the instance is
   * stored in a hashed collection.
   */
  override fun equals(other: Any?): Boolean {
    // Check if the other object is the same as current
    if (this === other) return true

    // Check if the other object is of the same type or not
    if (other !is DeltaCounter) return false

    // Check if the fields of the object are equal
    return this.count == other.count
  }

  override fun hashCode(): Int {
    return this.count
  }

  override fun toString(): String {
    return "DeltaCounter(count=${this.count})"
  }
}
