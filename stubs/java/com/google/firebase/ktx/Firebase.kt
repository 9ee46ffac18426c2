// Stand-in for com.google.firebase:firebase-common-ktx, which the registry does not serve: the
// Kotlin entry points the app calls, over the real FirebaseApp of firebase-common.
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/** The receiver of the Kotlin forms (Firebase.app, Firebase.firestore, ...). */
object Firebase

/** The default app. */
val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()

/** The app initialised under this name; throws when there is none. */
fun Firebase.app(name: String): FirebaseApp = FirebaseApp.getInstance(name)

fun Firebase.initialize(context: Context, options: FirebaseOptions, name: String): FirebaseApp =
    FirebaseApp.initializeApp(context, options, name)
