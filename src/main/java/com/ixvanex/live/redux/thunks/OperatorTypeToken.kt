/*
 * Gson TypeToken subclass that captures the Credentials type for reflective deserialization.
 */
package com.ixvanex.live.redux.thunks

import com.google.gson.reflect.TypeToken
import com.ixvanex.live.others.Credentials

class OperatorTypeToken : TypeToken<Credentials>()
