/*
 * Parses stored preferences from a stream and rethrows a proto parse failure as
 * WrappedIoException, keeping the original failure as its cause.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class PreferencesProtoReader {
    companion object {
        @Throws(IOException::class)
        fun parseFrom(input: InputStream): StoredPreferences {
            return try {
                StoredPreferences.parseFrom(input)
            } catch (exception: InvalidProtoException) {
                throw WrappedIoException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
