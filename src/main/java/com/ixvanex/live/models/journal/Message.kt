package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * Part of the newspaper API's replies that the app does not read.
 */
@Serializable
class Message
