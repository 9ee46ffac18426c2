/*
 * Lists three kinds of item: race, meeting and race video.
 */
package com.ixvanex.live.models

enum class Model {
    RACE,
    MEETING,
    RACES_VIDEO
}
