/*
 * Builds an intent that packs jockey, trainer, optional race, specialty, runner type and
 * search-origin values into one nested bundle, and hosts a navigation graph whose start
 * destination receives that bundle as its arguments. onCreate sets the layout before configuring
 * the graph, because the nav host fragment is looked up in that layout. Fragments implementing the
 * view contract move to other destinations through navigateTo.
 */
package com.ixvanex.live.features.personDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ActivityJockeyBinding

class PersonActivity : AppCompatActivity(), PersonPageFragment.ViewContract {

    companion object {
        const val JOCKEY_BUNDLE = "JOCKEY_BUNDLE"

        /**
         * The values go into a separate bundle rather than flat extras, so
         * configureStartDestination can hand them over as the graph's start arguments in one step.
         */
        fun createIntent(
            context: Context,
            jockeyId: Int,
            trainerId: Int,
            raceId: Int? = null,
            specialty: String? = null,
            runnerType: String,
            isFromSearch: Boolean? = false
        ): Intent {
            val jockeyIntent = Intent(context, PersonActivity::class.java)
            val jockeyBundle = Bundle().apply {
                putInt("ARGS_JOCKEY_ID", jockeyId)
                putInt("ARGS_TRAINER_ID", trainerId)
                // The race id is only stored when given, so a null raceId leaves the key absent
                // instead of storing zero.
                raceId?.let { putInt("ARGS_RACE_ID", raceId) }
                // A null specialty is stored as an empty string, so the key is always present.
                putString("ARGS_SPECIALTY", specialty ?: "")
                putString("ARGS_RUNNER_TYPE", runnerType)
                // isFromSearch is nullable, and an explicit null is stored as false.
                putBoolean("ARGS_FROM_SEARCH", isFromSearch ?: false)
            }
            jockeyIntent.putExtra(JOCKEY_BUNDLE, jockeyBundle)
            return jockeyIntent
        }
    }

    private lateinit var binding: ActivityJockeyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJockeyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureStartDestination()
    }

    private fun configureStartDestination() {
        // The cast throws if the view with this id is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.jockey_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.jockey_nav_graph)

        // If the intent carries no JOCKEY_BUNDLE extra, getBundleExtra returns null and the start
        // destination gets no arguments.
        navController.setGraph(graph, intent.getBundleExtra(JOCKEY_BUNDLE))
    }

    override fun navigateTo(destination: NavDirections) {
        findNavController(R.id.jockey_nav_host).navigate(destination)
    }

}
