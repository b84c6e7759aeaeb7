/*
 * File-level log tag built by passing a fixed name to Logger4.tagWithPrefix.
 */
package unnamed

val tag: String = Logger4.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
