/*
 * Thunks that sign a user up, in and out with Firebase Auth and keep that user's Firestore
 * document in sync with the store. Each login path dispatches RequestStart and then attaches a
 * snapshot listener on users/{uid}. Every event from that listener goes through
 * dispatchProfileResponse, which builds the profile, registers the push token and dispatches
 * RegisterUser. The listener handle is handed to the store through ListenerActions, so Logout can
 * remove it later. The preference, favorite and note thunks write to the same document and
 * dispatch their local action only after Firestore reports success.
 */
package com.ixvanex.live.redux.thunks

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.firestoreSettings
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.Optin
import com.ixvanex.live.models.user.PTUserFactory
import com.ixvanex.live.models.user.TokenAction
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.models.user.UserToCreate
import com.ixvanex.live.redux.actions.ListenerActions
import com.ixvanex.live.redux.actions.ProfileActions
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.FCMTokenManager
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.UserEvent
import com.ixvanex.live.utils.AES
import com.ixvanex.live.utils.LoginRegistrationRequestError
import com.ixvanex.live.utils.Utils
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk
import timber.log.Timber

object ProfileThunks {
    internal val auth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Callable functions are looked up in this region, so createUser and updateFCMTokens must be
     * deployed there.
     */
    internal val func = FirebaseFunctions.getInstance("europe-west1")

    /**
     * Applies settings that turn off offline persistence on every call, so each thunk reads and
     * writes against the server copy rather than a local cache.
     */
    fun getDB(): FirebaseFirestore {
        val db = Firebase.firestore
        val settings = firestoreSettings {
            setPersistenceEnabled(false)
        }
        db.firestoreSettings = settings
        return db

    }

    /**
     * The guard makes this a no-op when a profile is already in the store. On success it chains
     * into LoginWithCredentials with the plain password, because the callable only receives the
     * AES.encrypt result.
     */
    fun createProfileInAuthentication(context: Context, user: UserToCreate, password: String): Thunk<AppState> = Thunk { dispatch, getState ->
        val state = getState() ?: return@Thunk
        if (state.profileState.user != null) {
            return@Thunk
        }

        dispatch(ProfileActions.RequestStart())

        var pwd = AES.encrypt(password)

        func.getHttpsCallable("createUser").call(
            hashMapOf(
                "email" to user.email,
                "value" to pwd,
                "optins" to user.toOptinsDict(),
            )
        ).addOnSuccessListener {
            // sendEmailVerification = true lets the just-created, still unverified account through
            // the verification check in LoginWithCredentials, and also makes it send the
            // verification mail.
            dispatch(LoginWithCredentials(context, user.email, password, sendEmailVerification = true))
        }.addOnFailureListener {
            Timber.d("LoginError ==> ${it.message}")
            dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.ErrorAccountCreation))
        }
    }

    /**
     * The token removal is requested before signOut, while a uid is still known. The uid is taken
     * from the stored profile, or from Auth when no profile is stored. Both store actions are
     * dispatched even when there is no uid at all.
     */
    fun Logout(context: Context): Thunk<AppState> = Thunk { dispatch, getState ->
        val db = getDB()
        getState()?.let { appState ->
            val uid = appState.profileState.user?.user?.uid ?: auth.currentUser?.uid
            uid?.let { updateToken(it, TokenAction.REMOVE) }

            auth.signOut()

            db.clearPersistence()


            EventTracker.pushUserEvent(context,UserEvent.Log, "false")
            dispatch(ProfileActions.Logout())
            dispatch(ListenerActions.User.RemoveListener())
        }
    }

    /**
     * Restores a session that Firebase Auth kept from an earlier run, with no password prompt. Any
     * error path ends the pending request so the UI does not stay in its loading state.
     */
    fun LoginWithoutCredentials(context: Context): Thunk<AppState> = Thunk { dispatch, getState ->
        val db = getDB()

        val state = getState() ?: return@Thunk
        if (state.profileState.user != null) {
            return@Thunk
        }

        dispatch(ProfileActions.RequestStart())

        val user = auth.currentUser

        if (user != null) {
            // reload fetches the account state from the server, so isEmailVerified reflects a link
            // the user clicked after the last sign-in.
            user.reload()
                .addOnSuccessListener {
                    if (!user.isEmailVerified) {
                        dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.EmailNotValidate))
                        return@addOnSuccessListener
                    }
                    // The listener keeps firing after the login completes, so later edits to the
                    // document are dispatched as fresh profile responses.
                    val listener = db.collection("users").document(user.uid)
                        .addSnapshotListener { snapshot, error ->
                            dispatchProfileResponse(context, user, snapshot, error, dispatch)
                        }
                    dispatch(ListenerActions.User.AddListener(listener))
                }.addOnFailureListener {
                    EventTracker.pushUserEvent(context,UserEvent.Log, "false")
                    dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.CasualError))
                }
        } else {
            EventTracker.pushUserEvent(context,UserEvent.Log, "false")
            // No saved session: the request ends with no error, which leaves the app signed out.
            dispatch(ProfileActions.RequestEnd())
        }
    }

    /**
     * Signs in, checks verification, then attaches the same document listener as
     * LoginWithoutCredentials. With the default sendEmailVerification = false, an unverified
     * account gets EmailNotValidate and no listener is attached.
     */
    fun LoginWithCredentials(
        context: Context, email: String, password: String, sendEmailVerification: Boolean = false
    ): Thunk<AppState> = Thunk { dispatch, getState ->
        val db = getDB()

        val state = getState() ?: return@Thunk
        if (state.profileState.user != null) {
            return@Thunk
        }

        dispatch(ProfileActions.RequestStart())

        auth.signInWithEmailAndPassword(email, password).addOnFailureListener {
           dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.ErrorLogin))
        }.addOnSuccessListener {
            val user = it.user
            // Example: an unverified account coming from createProfileInAuthentication has the
            // flag true, so the check is skipped and the flow continues.
            if (user != null && user.isEmailVerified.not() && !sendEmailVerification) {
                dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.EmailNotValidate))
                return@addOnSuccessListener
            }
            it.user?.let { firebaseUser ->
                if (sendEmailVerification) {
                    firebaseUser.sendEmailVerification()
                }

                val listener = db.collection("users")
                    .document(firebaseUser.uid).addSnapshotListener { snapshot, error ->
                        dispatchProfileResponse(context, firebaseUser, snapshot, error, dispatch)
                    }

                dispatch(ListenerActions.User.AddListener(listener))
            }
        }

    }

    /**
     * Does nothing when no one is signed in. On success it signs the user out, so the user must
     * log in again after verifying.
     */
    fun ResendVerificationEmail(): Thunk<AppState> = Thunk { dispatch, _ ->
        auth.currentUser?.let {
            dispatch(ProfileActions.RequestStart())
            it.sendEmailVerification().addOnSuccessListener {
                auth.signOut()
                dispatch(ProfileActions.RequestEnd())
            }.addOnFailureListener {
                dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.CasualError))
            }
        }
    }

    /**
     * Sets one optin under key and writes the whole preferences map back to the optins field. It
     * only runs with both an Auth user and a stored profile.
     */
    fun UpdateOrCreatePreference(key: String, optin: Optin): Thunk<AppState> =
        Thunk { dispatch, getState ->
            val db = getDB()
            val user = getState()?.profileState?.user

            if (auth.currentUser == null || user == null) return@Thunk

            dispatch(ProfileActions.RequestStart())

            // Updates the user's preferences map in place
            val newPreferences = user.preferences as MutableMap<String, Optin>
            newPreferences[key] = optin

            db.collection("users")
                .document(user.user.uid)
                .update(mapOf("optins" to newPreferences))
                .addOnFailureListener {
                    // On failure only AddOptinsError is dispatched. The RequestEnd that follows a
                    // success is not sent on this path.
                    dispatch(ProfileActions.Optins.AddOptinsError(
                        key,
                        it.localizedMessage ?: it.toString()))
                }
                .addOnSuccessListener {
                    dispatch(ProfileActions.RequestEnd())
                }
        }

    /**
     * Single handler for every snapshot event. It has four outcomes: listener error, missing
     * snapshot, a document the factory cannot turn into a user, and a valid user.
     */
    internal fun dispatchProfileResponse(
        context: Context,
        user: FirebaseUser,
        document: DocumentSnapshot?,
        error: FirebaseFirestoreException?,
        dispatch: (Action) -> Unit
    ) {
        if (error != null) {
            EventTracker.pushUserEvent(context,UserEvent.Log, "false")
            dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.CasualError))
            return
        }
        if (document != null) {
            val PTUser = PTUserFactory.CreatePTUser(document, user)

            if (PTUser != null) {
                // An account deactivated under this key is treated as a failed login. The user is
                // then logged out fully, which removes the listener that triggered this call.
                if (PTUser.isDeactivatedOn["Paris-Turf Live"] == true) {
                    EventTracker.pushUserEvent(context,UserEvent.Log, "false")
                    dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.ErrorLogin))
                    dispatch(Logout(context))
                    return
                }
                // This runs on each valid snapshot, so every later change to the document requests
                // another token ADD.
                updateToken(PTUser.user.uid, TokenAction.ADD)
                EventTracker.pushUserEvent(context,UserEvent.Log, "true")
                dispatch(ProfileActions.RequestEnd())
                dispatch(ProfileActions.RegisterUser(PTUser))
            } else {
                // When the document cannot be turned into a user, the token is removed and the
                // Auth session is ended, so LoginWithoutCredentials will not restore it on the
                // next launch.
                updateToken(user.uid, TokenAction.REMOVE)
                auth.signOut()
                EventTracker.pushUserEvent(context,UserEvent.Log, "false")
                dispatch(ProfileActions.RequestEnd(LoginRegistrationRequestError.ErrorAccountCreation))
                return
            }
        } else {
            EventTracker.pushUserEvent(context,UserEvent.Log, "false")
            dispatch(ProfileActions.RequestEnd())
        }
    }

    /**
     * Fire-and-forget call to the updateFCMTokens function. It is skipped without any error when
     * no token is known yet or the app runs on a simulator. Failures are only logged, so callers
     * never learn the outcome.
     */
    internal fun updateToken(uid: String, action: TokenAction) {
        val token = FCMTokenManager.token

        if (token == null) {
            Timber.d("Failed to update token: NULL")
            return
        }

        if (!Utils.isRunningOnSimulator()) {
            func.getHttpsCallable("updateFCMTokens").call(
                hashMapOf(
                    "userId" to uid, "token" to token, "action" to action.toString()
                )
            ).addOnCompleteListener {
                it.exception?.let {
                    Timber.e("Error when calling cloud function: ${it}")
                }
            }
        }
    }

    /**
     * Removes horseId from the passed map itself and returns the remaining values as a list.
     * Example: for keys {3, 7, 9} and horseId 7, it returns the horses for 3 and 9, and the map
     * keeps only those two.
     */
    fun createNewFavoriteList(favorites: MutableMap<Int, FavoriteHorse>, horseId: Int): List<FavoriteHorse> {
        val favoris = mutableListOf<FavoriteHorse>()
        favorites.remove(horseId)

        favorites.forEach {
            favoris.add(it.value)
        }
        return favoris
    }

    object Favorite {
        /**
         * Does nothing without a profile, or when the horse is already a favorite. arrayUnion
         * appends the horse to the array in Firestore without rewriting the other entries.
         */
        fun add(horse: FavoriteHorse): Thunk<AppState> = Thunk { dispatch, getState ->
            val db = getDB()
            val user = getState()?.profileState?.user

            if (user != null) {
                if (!user.favorites.containsKey(horse.horseId)) {
                    db.collection("users").document(user.user.uid)
                        // add horse to firebase favorites list
                        .update("favoritesHorses", FieldValue.arrayUnion(horse))
                        .addOnFailureListener {
                            Timber.e("Favorites sync failed : ${horse.horseId} ~> ${it.localizedMessage}")
                            dispatch(ProfileActions.Favorite.Error("Une erreur est survenue lors de l'ajout du favori"))
                        }
                        .addOnSuccessListener {
                            dispatch(
                                ProfileActions.Favorite.Add(
                                    horse
                                )
                            )
                        }
                }
            }
        }

        /**
         * Removal rewrites the whole favoritesHorses array from the local map instead of removing
         * one element. Nothing happens when horseId is not a favorite.
         */
        fun remove(horseId: Int): Thunk<AppState> = Thunk { dispatch, getState ->
            val db = getDB()
            val user = getState()?.profileState?.user

            if (user != null) {
                val horseToRemove = user.favorites[horseId]

                if (horseToRemove != null) {
                    db.collection("users").document(user.user.uid)
                        .update("favoritesHorses", createNewFavoriteList(user.favorites, horseId))
                        .addOnSuccessListener {
                            // The remove action is dispatched only after Firestore confirms the
                            // write.
                            dispatch(ProfileActions.Favorite.Remove(horseToRemove.horseId))
                        }.addOnFailureListener {
                            dispatch(ProfileActions.Favorite.Error("Une erreur est survenue lors de la suppression du favori"))
                        }
                }
            }
        }
    }


    object Note {
        /**
         * The dotted path notes.<horseId> writes a single entry of the notes map and leaves the
         * other notes untouched. Each horse has at most one note, so a second write for the same
         * horse replaces the first.
         */
        fun createOrUpdateNote(note: UserNote): Thunk<AppState> = Thunk { dispatch, getState ->
            val db = getDB()
            val user = getState()?.currentUser

            if (user != null) {
                val userRef = db.collection("users").document(user.user.uid)

                userRef.update("notes.${note.horseId}", note)
                    .addOnSuccessListener {
                        dispatch(ProfileActions.Note.CreateOrUpdateNote(note))
                    }
                    .addOnFailureListener {
                        Timber.e("Failed to create note | horseId: ${note.horseId}")
                    }
            }
        }


        /**
         * FieldValue.delete removes just this horse's key from notes. On failure the failure is
         * logged and no action is dispatched, so the store keeps the note.
         */
        fun deleteNote(horseId: Int): Thunk<AppState> = Thunk { dispatch, getState ->
            val db = getDB()
            val user = getState()?.currentUser

            if (user != null) {
                // - Retrieve user document
                val userRef = db.collection("users").document(user.user.uid)

                // - Delete note
                userRef.update("notes.$horseId", FieldValue.delete())
                    .addOnSuccessListener {
                        dispatch(ProfileActions.Note.DeleteNote(horseId))
                    }
                    .addOnFailureListener {
                        Timber.e("Failed to delete note |\u00a0horseId: $horseId")
                    }
            }
        }
    }
}
