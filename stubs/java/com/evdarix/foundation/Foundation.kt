// Stand-in for the newspaper reader SDK's foundation layer (com.evdarix.foundation), which is not
// served. Only the entry points the app calls: a context for the archive layer.
package com.evdarix.foundation

import android.content.Context

class FoundationContext(val context: Context)

object Foundation {

    fun createContext(context: Context): FoundationContext = FoundationContext(context.applicationContext)
}
