/*
 * A dialog fragment built as a plain AlertDialog with a title naming the app, a message and two
 * buttons. Each button's handler runs PrefUtils.setRatedApp. Only the positive button then opens
 * the store, trying the store app's scheme first and the web page second.
 */
package com.ixvanex.live.rating

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixvanex.live.R
import com.ixvanex.live.utils.PrefUtils

/**
 * Asks whether the user likes the app. Either answer is recorded through PrefUtils.setRatedApp, so
 * the prompt never comes back; a "yes" also opens the store page to leave a rating.
 */
class LikeDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = LikeDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Taken once, when the dialog is built, so both button handlers use this same context even
        // though they run later.
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(getString(R.string.rating_like_title, getString(R.string.app_name)))
            .setMessage(R.string.rating_like_message)
            .setPositiveButton(R.string.rating_like_yes) { _, _ ->
                PrefUtils.setRatedApp(context)
                openStorePage()
            }
            .setNegativeButton(R.string.rating_like_no) { _, _ ->
                PrefUtils.setRatedApp(context)
            }
            .create()
    }

    private fun openStorePage() {
        // Both store addresses are built from this package name, so they open this app's own
        // listing.
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            // Falls back to the web store page when no app handles market: links.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
