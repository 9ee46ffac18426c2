// Stand-in for com.google.firebase:firebase-firestore-ktx, which the registry does not serve: the
// Kotlin forms the app calls on the Firestore stand-in.
package com.google.firebase.firestore.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase

/** The Firestore of the default app. */
val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

/** The Firestore of the given app. */
fun Firebase.firestore(app: FirebaseApp): FirebaseFirestore = FirebaseFirestore.getInstance(app)

inline fun <reified T> DocumentSnapshot.toObject(): T? = toObject(T::class.java)

inline fun <reified T : Any> QueryDocumentSnapshot.toObject(): T = toObject(T::class.java)

inline fun <reified T : Any> QuerySnapshot.toObjects(): List<T> = toObjects(T::class.java)

fun firestoreSettings(init: FirebaseFirestoreSettings.Builder.() -> Unit): FirebaseFirestoreSettings =
    FirebaseFirestoreSettings.Builder().apply(init).build()
