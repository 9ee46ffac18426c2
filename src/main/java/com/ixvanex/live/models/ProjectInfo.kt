/*
 * Holds a project's number, id, URL and storage bucket as strings.
 */
package com.ixvanex.live.models

data class ProjectInfo (
    val project_number: String,
    val firebase_url: String,
    val project_id: String,
    val storage_bucket: String)
