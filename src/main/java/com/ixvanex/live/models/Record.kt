/*
 * A race record whose fields are all nullable, mutable and null by default, so it can be created
 * empty and filled in later.
 */
package com.ixvanex.live.models

data class Record(
    var date: String? = null,
    var meeting: String? = null,
    var autostart: Boolean? = null,
    var distanceRun: Int? = null,
    var noshoes: NoShoesType? = null,
    var ranking: Int? = null,
    var redkm: String? = null,
    var specialty: RaceSpecialty? = null,
) {}
