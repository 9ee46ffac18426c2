/*
 * Holds one race as a data class that is filled from Firestore, turned into display text, and
 * passed between Android components as a Parcelable. Computed properties read the global `store`
 * on every access, so operator data and race lookups always reflect the current app state rather
 * than a cached copy. The formatting methods feed labels into `SpannableSBuilder` in a fixed order
 * and return the built `Spannable`. `writeToParcel` and `Creator.createFromParcel` must process
 * the same fields in the same order, with the same null flags, or every value read after the first
 * mismatch shifts.
 */
package com.ixvanex.live.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import com.soldalor.live.models.BetType
import com.google.firebase.firestore.PropertyName
import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.getOptionalString
import com.ixvanex.live.models.bindings.RaceClassBinding
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import java.util.Date
import java.util.Locale

data class Race(
	var id: Int = 0,
	var areFiltersEnabled: Boolean = false,
    var arrival: String? = null,
	var autostart: Boolean = false,
	var betTypes: List<BetType> = mutableListOf(),
	@JvmField
	@field: PropertyName("class")
	var raceClass: String? = null,
	var caraList1: String? = null,
	var caraList2: String? = null,
	var date: String = "",
	var direction: String? = null,
	var discipline: RaceDiscipline = RaceDiscipline.UNKNOWN,
    var distance: Int = 0,
	var going: String? = null,
	val liveGoing: String? = null,

    @JvmField
    @field: PropertyName("isCanceled")
    var canceled: Boolean = false,

    @JvmField
    @field: PropertyName("isPremium")
    var premium: Boolean = true,

    @JvmField
    @field: PropertyName("isTQQ")
    var tqq: Boolean = false,
	val penetrometer: Double? = null,
	val timePenetrometer: String? = null,
	var maxAge: Int? = null,
	var meetingId: Int = 0,
	var minAge: Int? = null,
	var name: String = "",
	var nonRunners: MutableList<String> = mutableListOf(),
	var number: Int = 0,
	var numberOfRunners: Int? = null,
	var numberOfNonRunners: Int? = null,
	var prizeBreakdown: MutableList<Int>? = null,
	var prizeCurrency: String = "Euro",
    var rail: Int? = 0,
	var runners: MutableList<String>? = null,
	var sex: String? = null,
	var specialty: RaceSpecialty = RaceSpecialty.UNKNOWN,
	var status: String? = null,
	var raceStatus: RaceLiveStatus? = RaceLiveStatus.UNKNOWN,
	var surface: String? = null,
	var textConditions: String? = null,
	var time: String? = null,
	var totalPrize: Int = 0,
    var track: String? = null,
    var type: RaceType? = RaceType.UNKNOWN,
	var winnerTimeKm: String? = null,
	var winnerTime: String? = null
) : Parcelable {

    // Reads the operator map from configuration state on every call and falls back to a new empty
    // map when no configuration item is loaded.
    val operatorData: HashMap<String, Int>
        get() {
            val appState = store.state
            return appState.configurationState.operators.item?.operators ?: hashMapOf()
        }

    // Joins `date` and `time` into "yyyy-MM-dd HH:mm:ss". A null `time` becomes midnight, and a
    // string that cannot be parsed yields the current moment instead of null.
    val dateTime: Date
        get() {
            return DateUtils.dateFromString("$date ${time ?: "00:00:00"}", "yyyy-MM-dd HH:mm:ss") ?: Date()
        }

    // True for TQQ races or whenever the bet types include `Q5P`, even if `tqq` is false.
    val isEventRace: Boolean
        get() {
            return tqq || betTypes.contains(BetType.Q5P)
        }

    // Only `PRG` and `IMM` count as not started, so a null or `UNKNOWN` status makes this false.
    val isNotStarted: Boolean
        get() { return this.raceStatus == RaceLiveStatus.PRG || this.raceStatus == RaceLiveStatus.IMM }

    // Finished statuses are `AP`, `APV`, `PHO`, `ENQ`, `PHOENQ` and `AD`. A null status gives
    // false.
    val isPassed: Boolean
        get() { return this.raceStatus == RaceLiveStatus.AP || this.raceStatus == RaceLiveStatus.APV
                || this.raceStatus == RaceLiveStatus.PHO || this.raceStatus == RaceLiveStatus.ENQ
                || this.raceStatus == RaceLiveStatus.PHOENQ || this.raceStatus == RaceLiveStatus.AD
	}

    // Covers the same set as `isPassed` plus `EC` and `AN`, so a race that has finished also
    // counts as started.
    val startedRaces: Boolean
        get()  {
            return this.raceStatus == RaceLiveStatus.EC || this.raceStatus == RaceLiveStatus.APV || this.raceStatus == RaceLiveStatus.AP
                || this.raceStatus == RaceLiveStatus.PHO || this.raceStatus == RaceLiveStatus.ENQ || this.raceStatus == RaceLiveStatus.PHOENQ
                || this.raceStatus == RaceLiveStatus.AD || this.raceStatus == RaceLiveStatus.AN
        }

    // Looks up the race in main state by `id` widened to Long. The four getters below return empty
    // lists when this lookup finds nothing.
    val operatorsBetTypes: SoldalorRace?
        get() {
            val appState = store.state
            return appState.mainState.findSoldalorRaceWithId(this.id.toLong())
        }

    val operators: List<String>
        get() = operatorsBetTypes?.operators ?: emptyList()

    val soldalorOperators: List<SoldalorOperator>
        get() = operatorsBetTypes?.soldalorOperators ?: emptyList()

    val allowedOperators: List<SoldalorOperator>
        get() = operatorsBetTypes?.allowedOperators ?: emptyList()

    val allowedOperatorsNames: List<String>
        get() = operatorsBetTypes?.allowedOperatorsNames ?: emptyList()

    // A live going value, when present, overrides the scheduled `going`.
    val groundGoing: String?
        get() = liveGoing ?: going

    // Splits `arrival` on "-", keeps at most the first six positions, and makes each one bold. For
    // example, "4-11-2" gives three bold elements joined by the builder's separator in `ptRed`.
    // The result is null when `arrival` or `context` is null.
    fun getFormattedArrival(context: Context?) : Spannable? {
        return arrival?.split("-")?.take(6)
			?.map { element -> SpannableElement(element, font = R.font.opensans_bold) }
			?.let { spans ->
				context?.let { ctx ->
					SpannableSBuilder(ctx, R.color.ptRed).setSeparator().fonted(spans).build()
				}
			}
    }

    // Built on `dateTime`, so a race without `time` shows "00:00", and an unparseable date shows
    // the current hour.
    fun getFormattedHour(loc: DateUtils.Loc = DateUtils.Loc.LOCAL): String {
        return DateUtils.formatDate(dateTime, "HH:mm", loc)
    }

    // Order of parts: specialty, type, class, distance, runner count. A null type or class is
    // passed through as a null element. With distance 2100 and 14 runners, the last two parts are
    // "2100m" and "14p.", and a null runner count prints "0p.".
    fun getCondition(context: Context): Spannable {
        return SpannableSBuilder(context, R.color.ptGray1).setSeparator()
            .normal(context.resources.getString(specialty.descriptionResId))
            .normal(context.resources.getOptionalString(type?.descriptionResId))
            .normal(raceClass?.let { RaceClassBinding.getTransco(context, it) })
            .normal("${distance}m")
            .normal("${numberOfRunners ?: 0}p.")
            .build()
    }

    // Starts with specialty and distance for every discipline. The middle parts depend on the
    // discipline, and the race class is appended last.
    fun getPerfDetails(context: Context): Spannable {
        val builder = SpannableSBuilder(context, R.color.ptGray1).setSeparator()
            .normal(context.resources.getString(specialty.descriptionResId))
            .normal("${distance}m")

        // For gallop, surface "PSF" adds the all-weather label and "PH" adds `groundGoing`. Any
        // other surface adds nothing before the type label.
        if (discipline == RaceDiscipline.Galop) {
            surface?.let {
                when (it) {
                    "PSF" -> builder.normal(context.resources.getString(R.string.horse_perf_gallop_psf))
                    "PH" -> builder.normal(groundGoing)
                }
            }
            builder.normal(context.resources.getOptionalString(type?.descriptionResId))
        } else if (discipline == RaceDiscipline.Trot) {
            builder.normal(if (autostart) context.resources.getString(R.string.horse_perf_title_auto) else null)
                .normal(if (surface == "PH") context.resources.getString(R.string.horse_perf_trotting_ph) else null)
        }

        // Class is resolved through `RaceClassBinding.getTransco` for every discipline, after the
        // discipline-specific parts.
        builder.normal(raceClass?.let { RaceClassBinding.getTransco(context, it) })

        return builder.build()
    }

    // Trotting is decided by specialty alone: `A` or `M`.
    val isTrottingRace: Boolean
        get() = specialty == RaceSpecialty.A || specialty == RaceSpecialty.M

    // Any known specialty that is not trotting counts as gallop. `UNKNOWN` is neither trotting nor
    // gallop.
    val isGalopRace: Boolean
        get() = !isTrottingRace && specialty != RaceSpecialty.UNKNOWN

    // e.g. "Terrain bon 3.6 (10h30)"; penetrometer and its time are appended only when known
    val raceFieldState: String?
        get() = groundGoing?.let { going ->
            "Terrain ${going.lowercase(Locale.ROOT)}" +
                    (penetrometer?.let { value -> " ${value.toString().replace(",", ".")}" } ?: "") +
                    (timePenetrometer?.let { timer -> " (${timer.replace(":", "h")})" } ?: "")
        }

    // No file descriptors are written, so no special content flags are needed.
    override fun describeContents(): Int {
        return 0
    }

    // Booleans are written as 1 or 0, and enums by `name`. Each nullable non-String value is
    // preceded by an int flag (0 for null, 1 for present), and the read side relies on that flag.
    // Strings and string lists carry their own null marker.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeInt(if (this.areFiltersEnabled) 1 else 0)
        parcel.writeString(this.arrival)
        parcel.writeInt(if (this.autostart) 1 else 0)
        // The count comes first so the reader knows how many bet-type names follow.
        parcel.writeInt(this.betTypes.size)
        for (betType in this.betTypes) {
            parcel.writeString(betType.name)
        }
        parcel.writeString(this.raceClass)
        parcel.writeString(this.caraList1)
        parcel.writeString(this.caraList2)
        parcel.writeString(this.date)
        parcel.writeString(this.direction)
        parcel.writeString(this.discipline.name)
        parcel.writeInt(this.distance)
        parcel.writeString(this.going)
        parcel.writeString(this.liveGoing)
        parcel.writeInt(if (this.canceled) 1 else 0)
        parcel.writeInt(if (this.premium) 1 else 0)
        parcel.writeInt(if (this.tqq) 1 else 0)
		// `penetrometer` is a `val`, so smart cast lets `writeDouble` take it without `!!`. The
		// `var` fields below need `!!` after the same check.
		when (this.penetrometer) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeDouble(this.penetrometer)
			}
		}
        parcel.writeString(this.timePenetrometer)
		when (this.maxAge) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeInt(this.maxAge!!)
			}
		}
        parcel.writeInt(this.meetingId)
		when (this.minAge) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeInt(this.minAge!!)
			}
		}
        parcel.writeString(this.name)
        // `nonRunners` is never null here, and the reader applies `!!` to it.
        parcel.writeStringList(this.nonRunners)
        parcel.writeInt(this.number)
		when (this.numberOfRunners) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeInt(this.numberOfRunners!!)
			}
		}
		when (this.numberOfNonRunners) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeInt(this.numberOfNonRunners!!)
			}
		}
		// Layout is flag, then size, then each amount. A present but empty list writes 1 followed
		// by 0.
		when (this.prizeBreakdown) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeInt(this.prizeBreakdown!!.size)
				for (integer in this.prizeBreakdown!!) {
					parcel.writeInt(integer)
				}
			}
		}
		parcel.writeString(this.prizeCurrency)
		when (this.rail) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeInt(this.rail!!)
			}
		}
        // `runners` may be null and is written directly. `createStringArrayList` reads back null
        // in that case.
        parcel.writeStringList(this.runners)
        parcel.writeString(this.sex)
        parcel.writeString(this.specialty.name)
        parcel.writeString(this.status)
		when (this.raceStatus) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeString(this.raceStatus!!.name)
			}
		}
        parcel.writeString(this.surface)
        parcel.writeString(this.textConditions)
        parcel.writeString(this.time)
        parcel.writeInt(this.totalPrize)
        parcel.writeString(this.track)
		when (this.type) {
			null -> {
				parcel.writeInt(0)
			}
			else -> {
				parcel.writeInt(1)
				parcel.writeString(this.type!!.name)
			}
		}
        parcel.writeString(this.winnerTimeKm)
        parcel.writeString(this.winnerTime)
    }

    // Reads fields in exactly the order `writeToParcel` writes them. `valueOf` throws
    // `IllegalArgumentException` for an enum name this build does not define, and the `!!` reads
    // assume those strings were written non-null.
    class Creator : Parcelable.Creator<Race> {
        override fun createFromParcel(parcel: Parcel): Race {
            val id = parcel.readInt()
            val areFiltersEnabled = parcel.readInt() != 0
            val arrival = parcel.readString()
            val autostart = parcel.readInt() != 0
            val betTypes: MutableList<BetType> = mutableListOf()
			val betTypeCount = parcel.readInt()
			// The count written before the names drives this loop. Each name must match a
			// `BetType` constant.
			repeat(betTypeCount) {
                val betType = BetType.valueOf(parcel.readString()!!)
				betTypes.add(betType)
            }
            val raceClass = parcel.readString()
            val caraList1 = parcel.readString()
            val caraList2 = parcel.readString()
            val date = parcel.readString()!!
            val direction = parcel.readString()
            val discipline = RaceDiscipline.valueOf(parcel.readString()!!)
            val distance = parcel.readInt()
            val going = parcel.readString()
            val liveGoing = parcel.readString()
            val canceled = parcel.readInt() != 0
            val premium = parcel.readInt() != 0
            val tqq = parcel.readInt() != 0
            val penetrometer = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }
            val timePenetrometer = parcel.readString()
            val maxAge = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val meetingId = parcel.readInt()
            val minAge = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val name = parcel.readString()!!
            val nonRunners = parcel.createStringArrayList()!!
			val number = parcel.readInt()
			val numberOfRunners = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val numberOfNonRunners = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
			// The list is presized to the stored count before the amounts are read back.
			val prizeBreakdown: MutableList<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
				val list: MutableList<Int> = ArrayList(size)
				repeat(size) {
                    list.add(parcel.readInt())
                }
                list
            }
            val prizeCurrency = parcel.readString()!!
			val rail = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val runners = parcel.createStringArrayList()
            val sex = parcel.readString()
            val specialty = RaceSpecialty.valueOf(parcel.readString()!!)
            val status = parcel.readString()
            // Flag 0 restores a null status rather than `UNKNOWN`, so nullness survives the round
            // trip.
            val raceStatus = if (parcel.readInt() == 0) {
                null
            } else {
                RaceLiveStatus.valueOf(parcel.readString()!!)
            }
            val surface = parcel.readString()
            val textConditions = parcel.readString()
            val time = parcel.readString()
			val totalPrize = parcel.readInt()
			val track = parcel.readString()
            val type = if (parcel.readInt() == 0) {
                null
            } else {
                RaceType.valueOf(parcel.readString()!!)
            }
            val winnerTimeKm = parcel.readString()
            val winnerTime = parcel.readString()
            // Arguments are positional, so they must follow the constructor's declaration order.
            // Inserting a new field means updating this call, the writer and the reader together.
            return Race(id,areFiltersEnabled, arrival,autostart,betTypes,raceClass,caraList1,caraList2,date, direction,discipline, distance,going,liveGoing, canceled, premium, tqq, penetrometer, timePenetrometer, maxAge, meetingId, minAge, name, nonRunners, number, numberOfRunners, numberOfNonRunners, prizeBreakdown, prizeCurrency, rail, runners, sex, specialty, status, raceStatus, surface, textConditions, time, totalPrize, track, type, winnerTimeKm, winnerTime)
        }

        /**
         * Android uses this to allocate typed arrays when unparcelling lists of races.
         */
        override fun newArray(size: Int): Array<Race?> {
            return arrayOfNulls(size)
        }
    }

    // `@JvmField` exposes `CREATOR` as a static field on `Race`, which is where Android looks up
    // the Parcelable creator by reflection.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Race> = Creator()
    }
}
