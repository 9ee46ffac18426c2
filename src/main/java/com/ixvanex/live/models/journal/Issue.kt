/*
 * Models one journal issue for kotlinx.serialization; each property has a default, so absent keys
 * decode to empty strings, zeros, empty lists, false or null.
 */
package com.ixvanex.live.models.journal

import kotlinx.serialization.Serializable

/**
 * Only is_free is non-nullable, so an explicit JSON null there fails decoding unless input values
 * are coerced.
 */
@Serializable
data class Issue(
  val mid: String? = "",
  val date: String? = "",
  val number: String? = "",
  val year: Int? = 0,
  val month: Int? = 0,
  val day: Int? = 0,
  val price: String? = "",
  val credits: Int? = 0,
  val releases: List<Release>? = emptyList(),
  val number_of_pages: Int? = 0,
  val description: String? = "",
  val product_ids: List<String>? = emptyList(),
  val has_right: Boolean? = false,
  val is_free: Boolean = false,
  val preview: Preview? = null,
  val add_ins: List<AddIn>? = emptyList()
)
