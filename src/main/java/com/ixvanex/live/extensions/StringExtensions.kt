/*
 * String helpers for truncation, date reformatting, non-breaking spaces, placeholders, letter case
 * and SHA-256 hex digests.
 */
package com.ixvanex.live.extensions

import java.security.MessageDigest

fun String.getSuffixedString(
    suffix: String = "...",
    maxLength: Int = 10,
    forceSuffix: Boolean = false
): String {
    // A string one over maxLength stays whole: with maxLength 10, 11 characters pass, 12 become 10
    // plus suffix.
    return if (this.length > maxLength + 1) {
        this.take(maxLength) + suffix
    } else {
        if (forceSuffix)
            this + suffix
        else
            this
    }
}

fun String.getSimpleDateFormatted(): String {
    val splitDate = this.split("-")

    if (splitDate.size == 3) {
        // yyyy-MM-dd and dd-MM-yyyy both become dd/MM/yy.
        return if (splitDate[0].length == 4)
            "${splitDate[2]}/${splitDate[1]}/${splitDate[0].takeLast(2)}"
        else
            "${splitDate[0]}/${splitDate[1]}/${splitDate[2].takeLast(2)}"
    }

    return this
}

fun String.getNBSP(): String {
    return this.replace(" ", "\u00a0")
}

fun String.replaceParameters(params: ArrayList<String>): String {
    // Index i replaces every "$i" in the text, applied in index order.
    return params.foldIndexed(this) { index, toReturn, param ->
        toReturn.replace("\$$index", param)
    }
}

fun String.isUpperCase(): Boolean {
    var isUpperCase = false
    // True when the string has letters and every one of them is upper case; spaces, digits and
    // signs don't count.
    this.forEach {
        if (it.isLetter()) {
            if (!it.isUpperCase()) return false
            isUpperCase = true
        }
    }

    return isUpperCase
}

fun String.capitalizeFirstLetter(): String {
    // Throws on an empty string, since substring(0, 1) needs a character.
    return this.substring(0, 1).uppercase() + this.substring(1).lowercase()
}

fun String.hashedWithSha256(): String {
    val bytes = this.toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    // Each byte becomes two lowercase hex digits, 64 characters in all.
    return digest.fold("", { str, it -> str + "%02x".format(it) })
}
