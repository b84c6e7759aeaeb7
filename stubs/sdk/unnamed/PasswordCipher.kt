package unnamed

import java.security.GeneralSecurityException

/**
 * Stand-in for the cipher of the app's old saved-password format, which SharedPreferencesMigrator reads once to move
 * saved credentials to the encrypted preferences. Neither its algorithm nor its key stands anywhere in the tree, and
 * nothing in the app writes that format any more, so no stored value can be decrypted: decrypt refuses every one, and
 * the migrator keeps the old value, as it does for any value that fails.
 */
object PasswordCipher {
    fun decrypt(encrypted: String): String =
        throw GeneralSecurityException("the old saved-password format can't be read here")
}
