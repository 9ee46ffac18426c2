/*
 * Pairs a Model with a Firestore QuerySnapshot; both references are read-only once built.
 */
package com.ixvanex.live.models

import com.google.firebase.firestore.QuerySnapshot

data class RetrievedElement(
    val model: Model,
    val snapshot: QuerySnapshot,
)
