/*
 * Hosts the perf navigation graph and acts as the navigation contract for ColdPerfFragment.
 * createIntent stores the horse id, race id, arrival and click flag in a Bundle under PERF_BUNDLE.
 * onCreate inflates the layout, then sets the graph with that Bundle as start destination
 * arguments, and navigateTo hands directions to the controller of the nav_host container.
 */
package com.ixvanex.live.features.perf

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.ixvanex.live.R
import com.ixvanex.live.databinding.ActivityPerfBinding

class PerfActivity : AppCompatActivity(), ColdPerfFragment.ViewContract {

    private lateinit var binding: ActivityPerfBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPerfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow setContentView, because the nav_host fragment only exists once the layout is
        // inflated.
        configureStartDestination()
    }

    private fun configureStartDestination() {
        // Forge the initial graph
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.perf_nav_graph)
        // If the intent was not built by createIntent, getBundleExtra returns null and the start
        // destination gets no arguments.
        navController.setGraph(graph, intent.getBundleExtra(PERF_BUNDLE))
    }

    override fun navigateTo(destination: NavDirections) {
        findNavController(R.id.nav_host).navigate(destination)
    }

    companion object {

        const val PERF_BUNDLE = "PERF_BUNDLE"

        fun createIntent(
            context: Context,
            horseId: Int,
            raceId: Int,
            arrival: String,
            enableHorseClick: Boolean
        ): Intent {
            val intent = Intent(context, PerfActivity::class.java)
            val startDestinationArgs = Bundle().apply {
                // These keys are passed on unchanged as start destination arguments, so they must
                // match the names that destination declares.
                putInt("ARGS_HORSE_ID", horseId)
                putInt("ARGS_RACE_ID", raceId)
                putString("ARGS_ARRIVAL", arrival)
                putBoolean("ARGS_ENABLE_HORSE_CLICK", enableHorseClick)
            }
            intent.putExtra(PERF_BUNDLE, startDestinationArgs)

            return intent
        }
    }
}
