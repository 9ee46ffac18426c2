/*
 * Lists the failures found while validating the login and registration forms, each with the French
 * message to show the user in description.
 */
package com.ixvanex.live.utils

enum class LoginRegistrationError(val description: String) {
    CGUCheckboxMissing("Vous devez obligatoirement accepter les conditions générales d'utilisation."),
    MissingEmail("Le champ e-mail est obligatoire."),
    MissingPassword("Le champ mot de passe est obligatoire."),
    MissingConfirmPassword("Le champ confirmation mot de passe est obligatoire."),
    InvalidEmailPredicate("Le champ e-mail ne correspond pas à un email."),
    /**
     * The raw string keeps its line breaks so the bullet list displays as written; the rules it
     * lists are only text and are not checked here.
     */
    InvalidPasswordPredicate("""Le champ mot de passe ne correspond pas aux critères suivants :
• Au moins 1 chiffre,
• Au moins 1 caractère en minuscule,
• Au moins 1 caractère en majuscule,
• Au moins 1 caractère spécial,
• Entre 8 et 32 caractères."""),
    DifferentPassword("Les champs de mot de passe doivent être identiques."),
    WrongIdentifiersTypes("Ces identifiants de connexion ne sont pas valides.");
}
