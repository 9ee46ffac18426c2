/*
 * Plays a live video stream. Once the view exists, requestUrl asks a remote endpoint for stream
 * links and hands the chosen one to the player, and the player's prepared listener then starts
 * playback. The request queue is kept in a field so that onDestroyView can cancel pending work. On
 * Android O or later, when the device supports picture-in-picture, the description text is
 * replaced.
 */
package com.ixvanex.live.features.live

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FragmentVideoLiveBinding
import com.ixvanex.live.models.EquidiaLiveResponse
import com.ixvanex.live.repositories.api.Endpoints
import com.ixvanex.live.utils.AES
import com.ixvanex.live.utils.GetResources
import timber.log.Timber

class VideoLiveFragment : Fragment() {

	private var _binding: FragmentVideoLiveBinding? = null
	private val binding get() = _binding!!

	private var m3u8Link = ""

	private var requestQueue: RequestQueue? = null

	override fun onDestroyView() {
		// The filter accepts every request, so all pending requests are cancelled before the view
		// goes away, because the success callback writes to binding.
		requestQueue?.cancelAll(RequestQueue.RequestFilter { true })
		requestQueue?.stop()
		requestQueue = null
		super.onDestroyView()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentVideoLiveBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Skipped when the fragment has no context, and no retry follows.
		context?.let { requestUrl(it) }

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
			activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true) {
			binding.videoLiveDescription.text = getString(R.string.video_live_description_pip)
		}

		binding.videoLivePlayer.setOnPreparedListener {
			binding.videoLivePlayer.start()
		}


	}

	private fun requestUrl(ctx: Context) {
		// Gives an expiry in Unix seconds one day ahead. For example, a clock of 5,000,000 ms
		// gives a ttl of 91400.
		val currentTimestamp = System.currentTimeMillis() / 1000 + 86400
		val ttl = currentTimestamp.toString()
		// The token is an MD5 of a fixed prefix followed by ttl, so it changes with ttl. Both the
		// token and ttl go into the URL.
		val md5Token = AES
			.md5("YOUR_SECRET_KEY$ttl")

		// Missing credentials give an empty base URL instead of stopping the request.
		val baseURL = GetResources.getCredentialsResources(ctx)?.video?.equidia?.liveBaseURL ?: ""
		val url = Endpoints
			.EQUIDIA_Live
			.getURL(arrayListOf(baseURL, md5Token, ttl))

		val myType = object : TypeToken<EquidiaLiveResponse>() {}.type

		// Each call creates a new queue and replaces the one stored in the field.
		val queue = Volley.newRequestQueue(ctx).also { requestQueue = it }
		Timber.d("VolleyCheck Making GET request to: $url")

		val stringRequest = StringRequest(
			Request.Method.GET, url,
			{ response ->
				Timber.d("VolleyCheck Response: $response")
				// Parse the response using Gson

				response.let {
					// Malformed JSON gives null, and the response is then ignored.
					val data: EquidiaLiveResponse? = try {
						Gson().fromJson<EquidiaLiveResponse>(it, myType)
					} catch (e: JsonParseException) {
						null
					}

					data?.let {
						if (data.status == "ok") {
							// Uses the primary link first, then the backup. If both are null, the
							// player gets an empty URI.
							m3u8Link = data.primary ?: data.backup ?: ""

							binding.videoLivePlayer.setVideoURI(Uri.parse(m3u8Link))
							Timber.tag("TAGTAG").d("OK")
						}
					}
				}
			},
			{ error ->
				Timber.e(error, "VolleyCheck Volley error occurred: %s", error.message)

				// This is null when no HTTP reply arrived, so only the error message is logged in
				// that case.
				val networkResponse = error.networkResponse
				if (networkResponse != null) {
					Timber.e("VolleyCheck Status code: ${networkResponse.statusCode}")
					val responseData = String(networkResponse.data)
					Timber.e("VolleyCheck Response data: $responseData")
				}

				Timber.tag("TAGTAG").d(error.toString())
			})

		queue.add(stringRequest)
	}

	private fun moveToPiP() {
		Timber.tag("TAGTAG").d("PiP")
	}

	private fun moveToFullscreen() {
		Timber.tag("TAGTAG").d("FullScreen")
	}
}
