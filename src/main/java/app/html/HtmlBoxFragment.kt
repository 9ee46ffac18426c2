/*
 * Shows one HTML file from an HTMLBox in a WebView, under a toolbar whose back button defers to
 * the activity. The box comes from newInstance or, after the system re-creates the fragment, from
 * the argument bundle in onCreate. onCreate then hands the box to a view model built by
 * HtmlReaderViewModelFactory. Once the view exists, the fragment observes the view model state:
 * Loading shows the progress bar, and Loaded hides it and opens the named file inside the
 * directory the state carries.
 */
package app.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.HtmlFragmentBinding
import com.evdarix.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

class HtmlBoxFragment : Fragment() {

    companion object {
        /**
         * htmlBox is set through a setter, and its fields are also kept in the arguments, from
         * which onCreate rebuilds it when the system re-creates the fragment.
         */
        fun newInstance(htmlBox: HTMLBox) = HtmlBoxFragment().apply {
            setHtmlBox(htmlBox)
            arguments = bundleOf(
                "x" to htmlBox.x, "y" to htmlBox.y, "width" to htmlBox.width, "height" to htmlBox.height,
                "type" to htmlBox.type, "htmlZipFilePath" to htmlBox.htmlZipFilePath, "htmlFileName" to htmlBox.htmlFileName,
            )
        }
    }

    private lateinit var viewModel: HtmlReaderViewModel

    private lateinit var htmlBox: HTMLBox

    private var binding: HtmlFragmentBinding? = null

    /**
     * Throws NullPointerException if called before onCreateView has assigned binding.
     */
    private fun getBinding() = binding!!

    private fun setHtmlBox(htmlBox: HTMLBox) {
        this.htmlBox = htmlBox
    }

    private val dataSource: ReaderDependencies by lazy { ReaderDependencies() }

    private fun getDataSource(): ReaderDependencies = dataSource

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onViewModelState(state: HtmlReaderViewModel.State) {
        when (state) {
            is HtmlReaderViewModel.State.Loaded -> {
                getBinding().progressBar.hide()
                val path = "file://${state.file.absolutePath}/${htmlBox.htmlFileName}"
                getBinding().webView.loadUrl(path)
            }
            is HtmlReaderViewModel.State.Loading -> {
                getBinding().progressBar.show()
            }
            else -> Unit
        }
    }

    private fun setupToolbar() {
        getBinding().toolbar.appBar.show()
        getBinding().toolbar.subtitle.hide()
        getBinding().toolbar.backButton.setOnClickListener(::onBackClicked)
    }

    private fun setupWebView() {
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The toolbar title follows the title of each finished page, and becomes null if
                // no view is passed.
                getBinding().toolbar.title.text = view?.title
            }
        }

        getBinding().webView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            allowContentAccess =  true
            allowFileAccess =  true
        }
        getBinding().webView.webViewClient = webViewClient
    }

    private fun observeViewModel() {
        // Tying the observer to viewLifecycleOwner stops state callbacks once the view is
        // destroyed, so getBinding is only reached while a view exists.
        viewModel.state.observe(viewLifecycleOwner, ::onViewModelState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The box is only rebuilt when newInstance did not set it, as after re-creation; the !!
        // calls throw if the path or file name keys are absent.
        if (!::htmlBox.isInitialized) requireArguments().run {
            htmlBox = HTMLBox(
                getFloat("x"), getFloat("y"), getFloat("width"), getFloat("height"),
                getSerializable("type") as BoxType, null, getString("htmlZipFilePath")!!, getString("htmlFileName")!!,
            )
        }
        // Scoped to this fragment, so the same view model survives configuration changes and the
        // factory only runs when none exists yet.
        viewModel = ViewModelProvider(this, HtmlReaderViewModelFactory(htmlBox, getDataSource()))
            .get(HtmlReaderViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment's own layoutInflater is used without a container; the returned root is
        // attached by the fragment manager.
        binding = HtmlFragmentBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupWebView()
        observeViewModel()
    }
}
