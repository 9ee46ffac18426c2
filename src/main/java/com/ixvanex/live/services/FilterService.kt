/*
 * Builds the set of filter chips offered for a race, each pairing a FilterType with its display
 * title. The race track, distance and specialty chips are always added. The rest depend on the
 * race's surface, discipline flags, type and event flag, and getGroundFilterElement maps ground
 * going into one of three categories. The list is sorted by FilterType.priority and returned as a
 * Set that keeps that order.
 */
package com.ixvanex.live.services

import android.content.res.Resources

import com.ixvanex.live.R
import com.ixvanex.live.extensions.getSuffixedString
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceDiscipline
import com.ixvanex.live.models.RaceGround
import com.ixvanex.live.models.RaceSpecialty
import com.ixvanex.live.models.RaceType

object FilterService {
    fun defineFilters(meeting: Meeting, race: Race, resources: Resources): Set<FilterElement> {
        val elements = mutableListOf<FilterElement>()
        elements.add(
            FilterElement(
                type = FilterType.RaceTrack,
                title = meeting.name.getSuffixedString(maxLength = 15)
            )
        )

        elements.add(
            FilterElement(
                type = FilterType.Distance,
                title = resources.getString(R.string.filter_button_chip_label_distance, race.distance)
            )
        )

        elements.add(
            FilterElement(
                type = FilterType.Specialty,
                title = resources.getString(race.specialty.descriptionResId)
            )
        )

        // getSurfaceFilterLabel tests the same conditions, so for a race that passes here the
        // label is Herbe, PSF or Gazon rather than unknown.
        if (isRaceSurfaceFilterable(race)) {
            elements.add(
                FilterElement(
                    type = FilterType.Surface,
                    title = getSurfaceFilterLabel(race)
                )
            )
        }

        // The trot and galop branches exclude each other. A race with both flags gets only the
        // trot chips, and a race with neither flag gets none of these discipline chips.
        if (race.isTrottingRace) {
            elements.add(
                FilterElement(
                    type = FilterType.Shoeing,
                    title = resources.getString(R.string.filter_button_chip_label_shoeing)
                )
            )
            if (race.autostart) {
                elements.add(
                    FilterElement(
                        type = FilterType.Autostart,
                        title = resources.getString(R.string.filter_button_chip_label_autostart)
                    )
                )
            }
            // A null direction adds no chip; otherwise its value fills the placeholder in the
            // direction label.
            race.direction?.let { direction ->
                elements.add(
                    FilterElement(
                        type = FilterType.Direction,
                        title = resources.getString(
                            R.string.filter_button_chip_label_direction,
                            direction
                        )
                    )
                )
            }
        } else if (race.isGalopRace) {
            elements.add(
                FilterElement(
                    type = FilterType.Blinkers,
                    title = resources.getString(R.string.filter_button_chip_label_blinkers)
                )
            )
            // Adds nothing when the specialty is neither flat nor hurdles or when RaceGround.from
            // gives null for the ground going.
            getGroundFilterElement(resources, race)?.let { elements.add(it) }
        }
        // A null race type adds neither chip. Handicap needs type H on a galop race, while claim
        // needs only type R, whatever the discipline.
        race.type?.let { raceType ->
            if (raceType == RaceType.H && race.isGalopRace) {
                elements.add(
                    FilterElement(
                        type = FilterType.Handicap,
                        title = resources.getString(R.string.filter_button_chip_label_handicap)
                    )
                )
            }
            if (raceType == RaceType.R) {
                elements.add(
                    FilterElement(
                        type = FilterType.Claim,
                        title = resources.getString(R.string.filter_button_chip_label_claim)
                    )
                )
            }
        }
        // Event races get the TQQ chip whatever their discipline.
        if (race.isEventRace) {
            elements.add(
                FilterElement(
                    type = FilterType.TQQ,
                    title = resources.getString(R.string.filter_button_chip_label_event_race)
                )
            )
        }
        if (elements.size > 1) {
            // sortBy is stable, so equal priorities keep insertion order. On a trotting race,
            // Shoeing (priority 2) is added after Specialty (3) yet ends up before it, right after
            // Distance (1).
            elements.sortBy { it.type.priority }
        }
        // toSet keeps the sorted iteration order. Each type is added at most once, so no element
        // is merged away.
        return elements.toSet()
    }

    /**
     * The surface is trimmed first so padded codes still match, and a null surface is never
     * filterable. Example: a P specialty race with surface " PSF " passes, while a trot race with
     * PSF and another specialty does not.
     */
    private fun isRaceSurfaceFilterable(race: Race): Boolean {
        val isRaceDisciplineTrot = race.discipline == RaceDiscipline.Trot
        val isRaceSpecialityFlat = race.specialty == RaceSpecialty.P
        val surface: String? = race.surface?.trim()

        return (isRaceDisciplineTrot && surface == "PH") ||
                (isRaceSpecialityFlat && (surface == "PSF" || surface == "PH"))
    }

    /**
     * Conditions are checked in order, so a trot race with specialty P and surface PH is labelled
     * Herbe, not Gazon. The labels are literal strings, not resources.
     */
    private fun getSurfaceFilterLabel(race: Race): String {
        val isRaceDisciplineTrot = race.discipline == RaceDiscipline.Trot
        val isRaceSpecialityFlat = race.specialty == RaceSpecialty.P
        val surface: String? = race.surface?.trim()

        return if (isRaceDisciplineTrot && surface == "PH") {
            "Herbe"
        } else if (isRaceSpecialityFlat && surface == "PSF") {
            "PSF"
        } else if (isRaceSpecialityFlat && surface == "PH") {
            "Gazon"
        } else {
            "unknown"
        }
    }

    /**
     * A null groundGoing reaches RaceGround.from as an empty string, and if that gives null the
     * function returns null. The return inside let exits the function directly with the chosen
     * element, or with null for other specialties.
     */
    fun getGroundFilterElement(res: Resources, race: Race): FilterElement? {
        return RaceGround.from(race.groundGoing ?: "")?.let { raceGround ->
            return when {
                // Flat is tested before hurdles, so a specialty matching both uses the flat
                // mapping.
                RaceSpecialty.isFlat(race.specialty) -> {
                    when (raceGround) {
                        RaceGround.VERY_LIGHT, RaceGround.LIGHT,
                        RaceGround.GOOD_LIGHT, RaceGround.GOOD ->
                            return FilterElement(
                                type = FilterType.GoingCategory1,
                                title = res.getString(R.string.filter_chip_label_flat_category_1)
                            )
                        RaceGround.FLEXIBLE, RaceGround.GOOD_FLEXIBLE ->
                            return FilterElement(
                                type = FilterType.GoingCategory2,
                                title = res.getString(R.string.filter_chip_label_flat_category_2)
                            )
                        RaceGround.VERY_FLEXIBLE, RaceGround.TIGHTS,
                        RaceGround.HEAVY, RaceGround.VERY_HEAVY ->
                            return FilterElement(
                                type = FilterType.GoingCategory3,
                                title = res.getString(R.string.filter_chip_label_flat_category_3)
                            )
                    }
                }
                // Hurdles shift the boundaries: GOOD_FLEXIBLE is category 1 here but 2 on flat,
                // and VERY_FLEXIBLE is category 2 here but 3 on flat.
                RaceSpecialty.isHurdles(race.specialty) -> {
                    when (raceGround) {
                        RaceGround.VERY_LIGHT, RaceGround.LIGHT,
                        RaceGround.GOOD_LIGHT, RaceGround.GOOD,
                        RaceGround.GOOD_FLEXIBLE ->
                            return FilterElement(
                                type = FilterType.GoingCategory1,
                                title = res.getString(R.string.filter_chip_label_hurdles_category_1)
                            )
                        RaceGround.FLEXIBLE, RaceGround.VERY_FLEXIBLE ->
                            return FilterElement(
                                type = FilterType.GoingCategory2,
                                title = res.getString(R.string.filter_chip_label_hurdles_category_2)
                            )
                        RaceGround.TIGHTS, RaceGround.HEAVY, RaceGround.VERY_HEAVY ->
                            return FilterElement(
                                type = FilterType.GoingCategory3,
                                title = res.getString(R.string.filter_chip_label_hurdles_category_3)
                            )
                    }
                }
                else -> { null }
            }
        }
    }
}
