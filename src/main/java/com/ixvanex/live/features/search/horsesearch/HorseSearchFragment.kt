/*
 * Shows horse search results in a list and lets the user open a horse or toggle it as a favorite.
 * Results first come from the shared multi-search LiveData: when the first result group reports 10
 * or more matches, the horses found so far are listed under a "see more" bar. Otherwise, or once
 * that bar is tapped, the horse-only search is run with the endpoint and key read from the bundled
 * credentials. Both paths add horses to the same deduplicated lists and rebuild the adapter with
 * favorite flags. Favorite changes act on the horse the adapter last reported through the identity
 * callback.
 */
package com.ixvanex.live.features.search.horsesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentHorseSearchBinding
import com.ixvanex.live.features.perf.PerfActivity
import com.ixvanex.live.features.perf.view.hotperf.IPerfHeader
import com.ixvanex.live.features.search.SearchViewModel
import com.ixvanex.live.features.search.SeeMoreData
import com.ixvanex.live.models.search.HorseResult
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.store
import com.ixvanex.live.utils.Clearable
import com.ixvanex.live.utils.OnClearSearchListener
import com.ixvanex.live.utils.SearchQueryHolder
import com.ixvanex.live.utils.format
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.IOException
import java.util.Date

class HorseSearchFragment : Fragment(), OnClearSearchListener, IPerfHeader, Clearable {

    private lateinit var binding: FragmentHorseSearchBinding
    private lateinit var adapter: HorseSearchAdapter
    /**
     * Set only by onHorseSelectedForIdentity; addOrRemoveFavorite reads it, so a favorite toggle
     * before any horse is reported throws UninitializedPropertyAccessException.
     */
    private lateinit var horse: HorseResult
    private val viewModel: SearchViewModel by viewModel()
    private val horseSearchViewModel: HorseSearchViewModel by viewModel()
    /**
     * Handed to the adapter by reference, so clearing it in onClearSearch empties the adapter's
     * list too.
     */
    private val horseResults = ArrayList<HorseResult>()
    /**
     * Ids passed to areHorsesFavorite to build the favorite flags given to the adapter next to
     * horseResults; deduplicated separately from horseResults and cleared with it.
     */
    private val horseIds = ArrayList<String>()
    /**
     * Assigned in onViewCreated before any search runs, because getAllSearchData reads both
     * fields.
     */
    private lateinit var url: String
    private lateinit var apiKey: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHorseSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Search endpoint and key come from the credentials file bundled in the assets
        val jsonDataString = try {
            // A missing context or an unreadable file leaves the JSON null; use closes the reader
            // after reading.
            context?.assets?.open("credentials.json")?.bufferedReader()?.use { it.readText() }
        } catch (ioException: IOException) {
            Timber.e(ioException.localizedMessage)
            null
        }
        val credentials = jsonDataString?.let {
            Gson().fromJson<Credentials>(jsonDataString, object : TypeToken<Credentials>() {}.type)
        }
        // A missing credentials file or search section turns into the literal string "null"
        // through the nullable toString.
        url = credentials?.search?.typesenseURL.toString()
        apiKey = credentials?.search?.typesenseAPIKey.toString()

        getFirstData()
    }

    private fun getFirstData(){

        // Registered on viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.multiSearchResults.observe(viewLifecycleOwner) { response ->
            if (response.results.isNotEmpty()) {
                for (results in response.results) {
                    for (hit in results.hits) {
                        when (val document = hit.document) {
                            is HorseResult -> {
                                // With 10 or more matches only the first ones are shown until "see more" is tapped
                                if( response.results[0].found >= 10) {
                                    if( !horseResults.contains(document)) {
                                        horseResults.add(document)
                                    }
                                    if( !horseIds.contains(document.id)) {
                                        horseIds.add(document.id)
                                    }
                                    binding.seeMoreLayout.visibility = View.VISIBLE
                                    clickSeeMore()

                                    initializeAdapter(horseSearchViewModel.areHorsesFavorite(horseIds),
                                        horseResults)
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
    }

    private fun clickSeeMore() {
        binding.seeMoreLayout.setOnClickListener {
            binding.seeMoreLayout.visibility = View.GONE
            getAllSearchData()
            // Announces on the default EventBus that "see more" was used, for any subscriber
            // elsewhere.
            EventBus.getDefault().post(SeeMoreData(0))
        }
    }

    private fun getAllSearchData() {
        // A request is sent only for a non-empty query, but the observer below is attached either
        // way, so results already held by the view model are still delivered.
        SearchQueryHolder.query?.let {
            if( it.isNotEmpty()) {
                horseSearchViewModel.getHorseSearchResponse(requireContext(), it, url, apiKey)
            }
        }

        // Each horse hit is merged into the lists and the adapter rebuilt; showAllItems then drops
        // any truncation so the full list is visible.
        horseSearchViewModel.horseResult.observe(viewLifecycleOwner) { response ->

            if (response.hits.isNotEmpty()) {
                for (hit in response.hits) {
                    when (val document = hit.document) {
                        is HorseResult -> {
                            if( !horseResults.contains(document)) {
                                horseResults.add(document)
                            }
                            if( !horseIds.contains(document.id)) {
                                horseIds.add(document.id)
                            }
                            initializeAdapter(horseSearchViewModel.areHorsesFavorite(horseIds),
                                horseResults)
                            adapter.showAllItems()
                        }
                    }
                }
            }
        }
    }

    /**
     * A new adapter and layout manager are created on every call, replacing the previous ones; the
     * identity callback records the horse for favorite actions, and the trailing lambda opens its
     * detail screen.
     */
    private fun initializeAdapter(isFavorite: List<Boolean>,
                                  horses: MutableList<HorseResult>) {
        val context = requireContext()
        adapter = HorseSearchAdapter(
            context,
            this,
            horses,
            isFavorite, this::onHorseSelectedForIdentity
        ) {
            onHorseSelected(it)
        }

        val lm = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )

        binding.horseRecycler.adapter = adapter
        binding.horseRecycler.layoutManager = lm
    }

    private fun onHorseSelectedForIdentity(horseResult: HorseResult) {
        horse = horseResult
    }

    /**
     * horse.id must parse as an Int, otherwise toInt throws NumberFormatException before the
     * intent is built.
     */
    private fun onHorseSelected(horse: HorseResult) {
        val perfActivityIntent = PerfActivity.createIntent(
            requireContext(),
            horse.id.toInt(),
            -1,
            "",
            true
        )
        requireContext().startActivity(perfActivityIntent)
    }

    /**
     * The lists are cleared before the view model and the adapter are notified, so the refreshed
     * adapter finds an empty list.
     */
    override fun onClearSearch() {
        horseResults.clear()
        horseIds.clear()
        clearData()
        horseSearchViewModel.clearData()
        adapter.notifyDataSetChanged()
    }

    override fun onUserNotConnectedForFavorite() {}

    /**
     * true builds a FavoriteHorse stamped with the current formatted date and dispatches an add;
     * false dispatches a remove by id and shows a toast only while a context is attached.
     */
    override fun addOrRemoveFavorite(isAdded: Boolean) {
        if (isAdded) {
            val favorite = FavoriteHorse(
                horse.id.toInt(),
                horse.name,
                horse.discipline,
                Date().format()
            )
            store.dispatch(ProfileThunks.Favorite.add(favorite))
        } else {
            store.dispatch(ProfileThunks.Favorite.remove(horse.id.toInt()))
            context?.let {
                Toast.makeText(
                    it,
                    it.getString(R.string.perf_header_delete_favorite_toast_desc, horse.name),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onUserNotConnectedForNote() {}

    override fun showNote() {}

    override fun clearData() {
        // A page that never got results has no adapter yet.
        if (::adapter.isInitialized) adapter.clearData()
    }
}
