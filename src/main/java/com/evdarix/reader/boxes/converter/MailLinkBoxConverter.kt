package com.evdarix.reader.boxes.converter

import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.reader.boxes.BoxConverter

import java.net.URLDecoder

class MailLinkBoxConverter : BoxConverter<String> {

    override fun convert(box: Box, data: String): MailLinkBox {
        val modifiedString = data.replaceFirst("(?i)mailto:".toRegex(), "")
        val items = modifiedString.split("&").toTypedArray()

        var to: Array<String>? = null
        var cc: Array<String>? = null
        var bcc: Array<String>? = null
        var subject: String? = null
        var body: String? = null

        // Options follow the recipients, separated by '&'
        if (items.size
            >= 2) {

            val mailArray: MutableList<String> = ArrayList(items[0].split("?"))

            if (mailArray.isNotEmpty()) {
                to = mailArray[0].split(",").toTypedArray()
            }

            if (mailArray.size > 1) {
                // Whatever follows the first '?' is read as the cc list, with a leading "cc="
                // removed.
                mailArray[1] = mailArray[1].replaceFirst("cc=".toRegex(), "")
                cc = mailArray[1].split(",").toTypedArray()
            }

            for (i in 1..<items.size) {
                val infos = items[i].split("=").toTypedArray()
                // Only key=value pairs split into exactly two parts are read; unknown keys are
                // ignored, and values are URL-decoded as UTF-8.
                if (infos.size == 2) {
                    val key = infos[0]
                    val value = URLDecoder.decode(infos[1], "UTF-8")
                    when (key) {
                        "subject" -> {
                            subject = value
                        }
                        "body" -> {
                            body = value
                        }
                        "bcc" -> {
                            bcc = value.split(",").toTypedArray()
                        }
                    }
                }
            }
        } else {
            // With no '&', only comma-separated recipients are read; cc, bcc, subject and body
            // stay null.
            to = modifiedString.split(",").toTypedArray()
        }

        return MailLinkBox(box.x, box.y, box.width, box.height, box.type, box.icon, to, cc, bcc, subject, body)
    }

}
