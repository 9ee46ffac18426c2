/*
 * Two anchored patterns; callers match whole strings against them.
 */
package com.ixvanex.live.utils

/**
 * The rules an e-mail and a password must follow (see LoginRegistrationError).
 */
object LoginRegistrationUtils {
    val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    /**
     * At least one digit, one lower case letter, one upper case letter and one special character;
     * 8 to 32 characters.
     */
    val passwordRegex = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^A-Za-z0-9]).{8,32}$")
}
