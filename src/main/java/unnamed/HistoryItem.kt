package unnamed

import java.io.Serializable

/**
 * One entry of the user's history (session, pass, offense, charge...), passed to its detail screen as an extra.
 */
sealed interface HistoryItem : Serializable
