/*
 * Holds the state of a race's arrival screen. The subscribe methods open repository listeners for
 * the race, its runners, its dividends and the user profile, and each listener posts updates into
 * its own private LiveData. Each getter builds a new MediatorLiveData that recomputes a merged
 * value from the current state of those sources whenever any of them changes, so every call
 * returns an independent stream. The caller also sets the operator and pushes runner odds, which
 * feed the same merges. Interviews also need fetchRaceHorsesInterviews; until it runs,
 * getInterviews reports loading. onCleared hands the four listeners back to their repositories.
 */
package com.ixvanex.live.features.dividendarrival

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldalor.live.models.BetType
import com.soldalor.live.models.orderBets
import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.features.dividendarrival.view.dividend.sort.DividendSortFactory
import com.ixvanex.live.models.SoldalorBetDividend
import com.ixvanex.live.models.SoldalorDividends
import com.ixvanex.live.models.Interview
import com.ixvanex.live.models.Operator
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceLiveStatus
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.others.Resource
import com.ixvanex.live.repositories.dividends.DividendRepository
import com.ixvanex.live.repositories.interviews.InterviewRepository
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.repositories.runners.RunnerRepository
import com.ixvanex.live.repositories.users.UserRepository
import com.ixvanex.live.utils.Quadruple
import com.ixvanex.live.utils.RunnerUtils
import kotlinx.coroutines.launch

class DividendArrivalViewModel(
    private val dividendSortFactory: DividendSortFactory,
    private val interviewRepository: InterviewRepository,
    private val raceRepository: RaceRepository,
    private val runnerRepository: RunnerRepository,
    private val dividendRepository: DividendRepository,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Each registration comes from a repository subscribe call. It is kept so the matching
     * unsubscribe call can receive it, after which it is set to null.
     */
    private var arrivalsRegistration: ListenerRegistration? = null
    private var dividendsRegistration: ListenerRegistration? = null
    private var raceRegistration: ListenerRegistration? = null

    /**
     * The profile callback is stored so that the same function instance is given to both
     * subscribeToProfileUpdates and unsubscribeToProfileUpdates.
     */
    private var userUpdatesListener: ((PTUser) -> Unit)? = null

    private val _interviewLiveData = MutableLiveData<Resource<List<Interview>>>()

    private val _raceLiveData = MutableLiveData<Race>()
    /**
     * Returns null until a race snapshot has been posted.
     */
    private fun requireRaceData() = _raceLiveData.value

    private val _arrivalsLiveData = MutableLiveData<List<Runner>>()

    private var _runnersOddsLiveData = MutableLiveData<RunnersOdds>()

    private val _dividendsLiveData = MutableLiveData<SoldalorDividends>()

    /**
     * Starts at PMU so that operator-dependent merges have a value before the user chooses one.
     * extractDividends still falls back to another operator when PMU is not among the race's
     * dividend operators.
     */
    private var _operatorLiveData = MutableLiveData<Operator>().apply {
        value = Operator.PMU
    }

    private var _userLiveData = MutableLiveData<PTUser>()
    private fun requireUserData() = _userLiveData.value

    /**
     * Loading is posted first and the repository result second. extractInterviews treats Loading
     * as not ready.
     */
    fun fetchRaceHorsesInterviews(raceId: Int) = viewModelScope.launch {
        _interviewLiveData.postValue(Resource.Loading())
        _interviewLiveData.postValue(interviewRepository.fetchRaceHorsesInterviews(raceId))
    }

    /**
     * All three sources run the same merge over current values, so the result reflects the latest
     * state whichever source fired. Odds, operator and user changes do not trigger it.
     */
    fun getInterviews(): LiveData<Resource<List<Interview>>> {
        return MediatorLiveData<Resource<List<Interview>>>().apply {
            addSource(_raceLiveData) {
                val mergeData = extractInterviews(_raceLiveData, _arrivalsLiveData, _interviewLiveData)
                value = mergeData
            }
            addSource(_arrivalsLiveData) {
                val mergeData = extractInterviews(_raceLiveData, _arrivalsLiveData, _interviewLiveData)
                value = mergeData
            }
            addSource(_interviewLiveData) {
                val mergeData = extractInterviews(_raceLiveData, _arrivalsLiveData, _interviewLiveData)
                value = mergeData
            }
        }
    }

    /**
     * Returns Loading until the race, the runners and a non-Loading interview result all exist.
     * Once the race has an arrival, interviews are dropped and an empty Success is returned.
     */
    private fun extractInterviews(
        raceResult: LiveData<Race>,
        runnersResult: LiveData<List<Runner>>,
        interviewsResult: LiveData<Resource<List<Interview>>>,
    ): Resource<List<Interview>> {
        with(Triple(raceResult.value, runnersResult.value, interviewsResult.value)) {
            if (first != null
                && second != null
                && third != null
                && third !is Resource.Loading
            ) {
                if (first!!.arrival == null) {
                    // A result that is neither Success nor Loading becomes an Error with its
                    // message. The !! operators throw if that message, or a Success's data, is
                    // null.
                    return when (third) {
                        is Resource.Success -> {
                            // onEach fills in each Interview in place from the runner whose id
                            // matches "raceId-horseId". For example, an interview with raceId 12
                            // and horseId 7 matches runner id "12-7". Interviews with no matching
                            // runner keep null fields and are filtered out, and the rest are
                            // ordered by saddle.
                            val  listInterviews =
                                third!!.data!!
                                    .onEach {
                                        val runner = second
                                            ?.firstOrNull { runner ->
                                                "${it.raceId}-${it.horseId}" == runner.id
                                            }
                                        it.saddle = runner?.saddle
                                        it.horseName = runner?.horseName
                                    }
                                    .filter { it.saddle != null && it.horseName != null }
                                    .sortedBy { it.saddle }
                            Resource.Success(listInterviews)
                        }
                        else -> Resource.Error(third!!.message!!)
                    }
                } else {
                    return Resource.Success(emptyList())
                }
            } else {
                return Resource.Loading()
            }
        }
    }

    /**
     * Can return null if no race has arrived yet.
     */
    fun getCurrentRace() = requireRaceData()

    fun subscribeToRaceUpdates(raceId: Int) {
        // Each race snapshot is posted, so the callback may run on any thread.
        raceRegistration = raceRepository.subscribeToRaceUpdates(raceId) {
            _raceLiveData.postValue(it)
        }
    }

    private fun unsubscribeToRaceUpdates() {
        raceRegistration?.apply { raceRepository.unsubscribeToRaceUpdates(this) }
        raceRegistration = null
    }

    /**
     * Only forwards snapshots that have both an arrival and a race status. Earlier snapshots leave
     * the mediator with its last complete value, or with none.
     */
    fun getShortArrivals(): LiveData<Race> =
        MediatorLiveData<Race>().apply {
            addSource(_raceLiveData) {
                if (it.arrival != null && it.raceStatus != null) {
                    value = it
                }
            }
        }

    /*RunnersOdds*/
    fun subscribeToRunnersUpdates(raceId: Int) {
        // Only Success results reach _arrivalsLiveData; any other result keeps the previous runner
        // list.
        arrivalsRegistration = runnerRepository.subscribeToRunnersUpdates(raceId) {
            if (it is Resource.Success) {
                _arrivalsLiveData.postValue(it.value)
            }
        }
    }

    private fun unsubscribeToRunnersUpdates() {
        arrivalsRegistration?.apply { runnerRepository.unsubscribeToRunnersUpdates(this) }
        arrivalsRegistration = null
    }

    /**
     * Odds are pushed by the caller rather than subscribed to. getArrivals emits again when they
     * change, but computeArrivals does not require them.
     */
    fun triggerNewRunnersOdds(runnersOdds: RunnersOdds) {
        _runnersOddsLiveData.postValue(runnersOdds)
    }

    /*Arrivals*/
    fun getArrivals(): LiveData<Quadruple<Race, List<Runner>, RunnersOdds?, Operator>> {
        // The user profile is a source even though computeArrivals never reads it. A profile
        // change therefore emits the current arrivals again, so observers run again after
        // favorites change. A null merge leaves the last value in place.
        return MediatorLiveData<Quadruple<Race, List<Runner>, RunnersOdds?, Operator>>().apply {
            addSource(_raceLiveData) {
                val mergedArrivals = computeArrivals(_raceLiveData, _arrivalsLiveData, _runnersOddsLiveData, _operatorLiveData)
                mergedArrivals?.let { value = mergedArrivals }
            }
            addSource(_arrivalsLiveData) {
                val mergedArrivals = computeArrivals(_raceLiveData, _arrivalsLiveData, _runnersOddsLiveData, _operatorLiveData)
                mergedArrivals?.let { value = mergedArrivals }
            }
            addSource(_operatorLiveData) {
                val mergedArrivals = computeArrivals(_raceLiveData, _arrivalsLiveData, _runnersOddsLiveData, _operatorLiveData)
                mergedArrivals?.let { value = mergedArrivals }
            }
            addSource(_userLiveData) {
                val mergedArrivals = computeArrivals(_raceLiveData, _arrivalsLiveData, _runnersOddsLiveData, _operatorLiveData)
                mergedArrivals?.let { value = mergedArrivals }
            }
            addSource(_runnersOddsLiveData) {
                val mergeData = computeArrivals(_raceLiveData, _arrivalsLiveData, _runnersOddsLiveData, _operatorLiveData)
                mergeData?.let { value = mergeData }
            }
        }
    }

    /**
     * Returns null unless the race, the runners and the operator are set and the race has an
     * arrival and isPassed. Runners are ordered by RunnerUtils.sortByRanking, with the flag set
     * when the race status is AD. Odds are passed through and may be null.
     */
    private fun computeArrivals(
        raceResult: LiveData<Race>,
        arrivalsResult: LiveData<List<Runner>>,
        runnersOddsResult: LiveData<RunnersOdds>,
        operatorResult: LiveData<Operator>,
    ): Quadruple<Race, List<Runner>, RunnersOdds?, Operator>? {
        with(Triple(raceResult.value, arrivalsResult.value, operatorResult.value)) {
            if (first != null
                && second != null
                && third != null
                && first!!.arrival != null
                && first!!.isPassed
            ) {
                val sortedRunners = RunnerUtils.sortByRanking(
                    second!!,
                    first!!.raceStatus == RaceLiveStatus.AD,
                )
                return Quadruple(first!!, sortedRunners, runnersOddsResult.value, third!!)
            }
            return null
        }
    }

    /*Dividends*/
    fun subscribeToRaceDividends(raceId: Int) {
        // Every dividend snapshot is posted unfiltered; operator choice and sorting happen in
        // extractDividends.
        dividendsRegistration = dividendRepository.subscribeToRaceDividends(
            raceId,
            listener = { _dividendsLiveData.postValue(it) }
        )
    }

    private fun unsubscribeToRaceDividends() {
        dividendsRegistration?.apply { dividendRepository.unsubscribeToRaceDividends(this) }
        dividendsRegistration = null
    }

    /**
     * Recomputed when the race, the dividends or the operator change. A null result keeps the
     * previous list.
     */
    fun getDividends(): LiveData<List<Triple<BetType, List<SoldalorBetDividend>, Operator>>> =
        MediatorLiveData<List<Triple<BetType, List<SoldalorBetDividend>, Operator>>>().apply {
            addSource(_raceLiveData) {
                val mergedList = extractDividends(_raceLiveData, _dividendsLiveData, _operatorLiveData)
                if (mergedList != null) {
                    value = mergedList
                }
            }
            addSource(_dividendsLiveData) {
                val mergedList = extractDividends(_raceLiveData, _dividendsLiveData, _operatorLiveData)
                if (mergedList != null) {
                    value = mergedList
                }
            }
            addSource(_operatorLiveData) {
                val mergedList = extractDividends(_raceLiveData, _dividendsLiveData, _operatorLiveData)
                if (mergedList != null) {
                    value = mergedList
                }
            }
        }

    private fun extractDividends(
        raceLiveData: LiveData<Race>,
        dividendsLiveData: LiveData<SoldalorDividends>,
        operatorLiveData: LiveData<Operator>,
    ): List<Triple<BetType, List<SoldalorBetDividend>, Operator>>? {
        val race = raceLiveData.value
        val dividends = dividendsLiveData.value
        val operator = operatorLiveData.value

        val allowedOperators = dividends?.dividendsOperators.orEmpty()
        // The selected operator is used only if the dividends list it; otherwise the first listed
        // operator is used. For example, PMU selected with operators [X, PMU] stays PMU, while
        // with [X] it falls back to X. With an empty list the function returns null.
        val allowedOperator = operator.takeIf { it in allowedOperators } ?: allowedOperators.firstOrNull()
        if (race != null && dividends != null && allowedOperator != null) {
            // Takes the race dividend entry whose operator string equals the chosen operator's
            // label. No match gives an empty list, which yields an empty result rather than null.
            val betDividends = dividends
                .raceDividends
                .firstOrNull { it.operator == allowedOperator.label }
                ?.betDividends
                .orEmpty()

            // Bet type codes are collected without nulls, UNKNOWN or duplicates, ordered by
            // orderBets and then reversed. Each type is paired with its dividends sorted by the
            // strategy the factory picks for that type and race.
            return betDividends
                .mapNotNull { it.betTypeCode }
                .filter { it != BetType.UNKNOWN }
                .distinct()
                .let { it.orderBets().asReversed() }
                .map {
                    val betDividendsList =
                        dividendSortFactory
                            .getDividendSort(it, race, betDividends)
                            .sort()
                    return@map Triple(
                        first = it,
                        second = betDividendsList,
                        third = allowedOperator
                    )
                }
        }
        return null
    }

    fun updateOperator(operator: Operator) {
        // Uses setValue, so it must be called on the main thread. getArrivals and getDividends
        // mediators recompute at once.
        _operatorLiveData.value = operator
    }

    /**
     * True only when the race allows more than one operator and at least one known operator has
     * dividends. Nothing is emitted until both a race and dividends exist. Operator changes do not
     * trigger it.
     */
    fun canShowOperatorButton(): LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(_raceLiveData) {
                val dividends = _dividendsLiveData.value
                if (it != null && dividends != null) {
                    value = it.allowedOperators.size > 1 && countDividendsOperators(dividends) > 0
                }
            }
            addSource(_dividendsLiveData) { dividends ->
                _raceLiveData.value?.let { race ->
                    dividends?.let {
                        value = race.allowedOperators.size > 1 && countDividendsOperators(it) > 0
                    }
                }
            }
        }

    /**
     * Counts the distinct operator values among race dividend entries that have bets and whose
     * operator appears in Operator.list().
     */
    private fun countDividendsOperators(dividends: SoldalorDividends) =
        dividends.raceDividends
            .filter { it.betDividends.isNotEmpty() }
            .filter { it.operator in Operator.list() }
            .map { it.operator }
            .distinct()
            .size

    fun saveCurrentRunner(runner: Runner) {
        // The repository holds the current runner; getCurrentRunner reads it back from there.
        runnerRepository.setCurrentRunner(runner)
    }

    fun getCurrentRunner() = runnerRepository.requireCurrentRunner()

    fun subscribeToUserUpdates() {
        // The callback is created only once, so repeated calls pass the same instance to
        // subscribeToProfileUpdates.
        if (userUpdatesListener == null) {
            userUpdatesListener =
                {
                    _userLiveData.postValue(it)
                }
        }
        userRepository.subscribeToProfileUpdates(userUpdatesListener!!)
    }

    private fun unsubscribeToUserUpdates() {
        userUpdatesListener?.apply { userRepository.unsubscribeToProfileUpdates(this) }
        userUpdatesListener = null
    }

    /**
     * True only when the latest profile's favorites map has horseId as a key. It is false while no
     * profile has been posted.
     */
    fun isUserFavoriteHorse(horseId: Int) =
        requireUserData()?.favorites?.keys?.toList()?.contains(horseId) == true

    override fun onCleared() {
        super.onCleared()
        // Each unsubscribe does nothing when its registration is null, so this is harmless for
        // listeners that were never opened.
        unsubscribeToRunnersUpdates()
        unsubscribeToRaceUpdates()
        unsubscribeToRaceDividends()
        unsubscribeToUserUpdates()
    }
}
