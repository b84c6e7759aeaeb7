/*
 * Exposes a lazily created local holding the current session state, defaulting to null.
 */
package unnamed

val sessionState: ProvidableLocal<SessionState?> = LocalFactory.createLazy { null }
