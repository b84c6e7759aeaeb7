/*
 * Wraps the app's external files directory for creating, locating, writing and sharing files by
 * name. Each name-based method resolves the name against that directory and first checks the
 * storage state from Environment. Creating a file needs a writable mount, while finding a file or
 * building its URI also accepts a read-only mount. Failures come back as null rather than as
 * exceptions, except in writeBytesToFile, whose I/O errors reach the caller.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileStorage {

    /**
     * Returns the app's top directory on the external storage
     * (/sdcard/Android/data/com.mypackage.mypackage/files).
     */
    private fun getExternalFilesDirectory(context: Context): File? {
        return context.getExternalFilesDir(null)
    }

    /**
     * Returns the file with the given name inside the app's external files directory
     * (/sdcard/Android/data/com.mypackage.mypackage/files/filename).
     */
    private fun getFileInExternalDirectory(context: Context, filename: String): File {

        val dir = getExternalFilesDirectory(context)

        // If the external files directory is unavailable and dir is null, the File resolves to the
        // bare filename.
        return File(dir, filename)
    }

    private fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)
            .contains(state)
    }

    private fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    fun createFile(context: Context, filename: String): File? {
        var file: File? = null

        if (isExternalStorageWritable()) {
            val newFile = getFileInExternalDirectory(context, filename)
            try {
                // createNewFile returns false when the file already exists, so an existing name
                // also yields null.
                file = if (newFile.createNewFile()) newFile else null
            } catch (ignored: Exception) {
                // unable to create the file
            }
        }

        return file
    }

    fun fileExists(context: Context, filename: String): Boolean {
        return findFile(context, filename) != null
    }

    fun writeBytesToFile(bytes: ByteArray, file: File) {
        val `is`: InputStream = BufferedInputStream(ByteArrayInputStream(bytes))
        // FileOutputStream opens the file from scratch, so any earlier content is replaced.
        val os = FileOutputStream(file)

        val data = ByteArray(1024)
        var count: Int
        try {
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end; for example,
            // 2500 bytes are written as 1024, 1024 and 452.
            while ((`is`.read(data).also { count = it }) > 0) {
                os.write(data, 0, count)
            }
        } finally {
            os.close()
        }
    }

    fun findFile(context: Context, filename: String): File? {
        var file: File? = null
        if (isExternalStorageReadable()) {
            val newFile = getFileInExternalDirectory(context, filename)
            try {
                file = if (newFile.exists()) newFile else null
            } catch (ignored: Exception) {

            }

        }

        return file
    }

    fun getFileUri(context: Context, filename: String): Uri? {
        var uri: Uri? = null
        if (isExternalStorageReadable()) {
            val file = getFileInExternalDirectory(context, filename)
            // Builds a content URI whether or not the file exists; the authority is the package
            // name followed by .fileprovider.
            uri = FileProvider.getUriForFile(context,
                    context.applicationContext.packageName + ".fileprovider", file)
        }

        return uri
    }
}
