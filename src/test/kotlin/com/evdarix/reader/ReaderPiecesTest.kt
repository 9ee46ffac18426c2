/*
 * Robolectric tests of three reader pieces: reading an unpacked issue's pages and boxes, turning a
 * mailto address into a mail link box, and building a summary article with paths relative to the
 * summary. Each test builds its input in place, from a temporary folder or literal strings, and
 * checks the results field by field.
 */
package com.evdarix.reader

import android.net.Uri
import com.evdarix.onereader.data.product.AudioBox
import com.evdarix.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.data.product.InternalLinkBox
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.onereader.data.product.OtherBox
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.reader.boxes.converter.MailLinkBoxConverter
import com.evdarix.reader.summary.Article
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.UUID
import com.evdarix.reader.data.model.Article as GhostArticle

@RunWith(RobolectricTestRunner::class)
class ReaderPiecesTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun unpackedIssueGivesEachPageItsBoxes() {
        val dir = folder.root
        File(dir, "boxes").mkdirs()
        javaClass.getResourceAsStream("/reader/page_boxes.plist")!!.use { it.copyTo(File(dir, "boxes/1.plist").outputStream()) }
        // Only the first page names a boxes file, so the second page must come back with an empty
        // box list.
        File(dir, "product.xml").writeText("""<product title="T"><page boxes="boxes/1.plist">one</page><page>two</page></product>""")

        val source = XmlPdfReaderDataSource(ReaderSettings())
        source.init(RuntimeEnvironment.getApplication(), dir.path)

        // Destructuring throws unless the product has at least two pages.
        val (first, second) = source.product.pages
        assertEquals(
            listOf(InternalLinkBox::class, MailLinkBox::class, AudioBox::class, HTMLBox::class, OtherBox::class, OtherBox::class),
            first.boxes.map { it::class }
        )
        assertEquals(3, (first.boxes[0] as InternalLinkBox).page)
        // The audio and HTML paths must come back under the issue folder.
        assertEquals("${dir.path}/media/interview.mp3", (first.boxes[2] as AudioBox).uri.path)
        assertEquals("${dir.path}/html/quiz.zip", (first.boxes[3] as HTMLBox).htmlZipFilePath)
        assertEquals(BoxType.LINK, first.boxes[4].type)
        assertEquals(emptyList<Any>(), second.boxes)
    }

    @Test
    fun mailLinkReadsRecipientsAndNamedFields() {
        val box = OtherBox(0f, 0f, 1f, 1f, BoxType.MAIL_LINK)
        // The scheme is upper case here and the subject is percent-encoded; the to and cc
        // recipients are split on commas.
        val full = MailLinkBoxConverter().convert(box, "MAILTO:a@b.c,d@e.f?cc=g@h.i,j@k.l&bcc=m@n.o&subject=Hello%20World")
        assertArrayEquals(arrayOf("a@b.c", "d@e.f"), full.to)
        assertArrayEquals(arrayOf("g@h.i", "j@k.l"), full.cc)
        assertArrayEquals(arrayOf("m@n.o"), full.bcc)
        assertEquals("Hello World", full.subject)

        val plain = MailLinkBoxConverter().convert(box, "mailto:a@b.c?subject=Hi&body=X")
        // A field absent from the address stays null.
        assertNull(plain.cc)
        assertEquals("X", plain.body)
    }

    @Test
    fun summaryArticleResolvesPathsAndLeavesMissingOnesEmpty() {
        // The summary URI is treated as a folder: ".." climbs from it to the issue folder, where
        // articles/a1.xml is expected.
        val article = Article.fromSummary(
            GhostArticle(thumbnail = "../img/t.jpg", href = "../articles/a1.xml", rubrics = listOf("Turf", "x"), page = 4),
            Uri.parse("file:///data/issue/summary"), UUID(0, 1)
        )
        assertEquals("file:///data/issue/articles/a1.xml", article.uri.toString())
        // No JSON path was given, so jsonUri is Uri.EMPTY rather than null; only the first rubric
        // is kept.
        assertEquals(Uri.EMPTY, article.jsonUri)
        assertEquals("/data/issue/img/t.jpg", article.thumbnailPath)
        assertEquals("Turf", article.rubric)
    }
}
