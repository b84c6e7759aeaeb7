/*
 * Declares a private extension contract for reading a Long from a ByteReader at a given offset.
 */
package unnamed

private interface LongReader {
	fun ByteReader.readLong(offset: Int): Long
}
