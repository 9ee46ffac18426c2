/*
 * Lists two actions, ADD and REMOVE, with no extra data.
 */
package com.ixvanex.live.models.user

enum class TokenAction { ADD, REMOVE }
