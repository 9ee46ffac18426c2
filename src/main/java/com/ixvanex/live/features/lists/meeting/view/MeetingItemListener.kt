/*
 * Receives tap events from a meeting row: a scroll request, then the expansion state.
 */
package com.ixvanex.live.features.lists.meeting.view

interface MeetingItemListener {
  fun animate(position: Int)
  fun didExpandMeeting(meetingId: Int)
  fun didCollapseMeeting(meetingId: Int)
}
