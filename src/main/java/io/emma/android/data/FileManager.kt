package io.emma.android.data

import io.emma.android.utils.EMMALog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * To handle internal file storage.
 */
internal object FileManager {

    /**
     * Loads and returns an object stored in internal storage.
     *
     * @param rootDir The root directory where this file is saved.
     * @param fileName The name of the file to load.
     *
     * @return The object stored at the internal storage if exists, or null otherwise.
     *
     * @hide
     */
    @JvmStatic
    fun loadObject(rootDir: File, fileName: String): Any? {
        return try {
            FileInputStream("$rootDir/$fileName").use { fIn ->
                val oIn = ObjectInputStream(fIn)
                val obj = oIn.readObject()
                oIn.close()
                obj
            }

        } catch (e: FileNotFoundException) {
            null

        } catch (e: Exception) {
            // Any read failure other than a missing file, such as a corrupt stream or an unknown
            // class, deletes the file so later loads return null instead of failing again.
            removeFile(rootDir, fileName)
            null
        }
    }

    /**
     * Removes the file with the given [fileName] from the internal storage.
     *
     * @param rootDir The root directory where this file is saved.
     * @param fileName The name of the file to be removed.
     *
     * @hide
     */
    @JvmStatic
    fun removeFile(rootDir: File?, fileName: String) {
        val file = File(rootDir, fileName)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Saves an object in internal storage.
     *
     * @param rootDir The root directory where this file will be saved.
     * @param fileName The name of the file to save.
     * @param obj The object to save.
     *
     * @hide
     */
    @JvmStatic
    fun saveObject(rootDir: File, fileName: String, obj: Any?) {
        try {
            // FileOutputStream truncates an existing file first, so a write that fails midway
            // leaves a partial file, which loadObject then deletes. obj must be Serializable;
            // otherwise the NotSerializableException is caught as an IOException and logged.
            FileOutputStream("$rootDir/$fileName").use { fOut ->
                val oOut = ObjectOutputStream(fOut)
                oOut.writeObject(obj)
                oOut.close()
            }
        } catch (e: FileNotFoundException) {
            EMMALog.e(e.message)
        } catch (e: IOException) {
            EMMALog.e(e.message)
        }
    }
}
