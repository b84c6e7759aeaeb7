/*
 * Returns the context's no-backup files directory, whose contents are excluded from automatic
 * backup.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlin.jvm.JvmStatic

object NoBackupDirProvider {

    @JvmStatic
    fun getNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
