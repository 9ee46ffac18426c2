/*
 * A WorkManager worker that deletes every entry of one folder in a single run.
 */
package com.ixvanex.live.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File

/**
 * Empties the folder named by the input "FOLDER_PATH", keeping the folder itself.
 */
class ClearFolderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val path = inputData.getString("FOLDER_PATH") ?: return Result.failure()
        // listFiles is null when the path is not a readable folder; then nothing is deleted and
        // the work still succeeds.
        File(path).listFiles()?.forEach { it.deleteRecursively() }
        return Result.success()
    }
}
