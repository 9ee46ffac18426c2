/*
 * Models an area holding mail link data: recipient arrays, subject and body, typed MAIL_LINK by
 * default, with a replaceable body.
 */
package com.evdarix.onereader.data.product

data class MailLinkBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.MAIL_LINK,
    override var icon: IconBox? = null,
    val to: Array<String>?,
    val cc: Array<String>?,
    val bcc: Array<String>?,
    val subject: String?,
    var body: String?
) : Box(x, y, width, height, type, icon)
