package com.ixvanex.live.models

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Firestore ignores stored fields without a matching property. Defaults on every parameter give
 * the no-arg constructor Firestore needs. -1 marks an absent number.
 */
@IgnoreExtraProperties
/**
 * Represents a replay video of a race
 *
 * @property url is the path of the video resource, relative to baseApiUrl
 * @property baseApiUrl, the base url to be concatenated with url to access video resource
 */
data class RaceVideoReplay(

    val baseApiUrl: String = "",
    val baseThumbnailsUrl: String = "",
    val duration: String = "",
    val format: String = "",
    val idVideo: String = "",
    val location: String = "",
    val meetingDate: String = "",
    val meetingNumber: Int = -1,
    val raceId: Int = -1,
    val raceNumber: Int = -1,
    val url: String = "",
    val videoName: String= ""

) {
    /**
     * Every occurrence is replaced, not only the suffix. For example, "a/b.mp4" with format "mp4"
     * becomes "a_b".
     */
    fun getVideoId(): String {
        return this.url
                .replace("/", "_")
                .replace(".$format", "")
                .replace(".mp4", "")
    }

    companion object {
        const val Identifier = "racesVideoReplays"
    }
}
