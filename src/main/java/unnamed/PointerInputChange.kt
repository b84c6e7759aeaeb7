/*
 * Snapshot of one pointer's current and previous state plus mutable consumption flags. Copies made
 * through copy or copyWithPressure share the same ConsumedData object, so consuming any copy marks
 * all of them consumed. copy keeps this change's pressure and delegates to copyWithPressure, which
 * also carries over originalEventPosition. The secondary constructor supplies historical samples
 * and the original event position, which the primary constructor leaves as null and zero offset.
 */
package unnamed

internal class PointerInputChange(
    // Id of the pointer this change represents
    val id: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,

    // Previous pointer info
    private val previousUptimeMillis: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,

    isInitiallyConsumed: Boolean,
    val type: Int = PointerType.Unknown,
    val scrollDelta: Long = Offset.Zero
) {

    /**
     * Only the secondary constructor assigns it; otherwise it stays at the zero offset.
     */
    var originalEventPosition: Long = Offset.Zero
        private set

    /**
     * Both flags start equal to isInitiallyConsumed; copies replace this with the source's
     * instance.
     */
    private var consumption: ConsumedData = ConsumedData(isInitiallyConsumed, isInitiallyConsumed)

    // The historical data of this change
    private var historicalChanges: List<HistoricalChange>? = null

    constructor(
        id: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        isInitiallyConsumed: Boolean,
        type: Int,
        historical: List<HistoricalChange>?,
        scrollDelta: Long,
        originalEventPosition: Long
    ) : this(
        id, uptimeMillis, position, pressed, pressure, previousUptimeMillis,
        previousPosition, previousPressed, isInitiallyConsumed, type, scrollDelta
    ) {
        // Runs after the primary constructor's initializers, so these values override their
        // defaults.
        historicalChanges = historical
        this.originalEventPosition = originalEventPosition
    }

    /**
     * The historical data of this change, or an empty list if there is none.
     */
    val historical: List<HistoricalChange> get() = historicalChanges ?: emptyList()

    /**
     * Either flag alone is enough, so a change with only its position consumed still reports as
     * consumed.
     */
    fun isConsumed(): Boolean = consumption.downChange || consumption.positionChange

    /**
     * Consumes all position and down/up changes.
     */
    fun consume() {
        consumption.downChange = true
        consumption.positionChange = true
    }

    /**
     * historical has no default and must always be passed; pressure always comes from this change.
     */
    fun copy(
        id: Long = this.id,
        currentTime: Long = uptimeMillis,
        currentPosition: Long = position,
        currentPressed: Boolean = pressed,
        previousTime: Long = previousUptimeMillis,
        previousPosition: Long = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: Int = this.type,
        historical: List<HistoricalChange>,
        scrollDelta: Long = this.scrollDelta
    ) = copyWithPressure(
        id = id,
        currentTime = currentTime,
        currentPosition = currentPosition,
        currentPressed = currentPressed,
        pressure = pressure,
        previousTime = previousTime,
        previousPosition = previousPosition,
        previousPressed = previousPressed,
        type = type,
        historical = historical,
        scrollDelta = scrollDelta
    )

    fun copyWithPressure(
        id: Long,
        currentTime: Long,
        currentPosition: Long,
        currentPressed: Boolean,
        pressure: Float,
        previousTime: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        type: Int,
        historical: List<HistoricalChange>,
        scrollDelta: Long
    ): PointerInputChange {
        // The false flag only builds a temporary ConsumedData, which the assignment just below
        // replaces with the shared one.
        val change = PointerInputChange(
            id = id,
            uptimeMillis = currentTime,
            position = currentPosition,
            pressed = currentPressed,
            pressure = pressure,
            previousUptimeMillis = previousTime,
            previousPosition = previousPosition,
            previousPressed = previousPressed,
            isInitiallyConsumed = false,
            type = type,
            historical = historical,
            scrollDelta = scrollDelta,
            originalEventPosition = originalEventPosition
        )
        // The copy shares the consumption state of this change
        change.consumption = consumption
        return change
    }

    override fun toString(): String {
        // Ids, offsets and type are printed through their toStringImpl helpers, and consumption is
        // shown via isConsumed.
        return "PointerInputChange(" +
            "id=${PointerId.toStringImpl(id)}, " +
            "uptimeMillis=$uptimeMillis, " +
            "position=${Offset.toStringImpl(position)}, " +
            "pressed=$pressed, " +
            "pressure=$pressure, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=${Offset.toStringImpl(previousPosition)}, " +
            "previousPressed=$previousPressed, " +
            "isConsumed=${isConsumed()}, " +
            "type=${PointerType.toStringImpl(type)}, " +
            "historical=$historical," +
            "scrollDelta=${Offset.toStringImpl(scrollDelta)})"
    }
}
