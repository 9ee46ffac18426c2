/*
 * Shows the release notes for the running app version as a full-screen what's-new sheet. onCreate
 * picks this version's icon list from WhatsNewFactory.versions and loads the colors and fonts.
 * onResume turns each icon into a Feature, fetching its title and description strings by a name
 * built from the version and the icon's position, then builds the sheet. Closing the sheet saves
 * the version as last shown and finishes the activity, so WhatsNewFactory.getIntent gives no
 * intent for this version afterwards.
 */
package com.ixvanex.live.features.whatsnew

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.ixvanex.live.R
import com.ixvanex.live.utils.BuildConfigUtils
import com.ixvanex.live.utils.PrefUtils

import io.github.anderscheow.library.WhatsNew
import io.github.anderscheow.library.listener.WhatsNewListener
import io.github.anderscheow.library.model.Feature
import io.github.anderscheow.library.util.FeatureItemAnimator

class WhatsNewActivity : AppCompatActivity() {

    /**
     * Loaded in onCreate and used in onResume; the !! throws if a font lookup returns null.
     */
    lateinit var normalRes: Typeface
    lateinit var boldRes: Typeface
    lateinit var semiBoldRes: Typeface

    /**
     * Resolved color values, not resource ids; -1 only until onCreate sets them.
     */
    var redRes: Int = -1
    var whiteRes: Int = -1

    var keyStart: String = "whats_new"
    lateinit var icons: Iterable<WhatsNewFactory.WhatsNewIcons>
    lateinit var currentVersion: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentVersion = BuildConfigUtils.versionName
        // getValue throws if the version has no entry; getIntent only builds an intent when the
        // version maps to a non-empty list.
        icons = WhatsNewFactory.versions.getValue(currentVersion)

        redRes = resources.getColor(R.color.ptRed)
        whiteRes = resources.getColor(R.color.ptWhite)

        normalRes = ResourcesCompat.getFont(this, R.font.opensans)!!
        boldRes = ResourcesCompat.getFont(this, R.font.opensans_bold)!!
        semiBoldRes = ResourcesCompat.getFont(this, R.font.opensans_semibold)!!
    }

    override fun onResume() {
        super.onResume()

        // The index ties each icon to its strings: for "1.6.0" (HORSE_FEATURE, NEW_FEATURE,
        // BUG_FIX) the titles are whats_new.1.6.0.title.0 to whats_new.1.6.0.title.2.
        val features = icons.mapIndexed { index, icon ->
            val titleResName = "$keyStart.$currentVersion.title.$index"
            val descriptionResName = "$keyStart.$currentVersion.description.$index"

            // string resources are looked up by name, per version and feature index
            val titleRes = resources.getIdentifier(titleResName, "string", packageName)
            // getIdentifier returns 0 when no resource has that name.
            val descriptionRes = resources.getIdentifier(descriptionResName, "string", packageName)

            // descriptionResId holds the icon drawable, so it goes to setIconRes.
            Feature.Builder()
                .setIconRes(icon.descriptionResId)
                .setTitleRes(titleRes)
                .setTitleTextColor(whiteRes)
                .setTitleTypeface(boldRes)
                .setDescriptionRes(descriptionRes)
                .setDescriptionTextColor(whiteRes)
                .setDescriptionTypeface(normalRes)
                .setDescriptionMaxLines(15)
                .build()
        }

        // Built on every resume, after the features list above.
        WhatsNew.Builder(this)
            .setBackgroundRes(R.color.ptGradientEnd)
            .setTitleRes(R.string.whatsnew_title)
            .setTitleColor(whiteRes)
            .setTitleTypeface(boldRes)
            .setPrimaryButtonTextColor(whiteRes)
            .setPrimaryButtonTextRes(R.string.whatsnew_button_title)
            .setPrimaryButtonTypeface(semiBoldRes)
            .setPrimaryButtonBackgroundRes(R.drawable.bg_login_button_red)
            .enableFadeAnimation(true)
            .setFeatureItemAnimator(FeatureItemAnimator.SLIDE_IN_LEFT)
            .setFeatures(features)
            .setListener(object : WhatsNewListener {

                override fun onPrimaryButtonClicked(whatsNew: WhatsNew) {
                    // Gives a 50 ms buzz as feedback on the primary button.
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    val vibrationMillis: Long = 50
                    // VibrationEffect only exists from API 26; older devices use the plain
                    // duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                vibrationMillis,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        vibrator.vibrate(vibrationMillis)
                    }
                }

                override fun onWhatsNewDismissed() {
                    // Stores the version under the same namespace and key that getIntent reads.
                    PrefUtils.putPrefString(
                        this@WhatsNewActivity,
                        WhatsNewFactory.namespace,
                        WhatsNewFactory.key,
                        BuildConfigUtils.versionName
                    )
                    // Closes the activity, which has nothing else to show.
                    finish()
                }

                override fun onWhatsNewShowed(whatsNew: WhatsNew) {
                    // Do nothing
                }

                override fun onSecondaryButtonClicked(whatsNew: WhatsNew) {
                    // Do nothing
                }

            })
            .build()
    }

}
