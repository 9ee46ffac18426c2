/*
 * Shows person hits for the current search query, first taken from the shared SearchViewModel's
 * multi-search results and then from a person-only search in PersonSearchViewModel. When the view
 * is created, it reads a credentials JSON from assets to get the search URL and API key, then
 * starts observing the multi-search results. If the result group at index 2 reports at least ten
 * found, person hits are kept behind a "see more" control; otherwise the person-only search runs
 * at once. Both paths add to the same de-duplicated personResult list, and a new adapter is built
 * over that list each time. Clearing the search empties the list and both view models.
 */
package com.ixvanex.live.features.search.personsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.databinding.FragmentSearchPersonBinding
import com.ixvanex.live.features.personDetails.PersonActivity
import com.ixvanex.live.features.search.SearchViewModel
import com.ixvanex.live.features.search.SeeMoreData
import com.ixvanex.live.models.search.PersonResult
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.utils.Clearable
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.OnClearSearchListener
import com.ixvanex.live.utils.SearchQueryHolder
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.IOException

class PersonSearchFragment : Fragment(), OnClearSearchListener, Clearable {
    private lateinit var binding: FragmentSearchPersonBinding
    private val personViewModel by viewModel<PersonSearchViewModel>()
    private val viewModel: SearchViewModel by viewModel()
    private lateinit var adapter: PersonSearchAdapter
    /**
     * Every adapter from initializeAdapter holds this same list, so adding to it or clearing it
     * changes what the adapter shows.
     */
    private val personResult: MutableList<PersonResult> = mutableListOf()
    /**
     * url and apiKey are set in onViewCreated before getFirstData runs, so getAllSearchData can
     * read them.
     */
    private lateinit var apiKey: String
    private lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchPersonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GetResources.apply {
        val typeToken = object : TypeToken<Credentials>() {}.type
        // This is null when the fragment has no context or the asset can't be read; only
        // IOException is caught.
        val cred = context?.let { context ->
            try {
                val inputString = context.assets.open("credentials.json").bufferedReader()
                    .use { it.readText() }
                    Gson().fromJson<Credentials>(inputString, typeToken)
            } catch (e: IOException) {
                Timber.e(e.localizedMessage)
                null
            }
        }
        // Calling toString on a null value yields the text "null", so url and apiKey are always
        // assigned, even without credentials.
        url = cred?.search?.typesenseURL.toString()
        apiKey = cred?.search?.typesenseAPIKey.toString()
            getFirstData()
        }
    }
    private fun getFirstData() {
        viewModel.multiSearchResults.observe(this.viewLifecycleOwner) { multiResults ->
            if (multiResults.results.isNotEmpty()) {
                multiResults.results.forEach { result ->
                    result.hits.forEach { hit ->
                        val document = hit.document
                        if (document is PersonResult) {

                            // Each person hit is judged by the found count of group 2. With found
                            // = 12, the hit is added and "see more" is shown. With found = 7, the
                            // person-only search is fetched instead.
                            if (multiResults.results[2].found>=10) {

                                // contains relies on PersonResult equality to skip hits that were
                                // already added by an earlier emission.
                                if (!personResult.contains(document)) {
                                    personResult.add(document)
                                }
                                binding.seeMoreLayout.visibility = View.VISIBLE
                                clickSeeMore()

                                // A new adapter is built over the shared list for every matching
                                // hit.
                                initializeAdapter(personResult)
                            } else {
                                binding.seeMoreLayout.visibility = View.GONE

                                getAllSearchData()

                            }
                        }
                    }
                }


        }
    }}
    private fun clickSeeMore(){
        binding.seeMoreLayout.setOnClickListener {
            binding.seeMoreLayout.visibility = View.GONE

            getAllSearchData()
            // Posts SeeMoreData(2) on the default EventBus for any subscriber.
            EventBus.getDefault().post(SeeMoreData(2))

        }
    }
    private fun getAllSearchData() {

        val query = SearchQueryHolder.query
        // A null or empty query skips the request, but the observer below is still registered.
        if (!query.isNullOrEmpty()) {
            personViewModel.getPersonSearchResponse(requireContext(), query, url,apiKey)

        }
        // Each call registers another observer tied to the view lifecycle. Every new person hit is
        // added once, and the adapter is rebuilt with the cap lifted.
        personViewModel.personResult.observe(this.viewLifecycleOwner) { result ->
                if (result.hits.isNotEmpty()) {

                    result.hits.forEach { hit ->
                        val document = hit.document

                        if (document is PersonResult) {

                            if (!personResult.contains(document)) {
                                personResult.add(document)
                            }
                            initializeAdapter(personResult)
                            adapter.showAllItems()


                    }
                }

            }

        }

    }

    private fun initializeAdapter(personList: MutableList<PersonResult>) {
        this.adapter = PersonSearchAdapter(personList) {

            val intent =
                PersonActivity.createIntent(requireContext(),it.id.toInt(),it.id.toInt(),null,null,"JOCKEY_DRIVER_TYPE",true)
            requireContext().startActivity(intent)
        }

         val layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )

        binding.personRecycler.adapter = this.adapter
        binding.personRecycler.layoutManager = layoutManager
    }

    override fun clearData() {
        // A page that never got results has no adapter yet.
        if (::adapter.isInitialized) adapter.clearData()
    }

    override fun onClearSearch() {
        // The shared list is emptied first; the adapter's clearData then acts on that same list
        // before both view models are cleared.
        personResult.clear()
        clearData()
        viewModel.clearData() // Clear ViewModel data
        personViewModel.clearData()


        // Notify the adapter about the data change
        adapter.notifyDataSetChanged()
    }


}
