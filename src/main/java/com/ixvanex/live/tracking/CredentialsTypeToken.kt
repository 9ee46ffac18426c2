/*
 * Captures Credentials as a Type object so Gson can parse credentials into it.
 */
package com.ixvanex.live.tracking

import com.google.gson.reflect.TypeToken
import com.ixvanex.live.others.Credentials

class CredentialsTypeToken: TypeToken<Credentials>() {
}
