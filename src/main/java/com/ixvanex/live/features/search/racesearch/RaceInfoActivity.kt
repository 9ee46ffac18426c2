/*
 * Hosts the race detail screen opened from search. It reads the race and meeting ids from the
 * launching intent. When both are non-zero, it shows RaceInfoFragment with those ids and a flag
 * marking search as the origin. Closing the activity plays a slide-down animation.
 */
package com.ixvanex.live.features.search.racesearch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ActivityRaceInfoBinding
import com.ixvanex.live.features.raceinfo.RaceInfoFragment

class RaceInfoActivity : AppCompatActivity() {
    private lateinit var binding :ActivityRaceInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRaceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Retrieve data from the Intent
        val raceId = intent.getIntExtra("raceId", 0)
        val meetingId = intent.getIntExtra("meetingId", 0)

        // If data is valid, open the RaceInfoFragment
        if (raceId != 0 && meetingId != 0) {
            openRaceInfoFragment(raceId = raceId, meetingId = meetingId)
        }
    }


    /**
     * Replaces the content of the activity with RaceInfoFragment.
     */
    private fun openRaceInfoFragment(raceId: Int, meetingId: Int) {
        val raceInfoFragment = RaceInfoFragment().apply {
            arguments = Bundle().apply {
                putInt("raceId", raceId)
                putInt("meetingId", meetingId)
                putBoolean("isFromSearch",true)
            }
        }

        // replace removes any fragment already in fragment_container before adding this one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, raceInfoFragment)
            .commit()
    }
    /**
     * Applies the slide transition when the activity closes.
     */
    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation applies to this closing activity.
        overridePendingTransition(
            R.anim.activity_slide_in_from_bottom,
            R.anim.activity_slide_out_to_bottom
        )
    }
}
