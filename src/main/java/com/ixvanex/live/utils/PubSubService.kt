/*
 * Batches "display" events for offers shown on app pages and publishes them over HTTP in the
 * Pub/Sub REST message shape. sendDisplayOddEvent queues an event in a shared set and restarts a
 * one-second delayed coroutine. When the coroutine fires, sendDisplayOddEvents reads the endpoint,
 * key and filter key from credentials.json in the app assets. getMessages then turns each event
 * into a Base64 JSON message, and sendRequest posts the wrapped batch through NetworkHandler. The
 * set is locked on itself because callers and the coroutine reach it from different threads.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.store
import com.ixvanex.live.others.Credentials
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import unnamed.AppPage

@Serializable
class PubSubService {
  /**
   * Being a set of data-class values, two equal events queued before a send collapse into one
   * entry.
   */
  private val oddsToPubSub : MutableSet<OffersToPubSub> = mutableSetOf()
  private var sendTask: Job? = null

  @Serializable
  data class OffersToPubSub(
    val operators: List<String>,
    val appPage: AppPage,
    val idx: Int,
  )

  fun sendDisplayOddEvent(context: Context, oddDetails: OffersToPubSub) {
    /**
     * Cancelling the pending job restarts the one-second wait, so calls arriving less than a
     * second apart keep postponing the send.
     */
    sendTask?.cancel()
    synchronized(oddsToPubSub) { oddsToPubSub.add(oddDetails) }
    // Events added within one second are sent together in a single request
    sendTask = GlobalScope.launch {
      delay(1000)
      // A copy is sent, and the sent entries are removed only after the send call returns.
      val batch = synchronized(oddsToPubSub) { oddsToPubSub.toList() }
      sendDisplayOddEvents(context, batch)
      // Only the entries that were copied are removed, so events added while sending stay queued
      // for the next launch.
      synchronized(oddsToPubSub) { oddsToPubSub.removeAll(batch) }
    }
  }

  private fun sendDisplayOddEvents(context: Context?, oddDetails: List<OffersToPubSub>) {
    // A missing file, an IOException or any null credential field ends the method without sending,
    // and the caller still removes the batch.
    val credentials = context?.let { ctx ->
      try {
        val inputStream = ctx.assets.open("credentials.json")
        val jsonString = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()
        gson.fromJson<Credentials>(jsonString, object : TypeToken<Credentials>() {}.type)
      } catch (e: IOException) {
        Timber.e(e.localizedMessage)
        null
      }
    } ?: return
    val displayTracking = credentials.displayTracking ?: return
    val apiUrl = displayTracking.APIURL ?: return
    val apiKey = displayTracking.APIKey ?: return
    // For example, an APIURL of A and an APIKey of K give A:publish?key=K.
    val fullURL = "${apiUrl}:publish?key=${apiKey}"
    val url = URL(fullURL)
    val filterKey = displayTracking.filterKey ?: return
    val messages = getMessages(oddDetails = oddDetails, filterKey = filterKey) ?: return

    val encoder = Json
    // The body is {"messages":[...]}. The default Json leaves out properties still at their
    // defaults, so empty messageId and orderingKey are not sent.
    val byteArray = encoder.encodeToString(BaseMessage(messages = messages)).toByteArray(Charsets.UTF_8)
    sendRequest(url = url, body = byteArray)
  }

  private fun sendRequest(url: URL, body: ByteArray) {
    // The callback gets the response text or null and only logs it.
    NetworkHandler().sendRequest(url, body) { data: String? ->
      if (data != null) {
        Timber.d("[PubSub] Request response is $data")
      } else {
        Timber.d("[PUBSUB] - Else error")
      }
    }
  }

  private fun getMessages(oddDetails: List<OffersToPubSub>, filterKey: String): List<MessageObject> {
    return oddDetails
      .map { oddDetail -> DisplayMessageData(oddDetail) }
      .mapNotNull { messageData ->
        val jsonString = Json.encodeToString(messageData)
        // Base64.DEFAULT breaks its output into lines, and removing the newlines keeps data a
        // single string.
        val encodedData = jsonString.encodeToBase64().replace("\n", "")
        MessageObject(
          data = encodedData,
          attributes = mapOf("filterKey" to filterKey),
          publishTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).format(Date())
        )
      }
  }

  @Serializable
  data class MessageObject(
    val data: String,
    val attributes: Map<String, String>,
    val publishTime: String,
    var messageId: String = "",
    var orderingKey: String = "",
  )

  fun String.encodeToBase64(): String {
    val bytes = toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(bytes, Base64.DEFAULT)
  }

  @Serializable
  data class BaseMessage(
    val messages: List<MessageObject>,
  )

  fun getCid(page: AppPage, index: Int): String {
    /**
     * For example, a page cid of home and index 3 give co-home-3.
     */
    return "${"co-"}${page.getPageCid()}-${index}"
  }

  /**
   * Encoded with kotlinx Json, the keys come from the property names, which equal the
   * SerializedName values.
   */
  @Serializable
  data class DisplayMessageData(
    @SerializedName("ts") val ts: Int,
    @SerializedName("m") val m: String,
    @SerializedName("cid") val cid: String,
    @SerializedName("sid") val sid: String,
    @SerializedName("boids") val boids: List<String>,
    @SerializedName("p") val p: String,
    @SerializedName("device") val device: String,
    @SerializedName("index") val index: Int,
    @SerializedName("operators") val operators: List<String>,
    @SerializedName("country") val country: String,
    @SerializedName("boUids") val boUids: List<String>,
  ) {
    /**
     * ts is Unix seconds, so 12,345 ms becomes 12. sid is read from the global store when the
     * object is built.
     */
    constructor(details: OffersToPubSub) : this(
      ts = (System.currentTimeMillis() / 1000).toInt(),
      m = "paristurflive-android",
      cid = PubSubService().getCid(page = details.appPage, index = details.idx),
      sid = store.state.sessionId,
      boids = emptyList(),
      p = details.appPage.path,
      device = "mobile",
      index = details.idx,
      operators = details.operators,
      country = defaultCountryCode(),
      boUids = emptyList()
    )

  }


  companion object {
    /**
     * Callers sharing this instance share one queue and one pending send, while other instances
     * keep their own.
     */
    val shared = PubSubService()
  }
}

/**
 * Returns the default locale's region code, for example FR for fr_FR.
 */
fun defaultCountryCode(): String = Locale.getDefault().country ?: "FR"
