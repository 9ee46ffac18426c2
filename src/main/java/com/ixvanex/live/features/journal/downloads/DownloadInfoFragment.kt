/*
 * Shows a downloaded issue, restored from JSON in the fragment arguments, and opens it in the
 * reader. loadData fills the summary list, labels and cover images from the stored catalog detail
 * and the issue, then wires the read button and header image to checkAndOpenFile. Opening looks
 * for "<mid>.complete" in the download folder, unpacks it on a worker thread into a folder named
 * by mid, then returns to the UI thread to build the reader data source and start
 * OneReaderActivity. Removing deletes the stored entry and the archive, pops the back stack and
 * notifies a parent DownloadsFragment.
 */
package com.ixvanex.live.features.journal.downloads

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.evdarix.foundation.CompleteArchive
import com.evdarix.foundation.Foundation
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.reader.XmlPdfReaderDataSource
import com.google.gson.Gson
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentInfoDownloadBinding
import com.ixvanex.live.features.journal.newspaper.subnewspaperDetail.SubDetailViewModel
import com.ixvanex.live.evdarix.CustomSearchProvider
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.DarkOverlayTransformation
import com.ixvanex.live.utils.DetailDataManager
import com.ixvanex.live.utils.JournalUtils
import com.ixvanex.live.utils.SharedPreferencesUtils
import java.io.File
import java.io.IOException
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The downloaded issue is kept in the arguments, so a fragment that the system re-creates still
 * has it.
 */
class DownloadInfoFragment() : Fragment() {

    /**
     * Gson turns the pair into a string stored under ARGS_VALUE, which the lazy value below parses
     * back.
     */
    constructor(value: SharedPreferencesUtils.IssueValuePair) : this() {
        arguments = bundleOf(ARGS_VALUE to Gson().toJson(value))
    }

    /**
     * Parsed once, on first access; requireArguments throws if the fragment was built with the
     * no-argument constructor and no arguments were set.
     */
    private val value: SharedPreferencesUtils.IssueValuePair by lazy {
        Gson().fromJson(requireArguments().getString(ARGS_VALUE), SharedPreferencesUtils.IssueValuePair::class.java)
    }
    private lateinit var binding: FragmentInfoDownloadBinding
    private val viewModel: SubDetailViewModel by viewModel()
    private var dataManager: DetailDataManager? = null
    private lateinit var adapter: DownloadDetailAdapter
    private val folderDownloadName = "evdarix-download"
    /**
     * Set only at the end of loadData; the click listeners read it at click time, by which point
     * loadData has already run.
     */
    private lateinit var downloadFileName: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInfoDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataManager = DetailDataManager(requireContext())
        // loadData is called here and again in onResume, so on first display it runs twice.
        loadData()
        removeItem()
        pressBackButton()
    }

    private fun loadData() {
        // Everything shown comes from local storage, so the loader is hidden straight away.
        binding.loaderView.hide()
        // Load the stored catalog detail
        val catalogDetail = SharedPreferencesUtils.getCatalogDetail(requireContext(), value.issue?.mid.toString())

        // Check if the result exists and is not empty
        val result = catalogDetail?.result?.value
        if (!result.isNullOrEmpty()) {
            val reloadedDetail = SharedPreferencesUtils.getCatalogDetail(requireContext(), value.issue?.mid.toString())
            reloadedDetail?.result?.value?.let {
                binding.recyclerView.visibility = View.VISIBLE
                binding.title.text = requireContext().getString(R.string.summary)
                // A new adapter is built on every loadData call, including each resume.
                adapter = DownloadDetailAdapter(it, requireContext())
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
            //show summary if exists
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.title.text = requireContext().getString(R.string.summary_unavailable)
            //show no summary exists if summary is unavailable
        }

        // Free issues show the free label and "read for free"; others show "read"
        val issue = value.issue
        // A null issue falls into the else branch and is shown as a paid issue.
        if (issue != null && issue.is_free) {
            binding.subscribeButton.text = requireContext().getText(R.string.read_for_free)
            binding.redTriangle.visibility = View.VISIBLE
            binding.redTriangleText.visibility = View.VISIBLE
        } else {
            binding.subscribeButton.text = requireContext().getText(R.string.read)
            binding.redTriangle.visibility = View.GONE
            binding.redTriangleText.visibility = View.GONE
        }
        binding.toolbarTitle.text = value.value?.title.toString()
        binding.toping.text = value.value?.title.toString()
        binding.date.text =
            Calendar.formatDateBySystemLocale(value.issue?.date.toString())
        binding.subscribeButton.setOnClickListener {
            checkAndOpenFile(downloadFileName, value.issue?.mid.toString())
        }

        Glide.with(this).load(
            JournalUtils.generateImageUrl(value.issue?.mid.toString(),"catalog-cover")
        ).into(binding.image)
        // The larger cover is blurred and darkened to serve as the background behind the header.
        Glide.with(this).load(
            JournalUtils.generateImageUrl(value.issue?.mid.toString(),"catalog-cover-large")
        ).transform(
            MultiTransformation(
                BlurTransformation(50),
                DarkOverlayTransformation(Color.BLACK, 100)
            )
        ).into(binding.placeHolder)

        // For example, mid 4521 gives "4521.complete", the same name removeFile builds for
        // deletion.
        downloadFileName = "${value.issue?.mid}.complete"

        // Requires a non-null issue; a null one throws here after the view has already been
        // filled.
        clickOnHeaderImage(value.issue!!)
    }

    private fun clickOnHeaderImage(issue: Issue) {
        binding.imageContainer.setOnClickListener {
            checkAndOpenFile(downloadFileName, issue.mid.toString())
        }
    }

    private fun getDownloadFolder(): File {
        // App-specific external storage; unpackArchive writes each issue's folder beside this one,
        // in the same parent directory.
        return File(requireContext().getExternalFilesDir(null), folderDownloadName)
    }

    private fun checkAndOpenFile(fileName: String, issueMID: String) {
        val downloadFolder = getDownloadFolder()
        val file = File(downloadFolder, fileName)

        // If the archive is missing, nothing happens and no message is shown.
        if (file.exists()) {
            // File exists, trigger open logic here
            unpackArchive(file, issueMID)
        }
    }

    private fun removeItem() {
        binding.removeItemContainer.setOnClickListener {

            // The stored entry is removed before the file, and both happen before leaving the
            // screen.
            SharedPreferencesUtils.removeIssueFromList(requireContext(), value.issue, value.value)
            removeFile(value.issue?.mid.toString())
            fragmentManager?.popBackStack()
            val currentFragment = parentFragment
            // The parent is told about the removal only when it is a DownloadsFragment; otherwise
            // only the back stack is popped.
            if (currentFragment is DownloadsFragment) {
                currentFragment.showTabsAndViewPager()
                currentFragment.onItemRemoved()
            }
        }
    }

    private fun removeFile(issueMID: String) {
        val downloadFolder = getDownloadFolder()
        val fileToDelete = File(downloadFolder, "$issueMID.complete")
        // The boolean result is ignored, so a missing file is passed over without error.
        fileToDelete.delete()

    }

    private fun pressBackButton() {
        binding.backIcon.setOnClickListener {
            fragmentManager?.popBackStack()
            val currentFragment = parentFragment
            if (currentFragment is DownloadsFragment) {
                currentFragment.showTabsAndViewPager()
            }
        }

        // Back presses do the same as the back icon, but never call onItemRemoved.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                fragmentManager?.popBackStack()
                val currentFragment = parentFragment
                if (currentFragment is DownloadsFragment) {
                    currentFragment.showTabsAndViewPager()
                }
            }
        }
        // Bound to the view lifecycle, so the callback is dropped when the view is destroyed and
        // re-added on each onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


    private fun unpackArchive(archiveFile: File, issueMID: String) {
        // Both contexts are taken on the main thread before the worker starts; the worker uses
        // only these captured values until it posts back.
        val context = Foundation.createContext(requireContext().applicationContext)
        val externalFilesDir = requireContext().getExternalFilesDir(null)
        Thread {
        try {
            val archive = CompleteArchive(context, archiveFile.inputStream())

            val outputDir = File(externalFilesDir, issueMID)
            // A failed mkdirs is only logged; unpacking is still attempted.
            if (!outputDir.exists()) {
                val success = outputDir.mkdirs()
                if (!success) {
                    Timber.Forest.tag("UnpackArchive").e("Failed to create output directory: ${outputDir.absolutePath}")
                }
            }

            // Unpack the archive
            archive.unpackTo(outputDir)
            // If the fragment has been detached, activity is null or isAdded is false, so the
            // reader is not opened and requireContext is never reached while detached.
            activity?.runOnUiThread { if (isAdded) openUnpackedContent(issueMID) }

        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            Timber.Forest.tag("UnpackArchive")
                .e("Product is corrupted: ${e.message}")
        } catch (e: IOException) {
            Timber.Forest.tag("UnpackArchive")
                .e("IO Exception: ${e.message}")

        } catch (e: Exception) {
            // Every failure path only logs; the user sees no error and the reader does not open.
            Timber.Forest.tag("UnpackArchive").e("Unexpected error: ${e.message}")
        }
        }.start()
    }

    private fun openUnpackedContent(issueMID: String) {

        // Rebuilds the same folder path unpackArchive wrote into, derived from the mid alone.
        val outputDir = File(requireContext().getExternalFilesDir(null), issueMID)
        val promoUrl = outputDir.absolutePath

        val settings = ReaderSettings()
        val source = XmlPdfReaderDataSource(settings)
        // The data source is initialized with the unpacked folder before being handed to the
        // reader intent.
        source.init(requireContext().applicationContext, promoUrl)

        val intent =
            OneReaderActivity.newIntent(
                context = requireContext(),
                settings = settings,
                dataSource = source,
                searchProvider = CustomSearchProvider())
        // The read event is tracked just before the reader is started.
        AmplitudeTracker.track(AmplitudeEvents.Action.newspapersReadIssue)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the screen on every resume, for example when returning from the reader.
        loadData()
    }

    private companion object {
        /**
         * Shared key between the constructor that writes the JSON and the lazy value that reads
         * it.
         */
        const val ARGS_VALUE = "ARGS_VALUE"
    }
}
