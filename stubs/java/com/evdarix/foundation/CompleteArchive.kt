// Stand-in for the newspaper reader SDK's archive reader (com.evdarix.foundation), which is not
// served. A ".complete" archive is read here as a zip holding one product folder: product.xml
// (see com.evdarix.reader.XmlPdfReaderDataSource) and the page files it names.
package com.evdarix.foundation

import com.evdarix.onereader.data.error.ReaderError
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

class CompleteArchive(private val foundationContext: FoundationContext, private val inputStream: InputStream) {

    /** Writes every entry of the archive under [outputDir]; an archive without entries is corrupted. */
    fun unpackTo(outputDir: File) {
        var count = 0
        ZipInputStream(inputStream.buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(outputDir, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                count++
                entry = zip.nextEntry
            }
        }
        if (count == 0) throw ReaderError.ProductError.ProductCorruptedError("Empty or unreadable archive")
    }
}
