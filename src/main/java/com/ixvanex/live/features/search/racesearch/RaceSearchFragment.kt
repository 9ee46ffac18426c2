/*
 * Lists the race hits of a search. Race documents are first taken from the shared multi-search
 * results. If there are few of them, or when the see-more layout is tapped, RaceSearchViewModel
 * runs the full race search and every item is shown. Both paths append to the one raceResult list,
 * skipping duplicates, and rebuild the adapter over it. The search URL and key are read from an
 * asset in onViewCreated, before any full search can run.
 */
package com.ixvanex.live.features.search.racesearch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentRaceSearchBinding
import com.ixvanex.live.features.search.SearchViewModel
import com.ixvanex.live.features.search.SeeMoreData
import com.ixvanex.live.models.search.RaceResult
import com.ixvanex.live.models.search.Result
import com.ixvanex.live.models.search.ResultBase
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.utils.Clearable
import com.ixvanex.live.utils.OnClearSearchListener
import com.ixvanex.live.utils.SearchQueryHolder
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.IOException

class RaceSearchFragment : Fragment(), OnClearSearchListener, Clearable {

    private val viewModel by viewModel<SearchViewModel>()

    private val raceSearchViewModel by viewModel<RaceSearchViewModel>()

    private lateinit var binding: FragmentRaceSearchBinding
    private lateinit var adapter: RaceSearchAdapter
    private lateinit var url: String
    private lateinit var apiKey: String

    /**
     * The list every adapter built here is given, and that onClearSearch empties.
     */
    private val raceResult = mutableListOf<RaceResult>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRaceSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or unreadable asset is logged and yields null, so the page still opens without
        // credentials.
        val credentials: Credentials? = try {
            context?.assets?.open("credentials.json")?.bufferedReader()?.use { it.readText() }
                ?.let { jsonString ->
                    Gson().fromJson(jsonString, Credentials::class.java)
                }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }

        // With no credentials, toString on the null value stores the text null in url and apiKey.
        url = credentials?.search?.typesenseURL.toString()

        apiKey = credentials?.search?.typesenseAPIKey.toString()

        getFirstData()
    }

    private fun getFirstData() {
        viewModel.multiSearchResults.observe(viewLifecycleOwner) { resultBase ->
            if (resultBase.results.isNotEmpty()) {

                resultBase.results.forEach { results ->
                    results.hits.forEach { hits ->
                        val raceResultData = hits.document

                        if (raceResultData is RaceResult) {
                            // The found count always comes from the second result entry. At ten or
                            // more, only these hits show, with a see-more option; below ten, the
                            // full race search loads at once.
                            val found = resultBase.results[1].found
                            if (found >= 10){
                                if (!this.raceResult.contains(raceResultData)) {
                                    this.raceResult.add(raceResultData)
                                }
                                binding.seeMoreLayout.visibility = View.VISIBLE
                                clickSeeMore()
                                initializeAdapter(raceResult = this.raceResult)
                                // This ends only the current hit's lambda, so the loop goes on
                                // with the next hit.
                                return@forEach
                            } else {
                                binding.seeMoreLayout.visibility = View.GONE
                                getAllSearchData()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun clickSeeMore() {
        binding.seeMoreLayout.setOnClickListener {
            binding.seeMoreLayout.visibility = View.GONE
            getAllSearchData()
            // Posts SeeMoreData with tab 1 to the default EventBus for any subscriber.
            EventBus.getDefault().post(SeeMoreData(tab = 1))
        }
    }

    private fun getAllSearchData() {
        // No request is sent when the held query is null or empty, but the observer below is still
        // attached.
        SearchQueryHolder.query?.let { query ->
            if (query.isNotEmpty()) {
                raceSearchViewModel.getRaceSearchResponse(requireContext(), query, url, apiKey)
            }
        }

        raceSearchViewModel.raceResult.observe(viewLifecycleOwner) { result ->
            if (result.hits.isNotEmpty()) {
                result.hits.forEach { hits ->
                    val raceResultData = hits.document

                    if (raceResultData is RaceResult) {
                        if (!raceResult.contains(raceResultData)) {
                            raceResult.add(raceResultData)
                        }
                        initializeAdapter(raceResult = raceResult)
                        // The adapter was just rebuilt, so showAllItems runs on the new one after
                        // each added hit.
                        adapter.showAllItems()
                    }
                }
            }
        }
    }

    private fun initializeAdapter(raceResult: List<RaceResult>) {
        // A new adapter is made on every call, and a row tap opens race info with that row's race
        // and meeting ids.
        adapter = RaceSearchAdapter(requireContext(), raceList = raceResult as MutableList<RaceResult>) { raceDetail ->
            openRaceInfoBottomSheet(raceDetail.id, raceDetail.meetingId)
        }
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.raceRecycler.adapter = adapter
        binding.raceRecycler.layoutManager = layoutManager
    }

    private fun openRaceInfoBottomSheet(raceId: String, meetingId: String) {
        val intent = Intent(requireContext(), RaceInfoActivity::class.java).apply {
            // Both ids arrive as strings and go out as Int extras, so toInt throws
            // NumberFormatException on a non-numeric id.
            putExtra("raceId", raceId.toInt())
            putExtra("meetingId", meetingId.toInt())
        }
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.activity_slide_in_from_bottom,
            R.anim.activity_slide_out_to_bottom
        )
    }

    /**
     * The local list is emptied first, then both view models' data, then the adapter's own data,
     * before the adapter is told to redraw.
     */
    override fun onClearSearch() {
        raceResult.clear()
        viewModel.clearData()
        raceSearchViewModel.clearData()
        clearData()
        adapter.notifyDataSetChanged()
    }

    override fun clearData() {
        // A page that never got results has no adapter yet.
        if (::adapter.isInitialized) adapter.clearData()
    }
}
