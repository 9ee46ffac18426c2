/*
 * Names Firebase user properties; each description is the property key sent.
 */
package com.ixvanex.live.tracking

enum class UserEvent(val description: String) {
    Log("user_is_logged")
}
