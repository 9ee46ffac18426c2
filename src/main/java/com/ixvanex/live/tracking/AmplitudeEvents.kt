/*
 * Groups the fixed string values used for analytics page views, clicks, user property keys and
 * actions into enums. Each constant carries its string in description, which can differ from the
 * constant's own name in spelling and case. Renaming a constant leaves its string unchanged, while
 * editing a string changes every value read from description.
 */
package com.ixvanex.live.tracking

object AmplitudeEvents {

    /**
     * Page view strings; some begin with a bottom_ prefix and others do not.
     */
    enum class PageView(val description: String) {
        homepageRaces("bottom_homepage_races"),
        homepageMeetings("bottom_homepage_meetings"),
        homepageSearch("homepage_search"),
        racePageRunners("racecard_runners"),
        racePageInterviews("racecard_interviews"),
        racePageTips("racecard_tips"),
        racePageArrivalDividends("racecard_arrival_dividends"),
        horsePageHorseCard("horsecard"),
        horsePageColdHorseCard("coldhorsecard"),
        horsePageDetailedPerf("detailedperf"),
        jockeyDriverPage("jockey_driver"),
        trainerPage("trainer"),
        bottomNewspapersDaily("bottom_newspapers_daily"),
        bottomNewspapersMonthly("bottom_newspapers_monthly"),
        bottomNewspapersSpecial("bottom_newspapers_special"),
        bottomNewspapersCalendar("bottom_newspapers_calendar"),
        bottomNewspapersDownloads("bottom_newspapers_downloads"),
        bottomNewspaperSummary("bottom_newspaper_summary"),
        userPageLogin("login"),
        userPageSignup("signup"),
        bottomTabsBonus("bottom_bonus"),
        bottomTabsAccount("bottom_account"),
        bottomTabsHelp("bottom_help")
    }

    /**
     * Click strings; each ends with the suffix _click.
     */
    enum class Click(val description: String) {
        eventRace("eventrace_click"),
        operatorChange("operator_change_click"),
        filterFromRacecard("racecard_filter_click"),
        filterFromHorsecard("horsecard_filter_click"),
        sortRunnerSaddle("sortrunner_saddle_click"),
        sortRunnerOdd("sortrunner_odd_click"),
        adRewardTips("adreward_tips_click"),
        adRewardInterviews("adreward_interviews_click"),
        adRewardItalics("adreward_italics_click"),
        replay("replay_click")
    }

    /**
     * Casing differs between keys, as in "filter" and "Premium", so the strings must be kept
     * exactly as written.
     */
    enum class PropertyKeys(val description: String) {
        FILTER("filter"),
        PREMIUM("Premium"),
        ABTESTS_NOADS("ABTest_NoAds")
    }

    enum class Action(val description: String) {
        newspapersReadIssue("newspapers_read_issue")
    }

}
