/*
 * Lists failures reported after a login or registration request, each carrying its French
 * user-facing message in description.
 */
package com.ixvanex.live.utils

enum class LoginRegistrationRequestError(val description: String) {
    ErrorAccountCreation("Une erreur est survenue lors de la création du compte. Vérifiez votre connexion et ré-essayez plus tard."),
    EmailNotValidate("Vous n'avez pas confirmé votre compte.\n\nPour le faire, suivez les instructions présentes dans l'e-mail envoyé à votre adresse e-mail."),
    ErrorLogin("Email et/ou mot de passe invalide(s)."),
    CasualError("Une erreur est survenue. Merci de ré-essayer plus tard.");
}
