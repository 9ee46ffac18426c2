/*
 * A singleton object in the thunks package that declares no members.
 */
package com.ixvanex.live.redux.thunks

object AppThunks
