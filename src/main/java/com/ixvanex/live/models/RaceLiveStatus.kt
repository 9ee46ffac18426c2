/*
 * Names a race's live status codes, each with a short string resource and a long description
 * resource that falls back to R.string.default_unknown.
 */
package com.ixvanex.live.models

import androidx.annotation.StringRes
import com.ixvanex.live.R

enum class RaceLiveStatus(@StringRes val descriptionResId : Int, @StringRes val longDescriptionResId: Int = R.string.default_unknown) {
    PRG(R.string.race_live_status_horaire),
    ARR(R.string.race_live_status_arretee),
    IMM(R.string.race_live_status_imminent),
    /**
     * IMM and FXD use the same short description, so the two codes look identical on screen.
     */
    FXD(R.string.race_live_status_imminent),
    EC(R.string.race_live_status_partie),
    /**
     * Each status from here down supplies its own long description, while those above use the
     * default.
     */
    AP(R.string.race_live_status_provisoire, R.string.race_live_status_long_desc_provisoire),
    APV(R.string.race_live_status_provisoire_validee, R.string.race_live_status_long_desc_provisoire_validee),
    PHO(R.string.race_live_status_photo, R.string.race_live_status_long_desc_photo),
    ENQ(R.string.race_live_status_enquete, R.string.race_live_status_long_desc_enquete),
    PHOENQ(R.string.race_live_status_enquete_photo, R.string.race_live_status_long_desc_enquete_photo),
    AD(R.string.race_live_status_definitive, R.string.race_live_status_long_desc_definitive),
    AN(R.string.race_live_status_annulee, R.string.race_live_status_long_desc_annulee),
    /**
     * UNKNOWN uses the default resource for both its short and long texts.
     */
    UNKNOWN(R.string.default_unknown)
}
