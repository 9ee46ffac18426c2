/*
 * Drives Google Play in-app updates: checkUpdate asks Play whether an update exists and starts an
 * IMMEDIATE or FLEXIBLE flow. The activity's result must then be passed to onActivityResult.
 * checkNotInstalled offers a restart once a flexible download has finished. The chosen update type
 * is kept in a field between the check and the result, so onActivityResult relies on checkUpdate
 * having found an update first. A declined IMMEDIATE update leads to a non-cancelable dialog that
 * opens the store listing.
 */
package com.ixvanex.live.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.ixvanex.live.MainActivity
import com.ixvanex.live.R
import com.ixvanex.live.store

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * The constructor context must be an Activity, because startUpdateFlow casts it; the mandatory
 * prompt is also built on it.
 */
class UpdateChecker(private val context: Context) {
    /**
     * Marks the update flow's result, so onActivityResult ignores results from other requests.
     */
    private val REQUEST_CODE_UPDATE = 123
    /**
     * Starts at 0 and is set by checkUpdate only when an update is available; onActivityResult
     * re-prompts only when it equals IMMEDIATE.
     */
    private var appUpdateType = 0
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    /**
     * Asynchronous: the decision runs in the task listeners, so appUpdateType changes only after
     * Play answers.
     */
    fun checkUpdate(context: AppCompatActivity) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE) {
                    // A forced state in the store selects the blocking IMMEDIATE flow, otherwise
                    // FLEXIBLE. The stored type later decides whether a declined result
                    // re-prompts. The flow starts only when Play allows that type.
                    appUpdateType =
                        if (store.state.mainState.isForced) {
                            IMMEDIATE
                        } else {
                            FLEXIBLE
                        }
                    if (appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                        try {
                            startUpdateFlow(appUpdateInfo, appUpdateType)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            .addOnFailureListener { e -> Timber.d("Error checking for update: ${e.message}") }
    }

    /**
     * Opens the Play update screen, and its outcome returns through the activity result tagged
     * with REQUEST_CODE_UPDATE.
     */
    @Throws(IntentSender.SendIntentException::class)
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        // Throws ClassCastException if the constructor context is not an Activity.
        val activity = context as Activity
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            appUpdateType,
            activity,
            REQUEST_CODE_UPDATE
        )
    }

    /**
     * Any result other than RESULT_OK, such as the user cancelling, shows the blocking prompt for
     * an IMMEDIATE flow; a declined FLEXIBLE flow is left alone.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode == Activity.RESULT_OK) {
                completeUpdate()
            } else {
                if (appUpdateType == IMMEDIATE) {
                    showPrompt(this@UpdateChecker.context)
                }
            }
        }
    }

    /**
     * Shows the restart snackbar whenever Play reports a downloaded but not yet installed update;
     * other install states do nothing.
     */
    fun checkNotInstalled(context: MainActivity) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackBarForCompleteUpdate(context)
            }
        }
    }

    /**
     * Indefinite length keeps it on screen until the user acts, and RESTART installs the
     * downloaded update; the activity needs a view with id main_layout.
     */
    private fun popupSnackBarForCompleteUpdate(context: AppCompatActivity) {
        Snackbar.make(
            context.findViewById<View>(R.id.main_layout),
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("RESTART") { appUpdateManager.completeUpdate() }
            setActionTextColor(context.resources.getColor(R.color.ptWhite))
            show()
        }
    }

    private fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * Non-cancelable, so back presses and outside taps cannot dismiss it.
     */
    private fun showPrompt(context: Context) {
        // The click listener holds the context only weakly; if it has been collected, a tap does
        // nothing.
        val wrapper = WeakReference(context)

        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(context.getString(R.string.updatechecker_mandatoryTitle))
            .setMessage(context.getString(R.string.updatechecker_mandatoryMessage))
            .setPositiveButton(
                context.getString(R.string.updatechecker_update),
                null
            )
            .show()
            .apply {
                // The button listener is replaced after show(), so a tap opens the store without
                // closing the dialog, which keeps the update mandatory.
                getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener {
                        wrapper.get()?.let {
                            val packageName = it.packageName
                            try {
                                it.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                // Falls back to the web listing when no app handles market links.
                                it.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    )
                                )
                            }
                        }
                    }
            }
    }
}
