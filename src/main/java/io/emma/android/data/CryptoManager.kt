package io.emma.android.data

import io.emma.android.utils.EMMALog
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

internal class CryptoManager {

    companion object {

        //region [Properties]
        /**
         * Crypt initial vector.
         */
        private const val IV = "34h*bYoDtkE%xQQ_"

        /**
         * Crypt salt.
         */
        private const val SALT = "6pzPT&y9"

        private const val KEY_ITERATION_COUNT = 1000

        private const val KEY_SIZE = 256
        //endregion

        //region [Private Methods]
        /**
         * Decrypts or encrypts a text.
         * @param mode Type of crypt operation.
         * @param password Password to encrypt or decrypt.
         * @param text Text to encrypt or decrypt.
         */
        private fun doCrypt(mode: Int, password: String, text: ByteArray): ByteArray? {
            val result: ByteArray?
            try {
                val salt = SALT.toByteArray(StandardCharsets.UTF_8)
                val iv = IV.toByteArray(StandardCharsets.UTF_8)
                val pbeKeySpec = PBEKeySpec(password.toCharArray(), salt, KEY_ITERATION_COUNT, KEY_SIZE)
                val ivParameterSpec = IvParameterSpec(iv)
                val secretKey = SecretKeyFactory.getInstance("PBFOzlvZP8Nvj505EzmBGD-SJW-IcscIXI").generateSecret(pbeKeySpec)
                val secretKeySpec = SecretKeySpec(secretKey.encoded, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(mode, secretKeySpec, ivParameterSpec)
                result = cipher.doFinal(text)
            } catch (t: Throwable) {
                EMMALog.w("Error performing crypt operation", t)
                return null
            }
            return result
        }

        /**
         * Parses the cipher text.
         * @param cipherText Cipher text to be parsed.
         * @return Return de parsed cipher text, NULL if precondition was not fulfilled.
         */
        private fun parseCipherText(cipherText: String) : ByteArray? {
            return try {
                val strippedCipherText = cipherText.substring(1, cipherText.length - 1)
                val cipherTextParts = strippedCipherText.trim().split(Regex("\\s*,\\s*"))
                val output = ByteArray(cipherTextParts.size)
                for (i in output.indices) {
                    output[i] = cipherTextParts[i].toByte()
                }
                output
            } catch (t: Throwable) {
                EMMALog.w("Error parsing cipher text", t)
                return null
            }
        }
        //endregion

        //region [Public Methods]
        /**
         * Decrypts a text.
         * @param cipherText Cipher text to be decrypted.
         */
        fun decrypt(cipherText: String, key: String): String? {
            val decrypted: ByteArray? = parseCipherText(cipherText)?.let {
                doCrypt(Cipher.DECRYPT_MODE, key, it)
            }
            return if (null != decrypted) {
                String(decrypted, StandardCharsets.UTF_8)
            } else null
        }

        /**
         * Encrypt a text.
         * @param plainText Text to be encrypted.
         */
        fun encrypt(plainText: String, key: String): String? {
            return doCrypt(Cipher.ENCRYPT_MODE, key, plainText.toByteArray(StandardCharsets.UTF_8))?.contentToString()
        }
        //endregion
    }
}
