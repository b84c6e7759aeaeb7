/*
 * Names the GET_OFFENSES event and carries an OffensesRequestData built once from the four
 * constructor arguments; its setter is private, so callers cannot replace it.
 */
package unnamed

internal class GetOffensesAction(
        centerManagedId: String,
        plateId: String?,
        reference: String?,
        offenseReferences: List<String>?
) : ActionEvent {

    override val name: String
        get() = "GET_OFFENSES"

    override var data: AnalyticsParamsProvider = OffensesRequestData(
            centerManagedId,
            plateId,
            reference,
            offenseReferences
    )
        private set
}
