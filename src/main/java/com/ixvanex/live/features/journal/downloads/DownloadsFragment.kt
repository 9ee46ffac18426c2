/*
 * Lists the downloaded issues stored in shared preferences. The newest one gets a large header
 * with a read button, and the rest go in a two-column grid whose items open a detail fragment in a
 * child container. Reading an issue looks for the archive "<mid>.complete" in the
 * "evdarix-download" folder under the app's external files directory. It unpacks the archive on a
 * background thread into a folder named after the mid, then launches the reader activity from the
 * main thread. loadData sets the lateinit fields downloadFileName, issue and value from the head
 * of the list, and the header and remove click handlers read them, so those fields exist only
 * after a non-empty load.
 */
package com.ixvanex.live.features.journal.downloads

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.evdarix.foundation.CompleteArchive
import com.evdarix.foundation.Foundation
import com.evdarix.foundation.FoundationContext
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.reader.XmlPdfReaderDataSource
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentDownloadsBinding
import com.ixvanex.live.features.journal.JournalFragment
import com.ixvanex.live.evdarix.CustomSearchProvider
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.TrackEvent
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.DarkOverlayTransformation
import com.ixvanex.live.utils.JournalUtils
import com.ixvanex.live.utils.OnItemRemovedListener
import com.ixvanex.live.utils.SharedPreferencesUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class DownloadsFragment : Fragment(), OnItemRemovedListener {
    private lateinit var binding: FragmentDownloadsBinding
    private lateinit var downloadAdapter: DownloadsItemAdapter
    /**
     * Archive name of the header issue, built as "<mid>.complete" by loadData; a null mid yields
     * "null.complete" through the string template.
     */
    private lateinit var downloadFileName: String
    /**
     * Header issue and its value, assigned only when the stored list is non-empty; removeItem's
     * listener reads both.
     */
    private lateinit var issue: Issue
    private lateinit var value: Value
    private val tracker: EventTracker by inject()

    /**
     * Subfolder of the external files directory where archives are looked up and deleted.
     */
    private val folderDownloadName = "evdarix-download"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
        removeItem()
        AmplitudeTracker.track(AmplitudeEvents.PageView.bottomNewspapersDownloads)
        tracker.pushEvent(
            TrackEvent.DownloadsTab,
            Bundle().apply {
                putString(TrackEvent.DownloadsTab.description, TrackEvent.DownloadsTab.description)
            }
        )
    }

    private fun loadData() {
        // Reversing makes the last stored entry index 0, the header; stored [A, B, C] gives header
        // C and grid [B, A].
        val issues = SharedPreferencesUtils.getIssuesList(requireContext()).reversed()
        if (issues.isNotEmpty()) {
            binding.loaderView.hide()
            downloadFileName = "${issues[0].issue?.mid}.complete"
            // Both uses of !! throw NullPointerException if the head entry lacks a value or an
            // issue.
            value = issues[0].value!!
            issue = issues[0].issue!!
            // Everything except the header goes to the grid, with equal entries kept once.
            val moreInfoIssueValuePair = issues.drop(1).distinct()
            issues[0].issue?.let { clickOnHeaderImage(it) }
            binding.toping.text = issues[0].value?.title
            binding.date.text = Calendar.formatDateBySystemLocale(issues[0].issue?.date.toString())
            Glide.with(this)
                .load(
                    JournalUtils.generateImageUrl(
                        issues[0].issue?.mid.toString(),
                        "catalog-cover"
                    )
                )
                .into(binding.image)
            // The large cover, blurred with radius 50 and darkened, fills the backdrop behind the
            // header.
            Glide.with(this)
                .load(
                    JournalUtils.generateImageUrl(
                        issues[0].issue?.mid.toString(),
                        "catalog-cover-large"
                    )
                )
                .transform(
                    MultiTransformation(
                        BlurTransformation(50),
                        DarkOverlayTransformation(Color.BLACK, 100)
                    )
                )
                .into(binding.placeHolder)
            // Free issues also show the red triangle and its label, and the button reads "read for
            // free" instead of "read".
            if (issues[0].issue?.is_free == true) {
                binding.subscribeButton.visibility = View.VISIBLE
                binding.subscribeButton.text = requireContext().getText(R.string.read_for_free)
                binding.redTriangle.visibility = View.VISIBLE
                binding.redTriangleText.visibility = View.VISIBLE
                binding.subscribeButton.setOnClickListener {
                    checkAndOpenFile(downloadFileName, issues[0].issue?.mid.toString())
                }
            } else {
                binding.subscribeButton.visibility = View.VISIBLE
                binding.subscribeButton.text = requireContext().getText(R.string.read)
            }
            binding.subscribeButton.setOnClickListener {
                checkAndOpenFile(downloadFileName, issues[0].issue?.mid.toString())
            }

            // A grid tap hides the tabs and this list, then shows the item's details in
            // download_container. The transaction goes on the back stack, so Back pops it.
            downloadAdapter = DownloadsItemAdapter(
                moreInfoIssueValuePair,
                requireContext()
            ) { issueValuePair: SharedPreferencesUtils.IssueValuePair ->
                hideTabsAndViewPager()
                val downloadInfoFragment = DownloadInfoFragment(issueValuePair)
                childFragmentManager.beginTransaction()
                    .replace(R.id.download_container, downloadInfoFragment)
                    .addToBackStack(null)
                    .commit()

            }
            binding.recyclerView.adapter = downloadAdapter
            // Two columns.
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            binding.recyclerView.layoutManager = gridLayoutManager
        } else {
            // With no downloads only the empty state shows, and the header fields stay unassigned.
            binding.loaderView.showEmpty()
        }
    }

    private fun clickOnHeaderImage(issue: Issue) {
        binding.imageContainer.setOnClickListener{
            checkAndOpenFile(downloadFileName, issue.mid.toString())
        }
    }

    private fun removeItem() {
        binding.removeItemContainer.setOnClickListener {
            // Drops the stored entry, deletes only its .complete archive, then reloads so the next
            // newest issue becomes the header.
            SharedPreferencesUtils.removeIssueFromList(requireContext(), this.issue, this.value)
            removeFile(this.issue.mid.toString())
            loadData()
        }
    }

    private fun getDownloadFolder(): File {
        return File(requireContext().getExternalFilesDir(null), folderDownloadName)
    }

    private fun checkAndOpenFile(fileName: String, issueMID: String) {
        val downloadFolder = getDownloadFolder()
        val file = File(downloadFolder, fileName)
        // A missing archive makes the click do nothing.
        if (file.exists()) {
            unpackArchive(file, issueMID)
        }
    }

    private fun removeFile(issueMID: String) {
        val folder = getDownloadFolder()
        val file = File(folder, "${issueMID}.complete")
        // The boolean result of delete is ignored, so a missing file passes silently.
        file.delete()
    }

    private fun unpackArchive(archiveFile: File, issueMID: String) {
        // The context and directory are read on the main thread before the worker starts, because
        // requireContext throws once the fragment is detached.
        val context: FoundationContext = Foundation.createContext(requireContext().applicationContext)
        val externalFilesDir = requireContext().getExternalFilesDir(null)

        Thread {
        try {
            val completeArchive = CompleteArchive(context, FileInputStream(archiveFile))
            val outputDirectory = File(externalFilesDir, issueMID)

            // Create the output directory if it doesn't exist
            if (!outputDirectory.exists()) {
                // A failed mkdirs is only logged; unpacking is still attempted and will then fail
                // into one of the catches below.
                val created = outputDirectory.mkdirs()
                if (!created) {
                    Timber.tag("UnpackArchive").e("Failed to create output directory: ${outputDirectory.absolutePath}")
                }
            }

            completeArchive.unpackTo(outputDirectory)

            // Opening the reader must happen on the UI thread. The isAdded check skips it if the
            // fragment was detached during unpacking, and a null activity skips it too.
            activity?.runOnUiThread { if (isAdded) openUnpackedContent(issueMID) }

        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            // The corrupted-product case is caught before the broader IOException and Exception
            // handlers; every failure is only logged, with no message to the user.
            Timber.tag("UnpackArchive").e("Product is corrupted: ${e.message}")
        } catch (e: IOException) {
            Timber.tag("UnpackArchive").e("IO Exception: ${e.message}")
        } catch (e: Exception) {
            Timber.tag("UnpackArchive").e("Unexpected error: ${e.message}")
        }
        }.start()
    }

    private fun openUnpackedContent(issueMID: String) {
        // Rebuilds the same directory that unpackArchive wrote into, keyed by the mid.
        val contentDirPath = File(requireContext().getExternalFilesDir(null), issueMID).absolutePath

        val settings = ReaderSettings()
        val dataSource = XmlPdfReaderDataSource(settings)

        // The data source is initialised with the unpacked folder before being passed into the
        // reader intent.
        dataSource.init(requireContext().applicationContext, contentDirPath)

        startActivity(
            OneReaderActivity.newIntent(
                requireContext(),
                settings,
                dataSource,
                null,
                searchProvider = CustomSearchProvider()
            )
        )
    }

    /**
     * Reloading on resume picks up downloads or removals made while the fragment was paused.
     * removeItem re-attaches the listener, which reads the newest issue and value fields.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        removeItem()
    }

    private fun hideTabsAndViewPager() {
        (parentFragment as? JournalFragment)?.hideTabs()
        // Hiding the list layout leaves the child fragment container as the visible content.
        binding.layout.visibility = View.GONE
    }

    /**
     * Reverses hideTabsAndViewPager by restoring the parent's tabs and this list layout.
     */
    fun showTabsAndViewPager() {
        (parentFragment as? JournalFragment)?.showTabs()
        binding.layout.visibility = View.VISIBLE
    }

    /**
     * Called through OnItemRemovedListener, it rebuilds the header and grid from the stored list.
     */
    override fun onItemRemoved() {
        loadData()
    }
}
