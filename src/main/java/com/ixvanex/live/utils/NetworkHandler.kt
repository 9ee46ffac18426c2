/*
 * Sends a JSON POST body to a URL off the main thread and hands the outcome to a callback as a
 * single string. sendRequest starts an AsyncTask, doInBackground performs the blocking I/O, and
 * onPostExecute passes the result to the handler.
 */
package com.ixvanex.live.utils

import android.os.AsyncTask

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.SSLContext

class NetworkHandler {

    /**
     * As with any AsyncTask, this must be called from the main thread, and each call starts a new
     * task.
     */
    fun sendRequest(url: URL, body: ByteArray, completionHandler: (response: String?) -> Unit) {
        SendRequestTask(completionHandler).execute(Pair(url, body))
    }

    private class SendRequestTask (private val completionHandler: (response: String?) -> Unit) : AsyncTask<Pair<URL, ByteArray>, Void, String?>() {

        /**
         * The result is the response body on HTTP 200, "HTTP response code: N" on any other
         * status, the exception message on failure, and null when no parameters are given. Callers
         * receive all of these as the same string type.
         */
        override fun doInBackground(vararg params: Pair<URL, ByteArray>?): String? {
            val request = params.firstOrNull() ?: return null
            val url = request.first
            val body = request.second

            try {
                SSLContext.getInstance("TLSv1").init(null, null, null)

                val connection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    doOutput = true
                    connect()
                }

                BufferedOutputStream(connection.outputStream).use {
                    it.write(body)
                    it.flush()
                }

                if (connection.responseCode != HttpURLConnection.HTTP_OK)
                    return "HTTP response code: ${connection.responseCode}"

                return connection.inputStream.bufferedReader().use(BufferedReader::readText).also {
                    connection.disconnect()
                }
            } catch (exception: Exception) {
                return exception.message
            }
        }

        /**
         * Runs on the main thread, so the handler may update the UI.
         */
        override fun onPostExecute(result: String?) {
            completionHandler(result)
        }
    }
}
