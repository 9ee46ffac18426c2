/*
 * Renders one runner row of a Groupie runners list from a RunnerItemViewModel. The row shows the
 * saddle number, distance, badge, horse and jockey, form figures, run statistics, odds, indicator
 * icons and the silks image. Odds come from the operator map in the store configuration, sorted by
 * value, and matched against the label triple returned by OddViewOperators.getRunnersOperators.
 * Each matched odd view is set up, and most of them get a click listener that builds affiliation
 * Params and hands the resulting URL to the RunnersListFragment. The fragment also supplies
 * visibility and scroll state, which gate the display events sent through PubSubService, and it
 * persists the CTA numbers that addNumberOfCTA and removeNumberOfCTA change.
 */
package com.ixvanex.live.features.lists.runners.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemRunnerNewBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.features.lists.runners.RunnersListFragment
import com.ixvanex.live.models.OddViewOperators
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.filter.RankingType
import com.ixvanex.live.store
import com.ixvanex.live.utils.HorseUtils
import com.ixvanex.live.utils.PubSubService
import com.ixvanex.live.utils.StringUtils
import com.xwray.groupie.viewbinding.BindableItem
import unnamed.AffiliationEngineService
import unnamed.AppPage
import unnamed.Params

/**
 * The constructor context is used by fillOperatorsOdd and the CTA methods for fragment storage and
 * AffiliationEngineService, while bind reads its own context from the bound view.
 */
class RunnerItem(
    val viewModel: RunnerItemViewModel,
    private val runnerContext: RunnersListFragment,
    val context: Context,
    var enableClick: Boolean = true
) : BindableItem<GroupieItemRunnerNewBinding>() {

    /**
     * Holds the labels of the operators whose odd views were set up by the latest fillOperatorsOdd
     * call, in sorted operator order; it is replaced with a new list at the start of each fill and
     * sent as the displayed offers.
     */
    var operatorList = arrayListOf<String>()

    override fun initializeViewBinding(view: View): GroupieItemRunnerNewBinding {
        // Groupie inflates getLayout() and passes the view here, so this binding class must match
        // that layout.
        return GroupieItemRunnerNewBinding.bind(view)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(binding: GroupieItemRunnerNewBinding, position: Int) {
        // This local shadows the constructor's context, so everything inside bind uses the view's
        // own context.
        val context = binding.root.context

        // background

        val colorRes = if (viewModel.hasRedkmIndicator) R.color.ptGray2 else R.color.ptGray4
        // hasRedkmIndicator rows get ptGray2 and others ptGray4; it is set on every bind so a
        // reused view never keeps the previous runner's colour.
        binding.cellBackground.background =
            ResourcesCompat.getDrawable(context.resources, colorRes, null)

        // numbers
        binding.saddleTextView.text = "${viewModel.runner.saddle ?: 0}"

        // distance
        val defaultUnknown = context.getString(R.string.default_unknown)
        // Only a positive distance is shown; zero or a negative value writes the default text and
        // hides the view.
        val distance = viewModel.runner.computeDistance()
        if (distance > 0) {
            binding.distanceTextView.text = context.getString(R.string.runner_start_distance, distance)
            binding.distanceTextView.visibility = View.VISIBLE
        } else {
            binding.distanceTextView.text = defaultUnknown
            binding.distanceTextView.visibility = View.GONE
        }

        // badge

        // start with defaultunknown in the badge element
        var badgeElement = SpannableElement(defaultUnknown, font = R.font.icons_ixvanex)

        // replace by shoeing if available
        viewModel.runner.shoeingLabel?.let {
            badgeElement = SpannableElement(it, font = R.font.turfsymbolsot)
        }
        // replace text by blinkers if available
        viewModel.runner.blinkerLabel?.let {
            // A blinker label replaces only the text and keeps the font chosen above, so shoeing
            // plus blinker gives blinker text in turfsymbolsot, while blinker alone gives blinker
            // text in icons_ixvanex.
            badgeElement.text = it
        }
        binding.badgeTextView.text =
            SpannableSBuilder(context).fonted(badgeElement).build()

        // INVISIBLE keeps the badge's layout space; a null or false supplemented value hides it.
        binding.badgeSupTextView.visibility =
            if (viewModel.runner.supplemented == true) View.VISIBLE else View.INVISIBLE

        // horse
        binding.horseTextView.text = viewModel.runner.horseName ?: defaultUnknown
        binding.jockeyTextView.text = viewModel.getJockeySpan(context)
        binding.formFigsTextView.text =
            HorseUtils.getFormattedFormFigs(context.resources, viewModel.runner.formFigs, viewModel.runner.sex)
        binding.specialtyView.setup(viewModel.runner)

        //casaque
        binding.colourImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_casaque_default))
        // The counts start from the runner's totals, with null read as 0, and are replaced by
        // counts from runHistory whenever that history is present.
        var nbRun: Int = viewModel.runner.numberOfRuns ?: 0
        var nbPlace: Int = viewModel.runner.numberOfPlaces ?: 0
        var nbWin: Int = viewModel.runner.numberOfWins ?: 0

        viewModel.runHistory?.let {
            nbRun = it.size
            // Example: rankings G, P, P and one other give nbRun 4, nbWin 1 and nbPlace 2;
            // rankings other than G and P count only as runs.
            nbWin = it.count { t -> t.ranking == RankingType.G }
            nbPlace = it.count { t -> t.ranking == RankingType.P }
        }

        binding.runnerTextviewRaceValue.text = nbRun.toString()
        // getQuantityString receives a separate zero string as well as the plural, so 0 races can
        // use its own wording.
        binding.runnerTextviewRaceLabel.text =
            StringUtils.getQuantityString(
                context.resources,
                R.string.gauge_races_count_zero,
                R.plurals.gauge_races_count,
                nbRun
            )
        binding.runnerTextviewRacePlaces.text =
            viewModel.formatValue(nbPlace.toString(), context.resources.getString(R.string.gauge_places_count), context)

        binding.runnerTextviewRaceWins.text =
            viewModel.formatValue(nbWin.toString(), context.resources.getString(R.string.gauge_wins_places), context)

        // odd

            val configuration = store.state.configurationState.operators.item
            // Entries are sorted ascending by their Int value and rebuilt with toMap, which keeps
            // that order, so fillOperatorsOdd visits operators in this order; a null configuration
            // or operator map gives null, and then no odd view is set up.
            var sortedOperators =
                configuration?.operators?.toList()?.sortedBy { value -> value.second }?.toMap()
            val availableOperators = sortedOperators?.size

            // Exactly two configured operators hide the third odd view; any other count, or null,
            // shows it.
            if (availableOperators?.equals(2) == true)
            {
                binding.runnerThirdOddView.visibility = View.GONE
            }
            else
            {
                binding.runnerThirdOddView.visibility = View.VISIBLE
            }

            // The triple holds the operator labels for the first, second and third odd views,
            // chosen from the view model's primaryOperator.
            val operatorArray = OddViewOperators.getRunnersOperators(viewModel.primaryOperator)

         sortedOperators?.let{
              // This fill runs on every bind, whatever the fragment's visibility, so the odd views
              // are always set up even when no display event is sent.
              fillOperatorsOdd(it, binding, operatorArray, position)
         }

         // only when the fragment is visible
         if (runnerContext.isVisibleToUser())
         {
             // search handling
             if (runnerContext.isFromSearchFragment && runnerContext.isReadyToLoad())
             {
                 // The refill comes before OffersToPubSub is built because fillOperatorsOdd
                 // replaces operatorList; the event carries the labels of the views just set up
                 // together with this row's position.
                 sortedOperators?.let {
                     fillOperatorsOdd(it, binding, operatorArray, position)
                 }

                 val offersToPubSub = PubSubService.OffersToPubSub(
                     operatorList,
                     AppPage.RACE_PAGE,
                     position
                 )

                 // If the search condition and the scrolling condition are both true, two display
                 // events are sent for the same position.
                 PubSubService.shared.sendDisplayOddEvent(context, offersToPubSub)
             }


             // scroll handling
             if(runnerContext.recyclerIsScrolling())
             {
                 // Same sequence as the search case: refresh operatorList, then report the offers
                 // shown at this position while the recycler scrolls.
                 sortedOperators?.let {
                     fillOperatorsOdd(it, binding, operatorArray, position)
                 }

                 val offersToPubSub = PubSubService.OffersToPubSub(
                     operatorList,
                     AppPage.RACE_PAGE,
                     position
                 )

                 PubSubService.shared.sendDisplayOddEvent(context,offersToPubSub)
             }
         }

        // A runner whose running flag is false shows the not-running label.
        binding.runnerTextviewNotRunning.visibility =
            if (viewModel.runner.running) View.GONE else View.VISIBLE
        // The race bar uses the same counts as the text fields, and its arc animation is started
        // again on every bind.
        binding.runnerRacebar.numberOfRaces = nbRun
        binding.runnerRacebar.numberOfWins = nbWin
        binding.runnerRacebar.numberOfPlaces = nbPlace
        binding.runnerRacebar.startAnimationArc()

        // filters
        viewModel.runner.race?.let {
            // INVISIBLE keeps space for the statistics; when the runner has no race, these
            // visibilities are not changed here.
            val visibility = if (it.areFiltersEnabled) View.VISIBLE else View.INVISIBLE
            binding.runnerTextviewRaceValue.visibility = visibility
            binding.runnerTextviewRaceLabel.visibility = visibility
            binding.runnerRacebar.visibility = visibility
            binding.runnerTextviewRaceWins.visibility = visibility
            binding.runnerTextviewRacePlaces.visibility = visibility
        }

        // days since last race
        if (viewModel.runner.daysSincePreviousRace != null) {
            binding.daysSincePreviousRace.visibility = View.VISIBLE
            // The day count is shown with a " j" suffix, and the dot separator appears only
            // alongside it.
            binding.daysSincePreviousRace.text = "${viewModel.runner.daysSincePreviousRace} j"
            binding.dot.visibility = View.VISIBLE
        } else {
            binding.daysSincePreviousRace.visibility = View.GONE
            binding.dot.visibility = View.GONE
        }

        // emoji
        binding.emoji.visibility = View.GONE
        // The emoji view is hidden first and shown only for a non-empty value; a non-empty value
        // matching none of the three Emoji constants shows the view without setting a new image.
        viewModel.runner.emoji?.let { emojiValue ->
            if (emojiValue.isNotEmpty()) {
                binding.emoji.visibility = View.VISIBLE
                when (viewModel.runner.emoji) {
                    Emoji.Positive.emojiValue -> binding.emoji.setImageResource(Emoji.Positive.icon)
                    Emoji.Neutral.emojiValue -> binding.emoji.setImageResource(Emoji.Neutral.icon)
                    Emoji.Negative.emojiValue -> binding.emoji.setImageResource(Emoji.Negative.icon)
                }
            }
        }

        // note interview favorite
        binding.favoriteImageView.visibility = if (viewModel.isUserFavorite) View.VISIBLE else View.GONE
        binding.noteImageView.visibility = if (viewModel.horseHasNote) View.VISIBLE else View.GONE
        binding.interviewImageView.visibility = if (viewModel.horseHasInterview) View.VISIBLE else View.GONE

        // casaque
        viewModel.runner.getComputedColours(context)?.let {
            // The default silks drawable set earlier stays when getComputedColours returns null;
            // otherwise Glide loads the result, caches it on disk and shows the same default as
            // placeholder.
            Glide.with(context)
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_casaque_default))
                .into(binding.colourImageView)
        }
    }

    // Remove or add the number who should show the CTA
    fun addNumberOfCTA(number: Int){
        // Updates the fragment's in-memory runnerList, saves the whole list under the race id,
        // then refreshes the CTA text, so that the text is rebuilt after the list changes.
        runnerContext.runnerList.add(number)
        runnerContext.saveNumberList(context, runnerContext.raceId.toString(), runnerContext.runnerList)
        runnerContext.addTextOnCTA()
    }

    fun removeNumberOfCTA(number: Int){
        // Unlike the add path, storage is updated by removing the single number through
        // removeNumberFromList rather than by saving the whole list.
        runnerContext.runnerList.remove(number)
        runnerContext.removeNumberFromList(context, runnerContext.raceId.toString(), number)
        runnerContext.addTextOnCTA()
    }


    /**
     * Walks the sorted operator keys and compares each one with the three labels in the triple;
     * keys matching none of them are skipped, and each match sets up its odd view and appends the
     * label to operatorList in iteration order.
     */
    private fun fillOperatorsOdd(data: Map<String, Int>, binding: GroupieItemRunnerNewBinding, operators: Triple<OddViewOperators, OddViewOperators, OddViewOperators>, position : Int){
        operatorList = arrayListOf()
        for (keys in data.keys){
            when (keys){
                operators.first.label -> {
                    // Each odd view receives this item and the CTA numbers read back from fragment
                    // storage for the current race id.
                    binding.runnerPrimaryOddView.setup(viewModel.runner, viewModel.runnersOdds ,operators.first, this, position, runnerContext.getNumberList(context, runnerContext.raceId.toString()))
                    operatorList.add(operators.first.label)

                        // A click listener is attached only when this label differs from the
                        // Genybet label in OddViewOperators.
                        if(operators.first.label != OddViewOperators.Genybet.label)
                        {
                            binding.runnerPrimaryOddView.setOnClickListener {
                                // convert the ODD's value to a double
                                val oddValue = convertOdd(viewModel.runnersOdds!!, operators.first.label, viewModel.runner)

                                // Advanced Listener (AEService)
                                val params =
                                    Params(
                                        mediaId = "paristurflive-android",
                                        operatorName = operators.first.label,
                                        meetingNumber = viewModel.runner.meeting!!.pmuNumber,
                                        raceNumber = viewModel.runner.race!!.number,
                                        raceDate = viewModel.runner.race!!.date,
                                        device = "mobile",
                                        path = AppPage.RACE_PAGE.path,
                                        sid = store.state.sessionId,
                                        cid =  AffiliationEngineService(context).getCid(AppPage.RACE_PAGE, position),
                                        odd = oddValue.toString(),
                                        actor1 = viewModel.runner.saddle ?: 0
                                )

                                // AffiliationEngineService builds the target URL from the params,
                                // and the fragment's getIntent receives it as a string.
                                val oddUrl = AffiliationEngineService(context).getAffiliationURL(params)
                                runnerContext.getIntent(oddUrl.toString())
                            }
                        }
                }

                operators.second.label -> {
                    // Same flow as the first operator, applied to the secondary odd view with the
                    // second label of the triple.
                    binding.runnerSecondaryOddView.setup(viewModel.runner, viewModel.runnersOdds , operators.second, this, position, runnerContext.getNumberList(context, runnerContext.raceId.toString()))
                    operatorList.add(operators.second.label)

                        if(operators.second.label != OddViewOperators.Genybet.label)
                        {
                            binding.runnerSecondaryOddView.setOnClickListener {
                                // convert the ODD's value to a double
                                val oddValue = convertOdd(viewModel.runnersOdds!!, operators.second.label, viewModel.runner)

                                // Advanced Listener (AEService)
                                val params =
                                    Params(
                                        mediaId = "paristurflive-android",
                                        operatorName = operators.second.label,
                                        meetingNumber = viewModel.runner.meeting!!.pmuNumber,
                                        raceNumber = viewModel.runner.race!!.number,
                                        raceDate = viewModel.runner.race!!.date,
                                        device = "mobile",
                                        path = AppPage.RACE_PAGE.path,
                                        sid = store.state.sessionId,
                                        cid =  AffiliationEngineService(context).getCid(AppPage.RACE_PAGE, position),
                                        odd = oddValue.toString(),
                                        actor1 = viewModel.runner.saddle ?: 0
                                    )

                                val oddUrl = AffiliationEngineService(context).getAffiliationURL(params)
                                runnerContext.getIntent(oddUrl.toString())
                            }
                        }
                }

                operators.third.label -> {
                    // Same flow again for the third odd view, which bind hides when exactly two
                    // operators are configured.
                    binding.runnerThirdOddView.setup(viewModel.runner, viewModel.runnersOdds , operators.third, this, position, runnerContext.getNumberList(context, runnerContext.raceId.toString()))
                    operatorList.add(operators.third.label)

                        if(operators.third.label != OddViewOperators.Genybet.label)
                        {
                            binding.runnerThirdOddView.setOnClickListener {
                                // convert the ODD's value to a double
                                val oddValue = convertOdd(viewModel.runnersOdds!!, operators.third.label, viewModel.runner)

                                // Advanced Listener (AEService)
                                val params =
                                    Params(
                                        mediaId = "paristurflive-android",
                                        operatorName = operators.third.label,
                                        meetingNumber = viewModel.runner.meeting!!.pmuNumber,
                                        raceNumber = viewModel.runner.race!!.number,
                                        raceDate = viewModel.runner.race!!.date,
                                        device = "mobile",
                                        path = AppPage.RACE_PAGE.path,
                                        sid = store.state.sessionId,
                                        cid =  AffiliationEngineService(context).getCid(AppPage.RACE_PAGE, position),
                                        odd = oddValue.toString(),
                                        actor1 = viewModel.runner.saddle ?: 0
                                    )

                                val oddUrl = AffiliationEngineService(context).getAffiliationURL(params)
                                runnerContext.getIntent(oddUrl.toString())
                            }
                        }
                }
            }
        }
    }

    private fun convertOdd(odd: RunnersOdds, operatorName: String, runner: Runner): Double {
        // Looks up the operator's odds, then this runner's entry, then its liveOdd; a null at any
        // step yields 0.0.
        return odd.getOddsFor(operatorName)?.getRunnerOdd(runner)?.liveOdd ?: 0.0
    }

    /**
     * Groupie inflates this layout before calling initializeViewBinding.
     */
    override fun getLayout() = R.layout.groupie_item_runner_new
}
