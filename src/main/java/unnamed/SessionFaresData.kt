/*
 * Pairs a session with its fare quote as one Serializable value.
 */
package unnamed

import java.io.Serializable

class SessionFaresData(val session: Session,
                       val faresData: FareQuote) : Serializable
