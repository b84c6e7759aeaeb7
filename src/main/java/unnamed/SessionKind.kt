/*
 * Enumerates three session kinds: SESSION, PASS and BSM_SESSION.
 */
package unnamed

enum class SessionKind {

    SESSION,

    PASS,

    BSM_SESSION,
}
