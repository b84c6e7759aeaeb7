package unnamed

import android.content.Context
import java.io.File

/**
 * Get DataStore File associated with `Context.applicationContext`.
 *
 * @param fileName DataStore name.
 * @return Associated DataStore File.
 */
public fun Context.dataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
