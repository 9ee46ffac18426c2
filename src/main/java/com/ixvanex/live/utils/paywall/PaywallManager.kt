package com.ixvanex.live.utils.paywall

import android.content.Context
import com.ixvanex.live.store
import java.util.concurrent.TimeUnit

object PaywallManager {
    private const val PREF_NAME = "user_sessions"
    private const val KEY_SESSION_COUNT = "session_count"
    private const val KEY_FIRST_SESSION_DATE = "first_session_date"
    private const val KEY_LAST_SESSION_DATE = "last_session_date"
    private const val KEY_FIRST_OPENING = "first_opening_key"

    /**
     * Kept only in memory, so it limits the auto paywall to once until reset() or a process
     * restart.
     */
    private var isPaywallOpenedOnThisSession = false

    fun reset() {
        isPaywallOpenedOnThisSession = false
    }

    // Fonction pour obtenir le nombre de sessions
    fun getSessionCount(context: Context): Int {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_SESSION_COUNT, 0)
    }

    // Fonction pour incrémenter le nombre de sessions
    fun incrementSessionCount(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val count = getSessionCount(context) + 1
        prefs.edit().putInt(KEY_SESSION_COUNT, count).apply()
    }

    // Fonction pour obtenir la date de la première session
    fun getFirstSessionDate(context: Context): Long {
        // If it was never set, this returns the current time, so days since the first session read
        // as 0.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(KEY_FIRST_SESSION_DATE, System.currentTimeMillis())
    }

    // Fonction pour définir la date de la première session
    fun setFirstSessionDate(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putLong(KEY_FIRST_SESSION_DATE, System.currentTimeMillis())
            .apply()
    }

    // Fonction pour obtenir la date de la dernière session
    fun getLastSessionDate(context: Context): Long {
        // Defaults to 0 (the epoch), so the first-session-of-day check is true until a paywall
        // records a date here.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(KEY_LAST_SESSION_DATE, 0)
    }

    // Fonction pour définir la date de la dernière session
    private fun setLastSessionDate(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putLong(KEY_LAST_SESSION_DATE, System.currentTimeMillis())
            .apply()
    }

    // Fonction pour vérifier si c'est la première ouverture de l'application
    fun isFirstOpening(ctx: Context?): Boolean {
        val prefs = ctx?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A null context or a missing key both count as a first opening.
        return prefs?.getBoolean(KEY_FIRST_OPENING, true) ?: true
    }

    // Fonction pour déclencher l'ouverture de l'application
    fun triggerOpening(ctx: Context?) {
        val prefs = ctx?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The first call only stores true, so isFirstOpening stays true until the second call
        // flips it to false.
        if (prefs != null && prefs.contains(KEY_FIRST_OPENING)) {
            if (prefs.getBoolean(KEY_FIRST_OPENING, true)) {
                prefs.edit().putBoolean(KEY_FIRST_OPENING, false).apply()
            }
        } else {
            prefs?.edit()?.putBoolean(KEY_FIRST_OPENING, true)?.apply()
        }
    }

    // Fonction pour vérifier s'il faut afficher le paywall automatique
    fun shouldDisplayAutoPaywall(
        context: Context,
        isUserSubscribed: Boolean? = null,
        isOnboarding: Boolean,
        daysSinceFirstSession: Long? = null,
        isFirstSessionOfTheDay: Boolean? = null
    ): Boolean {
        // Explicit arguments take precedence; null falls back to the store or the preferences.
        val userSubscribed = isUserSubscribed ?: isUserSubscribed()
        val daysSinceFirstSessionValue = daysSinceFirstSession ?: getDaysSinceFirstSession(context)
        val isFirstSessionOfTheDayValue = isFirstSessionOfTheDay ?: isFirstSessionOfDay(context)

        return if (
            userSubscribed ||
            isOnboarding ||
            isPaywallOpenedOnThisSession
        ) {
            false
        } else {
            val sessionCount = getSessionCount(context)

            // && binds tighter than ||. Day 0 shows only on session 2. Days 1 to 3 show on the
            // day's first session. After that it shows on multiples of 3 (6, 9…), so days 4 and 5
            // never show.
            val shouldDisplay = sessionCount == 2 && daysSinceFirstSessionValue == 0L ||
                    (daysSinceFirstSessionValue in 1..3 && isFirstSessionOfTheDayValue) ||
                    (daysSinceFirstSessionValue > 3 && daysSinceFirstSessionValue % 3 == 0L && isFirstSessionOfTheDayValue)

            if (shouldDisplay) {
                // The date is recorded only when the paywall shows, so "first session of the day"
                // means no auto paywall yet today.
                setLastSessionDate(context)
                isPaywallOpenedOnThisSession = true
            }

            return shouldDisplay
        }
    }

    // Fonction pour obtenir le nombre de jours depuis la première session
    private fun getDaysSinceFirstSession(context: Context): Long {
        val firstSessionDate = getFirstSessionDate(context)
        // toDays truncates: 47 hours since the first session counts as 1 day.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstSessionDate)
    }

    // Fonction pour obtenir l'état d'abonnement de l'user
    private fun isUserSubscribed(): Boolean {
        return store.state.configurationState.isSubscribed
    }

    // Fonction pour déterminer s'il s'agit de la première session du jour
    private fun isFirstSessionOfDay(ctx: Context): Boolean {
        val currentTime = System.currentTimeMillis()
        // Day numbers count from the epoch, so days roll over at UTC midnight, not local midnight.
        val currentDay = TimeUnit.MILLISECONDS.toDays(currentTime)
        val lastSessionDay = TimeUnit.MILLISECONDS.toDays(getLastSessionDate(ctx))
        return isFirstSessionOfTheDay(currentDay, lastSessionDay)
    }

    fun isFirstSessionOfTheDay(currentDay: Long, lastSessionDay: Long): Boolean {
        // Strictly greater: an earlier paywall on the same day gives false.
        return currentDay > lastSessionDay
    }
}
