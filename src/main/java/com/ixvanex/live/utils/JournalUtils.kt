/*
 * Fills an issue id and a format name into a fixed thumbnail address template and returns the
 * result.
 */
package com.ixvanex.live.utils

object JournalUtils {

    fun generateImageUrl(issueMid: String, format: String) : String {
        return "https://static.evdarix.com/thumbnail/issue/{issue_mid}/front/{format}.png"
            .replace("{issue_mid}", issueMid)
            .replace("{format}", format)
    }
}
