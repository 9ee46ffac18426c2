/*
 * Fetches one race's interviews from the dataDB Firestore app on the IO dispatcher and returns the
 * outcome wrapped in a Resource.
 */
package com.ixvanex.live.repositories.interviews

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObjects
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Interview
import com.ixvanex.live.others.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class DefaultInterviewRepository : InterviewRepository {
    private val interviewRef =
        Firebase.firestore(Firebase.app("dataDB")).collection("interviews")

    override suspend fun fetchRaceHorsesInterviews(raceId: Int): Resource<List<Interview>> = withContext(Dispatchers.IO) {
        try {
            val snap = interviewRef.whereEqualTo("raceId", raceId).get().await()
            val interviews = snap.toObjects<Interview>()
            // Interviews whose text1 is null are dropped, so a race where every interview lacks
            // text1 yields an empty Success.
            Resource.Success(interviews.filter { it.text1 != null })
        } catch (e: Exception) {
            // Any exception from the query or mapping becomes an Error, with a fixed text when the
            // message is null.
            Resource.Error(e.message ?: "Unknown error occurred!")
        }
    }
}
