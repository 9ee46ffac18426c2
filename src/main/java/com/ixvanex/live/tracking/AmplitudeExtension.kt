/*
 * Holds the string names for analytics views, clicks and properties. Each enum constant keeps its
 * name in description. View events name pages and tabs, click events name controls or actions, and
 * property keys name event attributes.
 */
package com.ixvanex.live.tracking

object AmplitudeExtension {

    enum class AmplitudeViewEventType(val description: String) {
        HOME_PAGE_RACES("bottom_homepage_races"),
        HOME_PAGE_MEETINGS("bottom_homepage_meetings"),
        RACECARD_RUNNERS("racecard_runners"),
        RACECARD_INTERVIEWS("racecard_interviews"),
        RACECARD_TIPS("racecard_tips"),
        RACECARD_ARRIVAL_DIVIDENDS("racecard_arrival_dividends"),
        /**
         * Hot and cold horse pages report under separate names.
         */
        HOT_HORSE_PAGE("horsecard"),
        COLD_HORSE_PAGE("coldhorsecard"),
        DETAILED_PERF_PAGE("detailedperf"),
        LOGIN_PAGE("login"),
        SIGNUP_PAGE("signup"),
        MY_SPACE_PAGE("bottom_account"),
        HELP_PAGE("bottom_help")
    }

    enum class AmplitudeClickEventType(val description: String) {
        EVENT_RACE("eventrace_click"),
        FILTER_FROM_RACECARD("racecard_filter_click"),
        OPERATOR_CHANGE("operator_change_click"),
        HORSECARD_FILTER_CLICK("horsecard_filter_click"),
        SORTRUNNER_SADDLE_CLICK("sortrunner_saddle_click"),
        SORTRUNNER_ODD_CLICK("sortrunner_odd_click"),
        AD_REWARD_TIPS("adreward_tips_click"),
        AD_REWARD_INTERVIEWS("adreward_interviews_click"),
        AD_REWARD_ITALICS("adreward_italics_click")
    }

    enum class AmplitudePropertyKeys(val description: String) {
        FILTER("filter"),
        /**
         * This is the only value here that starts with a capital letter.
         */
        PREMIUM("Premium")
    }

}
