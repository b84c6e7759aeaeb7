/*
 * Maps a name to its datastore file, for example a to a.preferences_pb.
 */
package unnamed

import android.content.Context

import java.io.File

fun Context.preferencesFile(name: String): File = dataStoreFile("$name.preferences_pb")
