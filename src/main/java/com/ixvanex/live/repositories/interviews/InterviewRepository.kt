/*
 * Contract for loading one race's interviews, with success or failure carried in a Resource.
 */
package com.ixvanex.live.repositories.interviews

import com.ixvanex.live.models.Interview
import com.ixvanex.live.others.Resource

interface InterviewRepository {
    suspend fun fetchRaceHorsesInterviews(raceId: Int): Resource<List<Interview>>
}
