/*
 * Chooses which tab layout and first page HelpFragment shows.
 */
package com.ixvanex.live.features.help

enum class HelpType {
  ALL,
  OPTIN
}
