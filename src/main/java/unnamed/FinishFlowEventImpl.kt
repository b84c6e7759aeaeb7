/*
 * Implements FinishFlowEvent and adds no members of its own.
 */
package unnamed

import com.solvezo.empark.presentation.shared.events.FinishFlowEvent

internal class FinishFlowEventImpl(): FinishFlowEvent {

}
