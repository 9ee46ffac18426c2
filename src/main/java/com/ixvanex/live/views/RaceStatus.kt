/*
 * Marks a race row's state; RaceItem defaults to UNKNOWN and hands it to the race view.
 */
package com.ixvanex.live.views

enum class RaceStatus {
  UNKNOWN,
  NEXT
}
