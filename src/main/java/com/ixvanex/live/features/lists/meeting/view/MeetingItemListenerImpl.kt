/*
 * Scrolls the list half a second after a row expands, so the row below it comes into view. The
 * expand and collapse callbacks do nothing.
 */
package com.ixvanex.live.features.lists.meeting.view

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView

class MeetingItemListenerImpl(private val recyclerView: RecyclerView) : MeetingItemListener {
  override fun animate(position: Int) {
    // Handler() binds to the calling thread's Looper, which is the main thread when called from a
    // click.
    Handler().postDelayed({
      recyclerView.smoothScrollToPosition(position + 1)
    }, 500)
  }

  override fun didExpandMeeting(meetingId: Int) {}

  override fun didCollapseMeeting(meetingId: Int) {}
}
