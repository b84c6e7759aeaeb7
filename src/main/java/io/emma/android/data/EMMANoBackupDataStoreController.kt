package io.emma.android.data

import android.content.Context

/**
 * Dedicated data store for storing non backup data.
 *
 * @property context The application [Context].
 */
class EMMANoBackupDataStoreController(
    private val context: Context
) {

    /**
     * Returns the local internal file for non backed up data.
     */
    private val fileDir get() = context.noBackupFilesDir

    /**
     * Applies that the install attribution details have been sent successfully, so no further requests are needed.
     */
    fun applyInstallAttributionAsSent() {
        // Kept under noBackupFilesDir, which is excluded from Android Auto Backup, so a restore
        // does not carry this flag over.
        FileManager.saveObject(fileDir, "install_attribution_sent", true)
    }

    /**
     * Saves install date by [date].
     */
    fun applyInstallDate(date: String?) {
        // A null date is serialized as is; installDate then returns null.
        FileManager.saveObject(fileDir, "EMMA_INSTALL_DATE_KEY", date)
    }

    /**
     * Get install date.
     *
     * @return The installation date.
     */
    fun installDate(): String? {
        return FileManager.loadObject(fileDir, "EMMA_INSTALL_DATE_KEY") as? String
    }

    /**
     * Checks if the install attribution details have been sent successfully.
     *
     * @return true if the install attribution details have been sent successfully, or false otherwise.
     */
    fun isInstallAttributionSent(): Boolean {
        // A missing file, or one holding anything other than a Boolean, counts as not sent.
        return FileManager.loadObject(fileDir, "install_attribution_sent") as? Boolean ?: false
    }

}
