/*
 * Downloads issue archives over HTTP, keeps copies under the app's external files directory,
 * unpacks them and opens the unpacked content in OneReaderActivity. A FileManager holds mutable
 * file state: initialize() must run first to set userDirectory and destinationFolder, and
 * setFileProperties() must then fill downloadFileName, readerFile, downloadFile and issueNumber
 * before loadPdf or downloadPdf read them. Each entry point unpacks a file already on disk, or
 * else downloads on an IO coroutine and unpacks from a main-thread callback. Unpacking writes into
 * a directory named after its issueMID argument and then starts the reader. generateUrl builds
 * download URLs from an asset JSON file, and scheduleDailyFolderClear registers a daily
 * WorkManager job with userDirectory's path.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.widget.Toast
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdarix.foundation.CompleteArchive
import com.evdarix.foundation.Foundation
import com.evdarix.foundation.FoundationContext
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.reader.XmlPdfReaderDataSource
import com.ixvanex.live.evdarix.CustomSearchProvider
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import com.ixvanex.live.others.Credentials
import org.xml.sax.SAXException
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.xml.parsers.ParserConfigurationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance carries the current issue's paths in its lateinit fields, so calls for different
 * issues overwrite each other's state and must not interleave.
 */
class FileManager(private val context: Context) {

    /**
     * Holds the kept copies; neither download routine empties it, unlike userDirectory.
     */
    private lateinit var destinationFolder: File
    /**
     * Emptied at the start of every download before the new file is written into it or copied into
     * it.
     */
    private lateinit var userDirectory: File
    private lateinit var downloadFile: File
    private lateinit var readerFile: File
    private lateinit var downloadFileName: String
    private lateinit var issueNumber: String
    private val folderReaderName = "evdaRix-reader"
    private val folderDownloadName = "evdarix-download"

    fun initialize() {
        userDirectory = File(context.getExternalFilesDir(null), folderReaderName)
        destinationFolder = File(context.getExternalFilesDir(null), folderDownloadName)

        // mkdirs() on a directory that already exists returns false without harm, so creating both
        // when either is missing is enough.
        if (!userDirectory.exists() || !destinationFolder.exists()) {
            userDirectory.mkdirs()
            destinationFolder.mkdirs()
        }
    }

    fun loadPdf(
        downloadUrl: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Reading downloadFile before checkDownloadedFile, removeFile or setFileProperties has set
        // it throws UninitializedPropertyAccessException.
        if (downloadFile.exists()) {
            // The unpack target is named after downloadFileName, so for issue "42" this branch
            // unpacks into "42.complete" while the download branch uses issueNumber and unpacks
            // into "42".
            unpackArchive(downloadFile, downloadFileName)
            onSuccess()
        } else {
            // The archive is written to downloadFile in destinationFolder and copied to
            // userDirectory; unpackArchiveReader then deletes downloadFile after a successful
            // unpack. The download branch reads issueNumber, which only setFileProperties sets.
            downloadFileReader(downloadUrl, downloadFile,
                onComplete = {
                    unpackArchiveReader(downloadFile, issueNumber)
                    onSuccess()
                },
                onFailure = {
                    onFailure()
                }
            )
        }
    }

    /**
     * Also resets downloadFileName and downloadFile as a side effect; a missing file makes
     * delete() return false, which is ignored.
     */
    fun removeFile(issueMID: String){
        downloadFileName = "$issueMID.complete"
        downloadFile = File(destinationFolder, downloadFileName)
        downloadFile.delete()
    }

    /**
     * Sets the same two fields as removeFile, so it can precede loadPdf, but it leaves readerFile
     * and issueNumber untouched.
     */
    fun checkDownloadedFile(issueMID: String): Boolean{
        downloadFileName = "$issueMID.complete"
        downloadFile = File(destinationFolder, downloadFileName)
        return downloadFile.exists()
    }

    /**
     * Only the download branch adds the issue to the list through SharedPreferencesUtils; the
     * cached branch reopens readerFile and copies it from userDirectory into destinationFolder.
     */
    fun downloadPdf(downloadUrl: String, issue: Issue, value: Value, onSuccess: () -> Unit, onFailure: () -> Unit){

        if (readerFile.exists()) {
            unpackArchive(readerFile, downloadFileName)
            moveFileIfExists(downloadFileName)
            onSuccess()
        } else {
            downloadFileWithProgress(downloadUrl, readerFile,
                onComplete = {
                    unpackArchiveReader(readerFile, issueNumber)
                    SharedPreferencesUtils.addIssueToList(context, issue, value) // Save the issue to the list
                    onSuccess()
                },
                onFailure = {
                    onFailure()
                }
            )
        }
    }

    /**
     * Unpacks into a directory named issueMID, opens it, then deletes the archive; the delete is
     * reached only if unpacking and opening did not throw. All errors are logged and swallowed, so
     * callers still run their onSuccess callback.
     */
    private fun unpackArchiveReader(archiveFile: File, issueMID: String) {
        val foundationContext: FoundationContext = Foundation.createContext(context.applicationContext)

        try {
            val completeArchive = CompleteArchive(foundationContext, FileInputStream(archiveFile))

            val outputDir = File(context.getExternalFilesDir(null), issueMID)
            if (!outputDir.exists()) {
                // A failed mkdirs is only logged; unpackTo then runs anyway, and any exception it
                // throws lands in the handlers below.
                if (!outputDir.mkdirs()) {
                    Timber.tag("UnpackArchive").e("Failed to create output directory: ${outputDir.absolutePath}")
                }
            }

            completeArchive.unpackTo(outputDir)
            openUnpackedContent(issueMID)
            archiveFile.delete()
        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            Timber.tag("UnpackArchive").e("Failed to read the File." + e.message)
        } catch (e: IOException) {
            Timber.tag("UnpackArchive").e("IO Exception: ${e.message}")
        } catch (e: Exception) {
            Timber.tag("UnpackArchive").e("Unexpected error: ${e.message}")
        }
    }

    /**
     * Same steps as unpackArchiveReader except that the archive is left in place, so the cached
     * copy can be opened again.
     */
    private fun unpackArchive(archiveFile: File, issueMID: String) {
        val foundationContext: FoundationContext = Foundation.createContext(context.applicationContext)

        try {
            val completeArchive = CompleteArchive(foundationContext, FileInputStream(archiveFile))

            val outputDir = File(context.getExternalFilesDir(null), issueMID)
            if (!outputDir.exists()) {
                if (!outputDir.mkdirs()) {
                    Timber.tag("UnpackArchive").e("Failed to create output directory: ${outputDir.absolutePath}")
                }
            }

            completeArchive.unpackTo(outputDir)
            openUnpackedContent(issueMID)
        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            Timber.tag("UnpackArchive").e("Failed to read the File." + e.message)
        } catch (e: IOException) {
            Timber.tag("UnpackArchive").e("IO Exception: ${e.message}")
        } catch (e: Exception) {
            Timber.tag("UnpackArchive").e("Unexpected error: ${e.message}")
        }
    }

    @Throws(
        ReaderError.ProductError.ProductCorruptedError::class,
        IOException::class,
        ParserConfigurationException::class,
        SAXException::class
    )
    /**
     * The directory path matches the one the unpack routines wrote into, as both build it from
     * getExternalFilesDir(null) and issueMID.
     */
    private fun openUnpackedContent(issueMID: String) {
        val filesDir = File(context.getExternalFilesDir(null), issueMID)

        val path = filesDir.absolutePath
        val readerSettings = ReaderSettings()
        // The data source is initialised on the unpacked directory and handed to the activity
        // intent together with the settings and the search provider.
        val dsPdf = XmlPdfReaderDataSource(readerSettings)
        dsPdf.init(context.applicationContext, path)

        OneReaderActivity.newIntent(
            context,
            readerSettings,
            dsPdf,
            null,
            searchProvider = CustomSearchProvider(),
        ).apply {
            context.startActivity(this)
        }

    }

    /**
     * Both callbacks are invoked on Dispatchers.Main. The string passed to onFailure is the
     * exception message, or "Unknown error" when it has none.
     */
    private fun downloadFileWithProgress(
        url: String,
        outputFile: File,
        onComplete: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The kept copy goes to destinationFolder under downloadFileName, outside the
                // folder emptied below.
                val destinationFile = File(destinationFolder, downloadFileName)

                // Delete existing files in the folder
                var files = userDirectory.listFiles()
                // Clearing happens before the download, so the new readerFile in userDirectory
                // survives. listFiles() returns null when the path is not a readable directory;
                // the !! then throws NullPointerException, which the IOException handler does not
                // catch.
                if (files!!.isNotEmpty()) {
                    for (file in files) {
                        file.delete()
                    }
                }

                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()
                val inputStream: InputStream = connection.inputStream
                outputFile.outputStream().use { outputStream ->
                    val buffer = ByteArray(1024)
                    var len: Int

                    // Copies in 1024-byte chunks until read() returns -1 at end of stream.
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }

                    outputStream.flush()
                }
                inputStream.close()
                connection.disconnect()

                // Toasts and the callbacks must run on the main thread, hence the switch from the
                // IO dispatcher.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Fichier téléchargé.", Toast.LENGTH_LONG).show()
                }
                outputFile.copyTo(destinationFile, overwrite = true)
                withContext(Dispatchers.Main) {
                    onComplete() // Successfully downloaded the file
                }
            } catch (e: IOException) {
                Timber.tag("DownloadFile").e("Failed to download file: ${e.message}")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "\nÉchec du téléchargement du fichier.", Toast.LENGTH_LONG).show()
                    onFailure(e.message ?: "Unknown error") // Handle failure
                }
            }
        }
    }

    private fun downloadFileReader(
        url: String,
        outputFile: File,
        onComplete: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Unlike downloadFileWithProgress, the copy goes into userDirectory, the same
                // folder emptied just below; the copy happens after the clear, so it remains.
                val destinationFile = File(userDirectory, downloadFileName)

                // Delete existing files in the folder
                var files = userDirectory.listFiles()
                if (files!!.isNotEmpty()) {
                    for (file in files) {
                        file.delete()
                    }
                }

                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()
                val inputStream: InputStream = connection.inputStream
                outputFile.outputStream().use { outputStream ->
                    val buffer = ByteArray(1024)
                    var len: Int

                    while (inputStream.read(buffer).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }

                    outputStream.flush()
                }
                inputStream.close()
                connection.disconnect()

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "\nFichier téléchargé.", Toast.LENGTH_LONG).show()
                }
                outputFile.copyTo(destinationFile, overwrite = true)
                withContext(Dispatchers.Main) {
                    onComplete() // Successfully downloaded the file
                }
            } catch (e: IOException) {
                Timber.tag("DownloadFile").e("Failed to download file: ${e.message}")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "\nÉchec du téléchargement du fichier.", Toast.LENGTH_LONG).show()
                    onFailure(e.message ?: "Unknown error") // Handle failure
                }
            }
        }
    }

    /**
     * Copies rather than moves: the source in userDirectory stays, and an existing destination is
     * overwritten. A failed copy only prints its stack trace.
     */
    private fun moveFileIfExists(fileName: String) {
        val sourceFile = File(userDirectory, fileName)
        val destinationFile = File(destinationFolder, fileName)

        if (sourceFile.exists()) {
            try {
                sourceFile.copyTo(destinationFile, overwrite = true) // Copy the file
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads credentials.json from assets and parses it with Gson. A missing asset or any null link
     * in the property chain leaves baseUrl null, and concatenation then yields text such as
     * "null42/download.complete" for ticketMID "42"; with base "B" it yields
     * "B42/download.complete".
     */
    fun generateUrl(ticketMID: String): String{
        val jsonString: String? = try {
            // Open the JSON file from assets
            val inputStream = context.assets.open("credentials.json")
            val bufferedReader = inputStream.bufferedReader()
            bufferedReader.use { it.readText() }
        } catch (e: IOException) {
            // Handle the IOException
            Timber.e(e.localizedMessage)
            null
        }

        val credentials = jsonString?.let {
            val gson = Gson()

            // Parse the JSON string into the Credentials data class
            gson.fromJson<Credentials>(it, object : TypeToken<Credentials>() {}.type)
        }

        val baseUrl: String? = credentials?.newspaper?.evdarix?.archivesBaseURL

        val fullUrl: String = baseUrl + ticketMID + "/download.complete"
        return fullUrl
    }

    /**
     * For issue "42": downloadFileName becomes "42.complete", readerFile is
     * userDirectory/42.complete, downloadFile is destinationFolder/42.complete, and issueNumber is
     * "42". initialize() must have run, or userDirectory is unset.
     */
    fun setFileProperties(issue : String) {
        downloadFileName = "$issue.complete"
        readerFile = File(userDirectory, downloadFileName)
        downloadFile = File(destinationFolder, downloadFileName)
        issueNumber = issue
    }

    /**
     * REPLACE swaps any job already queued under the unique name for the new request, so repeated
     * calls keep a single job. The folder path reaches ClearFolderWorker as input data under
     * "FOLDER_PATH".
     */
    fun scheduleDailyFolderClear() {
        val userDirectoryPath = userDirectory.absolutePath
        val inputData = Data.Builder()
            .putString("FOLDER_PATH", userDirectoryPath)
            .build()

        // Define a WorkRequest to run once a day
        val workRequest = PeriodicWorkRequestBuilder<ClearFolderWorker>(1, TimeUnit.DAYS)
            .setInputData(inputData)
            .build()

        // Schedule the work request
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "clearNewspaperFolderWork", // Unique name
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }

}
