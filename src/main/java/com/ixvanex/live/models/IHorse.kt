package com.ixvanex.live.models

/**
 * interface used to access horses data
 *
 */
interface IHorse {
  /**
   * Implementations expose both name and discipline as non-null strings.
   */
  val horseName: String
  val horseDiscipline: String
}
