package com.torrivo.geologist.common

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * A typed password with the user's salt, hashed in the form the users' hashedPassword is stored in.
 */
class Password(val password: String, val salt: String)

/**
 * PBKDF2 with HMAC-SHA512, 10000 iterations and a 512-bit key over the salt's UTF-8 bytes, as
 * lowercase hex.
 */
fun Password.getHash(): String {
    val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), 10000, 512)
    val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).encoded
    return hash.joinToString("") { "%02x".format(it) }
}
