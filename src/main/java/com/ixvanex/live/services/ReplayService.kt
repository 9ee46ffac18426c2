/*
 * An object with one suspend function that returns a replay address or null. It first checks that
 * the replay and both keys are present. It then computes the expiry and hash on the Default
 * dispatcher and fills the endpoint's template with them.
 */
package com.ixvanex.live.services

import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.repositories.api.Endpoints
import com.ixvanex.live.utils.AES
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the signed address of a race replay: the replay API of the video with the app's public
 * key, a day-long expiry and the md5 of private key, video id and expiry.
 */
object ReplayService {

    /**
     * Null when there is no replay or the credentials hold no replay keys.
     */
    suspend fun getReplayURL(replay: RaceVideoReplay?, credentials: Credentials?): String? =
        withContext(Dispatchers.Default) {
            replay ?: return@withContext null
            val equidia = credentials?.video?.equidia
            val privateKey = equidia?.replayPrivateKey ?: return@withContext null
            val publicKey = equidia.replayPublicKey ?: return@withContext null
            // Seconds since the epoch plus one day: at 1000000 seconds this gives "1086400".
            val expireTimestamp = (System.currentTimeMillis() / 1000 + 86400).toString()
            val videoId = replay.getVideoId()
            val hashKey = AES.md5("$privateKey$videoId$expireTimestamp")
            // Order matters here: base URL, video id, public key, hash, expiry.
            Endpoints.EQUIDIA_Replay.getURL(listOf(replay.baseApiUrl, videoId, publicKey, hashKey, expireTimestamp))
        }
}
