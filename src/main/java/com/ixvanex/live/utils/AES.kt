/*
 * Encrypts strings with AES in CBC mode under a fixed key and IV and returns Base64 text, and also
 * computes MD5 hex digests.
 */
package com.ixvanex.live.utils

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AES {
    private const val Key = "12345678901234561234567890123456"
    private const val IV = "abcdefghijklmnop"

    fun encrypt(string: String): String {
        // Because the key and IV never change, equal input always yields equal output.
        val secretKey = SecretKeySpec(Key.toByteArray(), "AES")
        val iv = IvParameterSpec(IV.toByteArray())

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        val encryptedValue = cipher.doFinal(string.toByteArray())
        // Base64.DEFAULT inserts line breaks, including one at the end.
        return Base64.encodeToString(encryptedValue, Base64.DEFAULT)
    }

    fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        // BigInteger drops leading zero digits, so padStart restores all 32 hex characters; a
        // digest starting with byte 0x0a would otherwise print only 31.
        return BigInteger(1, md.digest(input.toByteArray())).toString(16).padStart(32, '0')
    }

}
