/*
 * Encrypts text to Base64 and decrypts it back with one fixed AES key. Both directions treat the
 * text as UTF-8, the Kotlin default for toByteArray and String.
 */
package io.nekohasekai.sagernet.utils

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The protocol encoding shared with the server: AES/ECB/PKCS5Padding, Base64 text. */
object ZMCommUtil {
    private val key = SecretKeySpec("proto-key-16byte".toByteArray(), "AES")

    /**
     * Each call gets a new Cipher, so the helpers share no cipher state between threads.
     */
    private fun cipher(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, key) }

    fun mdEncrypt(text: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()))

    /**
     * Surrounding whitespace is trimmed before decoding. Bad Base64 or bad padding throws an
     * exception.
     */
    fun mdDecrypt(text: String): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())))
}
