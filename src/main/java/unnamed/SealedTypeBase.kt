/*
 * Empty sealed base type with a private constructor and no members.
 */
package unnamed

sealed class SealedTypeBase private constructor()
