/*
 * Looks up the Android Keystore entry under a fixed alias and turns it into a string, creating the
 * entry on first use. getOrCreateSigningKey checks the alias through isSigningKey. If the alias
 * exists, getSigningKey reads the entry; if not, createKeys generates an RSA key pair under that
 * alias and reads it back the same way. The returned string is the Base64 text of the entry's
 * certificate. Each lookup opens and loads the keystore again, so nothing is kept in memory except
 * the alias. Most keystore failures are logged and become null or false.
 */
package io.emma.android.data

import android.annotation.TargetApi
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import io.emma.android.utils.EMMALog
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.cert.CertificateEncodingException
import java.security.spec.RSAKeyGenParameterSpec

/**
 * Generating keys with KeyGenParameterSpec needs API 23; this annotation only silences lint and
 * adds no runtime check.
 */
@TargetApi(23)
internal class KeyStoreManager {

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val EMMA_ANDROID_MASTER_KEY_ALIAS = "_emma_android_master_key_"
        /**
         * Modulus length in bits, passed to RSAKeyGenParameterSpec together with the public
         * exponent F4, which is 65537.
         */
        private const val KEY_SIZE = 1024

        /**
         * Creates public and private keys to encrypt the values.
         *
         * @return The generated key.
         */
        private fun createKeys(): String? {
            return try {
                // Naming the provider makes the generated pair live inside the Android Keystore
                // under the alias.
                val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE)
                keyPairGenerator.initialize(
                    KeyGenParameterSpec.Builder(
                        EMMA_ANDROID_MASTER_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setAlgorithmParameterSpec(RSAKeyGenParameterSpec(KEY_SIZE, RSAKeyGenParameterSpec.F4))
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                        .setUserAuthenticationRequired(false)
                        .build()
                )
                // The pair is stored under the alias as a side effect; the returned object is
                // ignored and the result is read back from the keystore instead.
                keyPairGenerator.generateKeyPair()

                getSigningKey()
            } catch (e: Exception) {
                EMMALog.w("KeyStore: Error creating key", e)
                null
            }
        }

        /**
         * Loads the private key from the Android Keystore.
         *
         * @return The private key, otherwise null.
         */
        private val privateKey: KeyStore.PrivateKeyEntry?
            get() {
                return try {
                    val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
                    // The Android Keystore must be loaded with load(null), which takes no stream
                    // or password, before any entry can be queried.
                    keyStore.load(null)
                    val entry = keyStore.getEntry(EMMA_ANDROID_MASTER_KEY_ALIAS, null)
                    if (entry == null) {
                        EMMALog.w("KeyStore: No key found under alias")
                        null
                    } else if (entry !is KeyStore.PrivateKeyEntry) {
                        EMMALog.w("KeyStore: Not an instance of a PrivateKeyEntry")
                        null
                    } else {
                        entry
                    }
                } catch (e: Exception) {
                    EMMALog.w("KeyStore: Error getting private key", e)
                    null
                }
            }

        /**
         * Loads the signing key from the Android Keystore.
         *
         * @return The signing key, otherwise null.
         */
        @Throws(CertificateEncodingException::class)
        private fun getSigningKey(): String? {
            val privateKey = privateKey
            val cert = privateKey?.certificate
            // it.encoded is the certificate's DER encoding, and NO_WRAP keeps the Base64 text on
            // one line; a missing entry or certificate gives null.
            return cert?.let {
                Base64.encodeToString(it.encoded, Base64.NO_WRAP)
            }
        }

        /**
         * Checks whether the signing key already exists.
         *
         * @return true if the key already exists, otherwise false
         */
        private val isSigningKey: Boolean
            get() {
                return try {
                    val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
                    keyStore.load(null)
                    // This is true for an entry of any kind under the alias, so getSigningKey can
                    // still return null afterwards.
                    keyStore.containsAlias(EMMA_ANDROID_MASTER_KEY_ALIAS)
                } catch (e: Exception) {
                    EMMALog.w("KeyStore: Error checking if key is signing key", e)
                    false
                }
            }

        /**
         * Returns the requested key whether its already created or not.
         */
        @Throws(CertificateEncodingException::class)
        fun getOrCreateSigningKey(): String? {
            // If the alias check throws, isSigningKey returns false and a new pair is generated
            // under the same alias.
            return if (isSigningKey) getSigningKey() else createKeys()
        }
    }
}
