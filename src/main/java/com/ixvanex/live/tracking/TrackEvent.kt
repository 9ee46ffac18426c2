/*
 * Holds the event names sent to Firebase. Analytics receives the description string, not the
 * constant name, so changing a description changes the event name reported.
 */
package com.ixvanex.live.tracking

enum class TrackEvent(val description: String) {
    Filter("filter_click"),
    Walkthrough("tutorial_view"),
    FloatingButton("floating_button_click"),
    SortRunners("sort_runners"),

    // Newspaper page
    DailyTab("newspapers_page_daily_tab"),
    MonthlyTab("newspapers_page_monthly_tab"),
    SpecialTab("newspapers_page_special_tab"),
    CalendarTab("newspapers_page_calendar_tab"),
    DownloadsTab("downloaded_newspapers_page"),
    SummaryPage("newspaper_summary")
}
