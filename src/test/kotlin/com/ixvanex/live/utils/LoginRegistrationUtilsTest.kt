package com.ixvanex.live.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class LoginRegistrationUtilsTest {
    @Test
    fun emailRuleAcceptsAddressesAndRefusesTheRest() {
        val emails = listOf("jeanne.dupont@exemple.fr", "j+turf@mail.co.uk", "jeanne.dupont@exemple", "jeanne@", "@exemple.fr", "jeanne dupont@exemple.fr", "")
        assertEquals(listOf(true, true, false, false, false, false, false), emails.map { LoginRegistrationUtils.emailRegex.matches(it) })
    }

    @Test
    fun passwordNeedsDigitLowerUpperSpecialAnd8To32Characters() {
        val passwords = listOf("Cheval#2024", "cheval#2024", "CHEVAL#2024", "Cheval2024", "Cheval#Bleu", "Ch#20", "Cheval#2024" + "x".repeat(22), "Cheval#2024" + "x".repeat(21))
        assertEquals(listOf(true, false, false, false, false, false, false, true), passwords.map { LoginRegistrationUtils.passwordRegex.matches(it) })
    }
}
