// Stand-in for the "what's new" screen library (io.github.anderscheow.library), which is not
// served: what the screen tells its owner.
package io.github.anderscheow.library.listener

import io.github.anderscheow.library.WhatsNew

interface WhatsNewListener {
    fun onWhatsNewShowed(whatsNew: WhatsNew)
    fun onPrimaryButtonClicked(whatsNew: WhatsNew)
    fun onSecondaryButtonClicked(whatsNew: WhatsNew)
    fun onWhatsNewDismissed()
}
