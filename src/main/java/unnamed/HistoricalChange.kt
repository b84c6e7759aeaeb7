/*
 * Holds a timestamped pj1 position. originalEventPosition defaults to pj1.c() unless the secondary
 * constructor supplies it, and toString leaves it out.
 */
package unnamed

class HistoricalChange(
    val uptimeMillis: Long,
    val position: pj1
) {
    var originalEventPosition: pj1 = pj1.c()
        private set

    constructor(
        uptimeMillis: Long,
        position: pj1,
        originalEventPosition: pj1
    ) : this(uptimeMillis, position) {
        this.originalEventPosition = originalEventPosition
    }

    public override fun toString(): String =
        "HistoricalChange(uptimeMillis=$uptimeMillis, position=$position)"
}
