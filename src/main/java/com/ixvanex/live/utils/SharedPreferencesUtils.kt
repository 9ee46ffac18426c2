/*
 * Stores downloaded journal issues as Gson JSON in two private preference files: a list of
 * issue/value pairs under one key, and each catalog detail under its issue mid. List changes read
 * the whole list, edit it in memory and write the whole list back, while catalog details are saved
 * and read by mid alone, apart from the list.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.ixvanex.live.models.journal.CatalogDetailResponse
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import java.lang.reflect.Type
import timber.log.Timber

object SharedPreferencesUtils {

    private const val PREFS_NAME = "shared_prefs"
    private const val ISSUES_LIST_KEY = "values_list"
    private const val PREFS_NAME_DETAIL = "catalog_prefs"

    private fun getDetailSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME_DETAIL, Context.MODE_PRIVATE)
    }

    private fun getSharedPreferences(context: Context) : SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Replaces the whole stored list; apply updates the in-memory preferences at once and writes
     * to disk in the background.
     */
    private fun saveIssuesList(context: Context, issuesList: List<IssueValuePair>) {
        val sharedPreferences = getSharedPreferences(context)
        val json = Gson().toJson(issuesList)
        sharedPreferences.edit()
            .putString(ISSUES_LIST_KEY, json)
            .apply()
    }

    fun getIssuesList(context: Context) : List<IssueValuePair> {
        val sharedPreferences = getSharedPreferences(context)
        val gson = Gson()
        val json = sharedPreferences.getString(ISSUES_LIST_KEY, null)
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // IssueValuePair objects rather than untyped maps; a missing key gives an empty list,
        // while malformed JSON makes Gson throw here.
        val type: Type = object : TypeToken<List<IssueValuePair>>() {}.type
        return if (json != null) {
            gson.fromJson(json, type)
        } else {
            emptyList()
        }
    }

    fun addIssueToList(context: Context, issue: Issue?, value: Value?) {
        if (issue != null && value != null) {
            val currentList = getIssuesList(context).toMutableList()

            // check if the issue is already in the list
            val found = currentList.any { it.issue?.mid == issue.mid }

            // Duplicates are judged by issue mid alone: a pair with the same mid but a different
            // value is still rejected and only logged.
            if (found) {
                Timber.tag("IssueError").e("Item already exists in the list!")
            }
            else {
                currentList.add(IssueValuePair(issue, value))
                saveIssuesList(context, currentList)
            }
        }
        else {
            Timber.tag("IssueError").e("Issue or Value is null!")
        }
    }

    fun removeIssueFromList(context: Context, issue: Issue?, value: Value?) {
        if (issue != null && value != null) {
            val currentList = getIssuesList(context).toMutableList()

            // Find the item to remove
            val itemToRemove = currentList.firstOrNull {
                // Removal needs both the mid and the value title to match, and only the first such
                // pair is removed.
                it.issue?.mid == issue.mid && it.value?.title == value.title
            }

            itemToRemove?.let {
                // Posting to the main looper lets the toast be shown even when this is called off
                // the main thread; it is queued before the list is saved.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "\nLe journal téléchargé a été supprimé avec succès !", Toast.LENGTH_LONG).show()
                }
                currentList.remove(it)
                saveIssuesList(context, currentList)
            } ?: run {
                Log.e("IssueError", "Issue or Value pair not found in the list!")
            }
        } else {
            Log.e("IssueError", "Issue or Value is null!")
        }
    }



    /**
     * The issue mid is the preference key, so saving again for the same mid replaces the earlier
     * detail.
     */
    fun saveCatalogDetail(context: Context, issueMid: String, catalogDetailResponse: CatalogDetailResponse) {
        val sharedPreferences = getDetailSharedPreferences(context)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(catalogDetailResponse)
        editor.putString(issueMid, json)
        editor.apply()
    }

    fun getCatalogDetail(context: Context, issueMid: String): CatalogDetailResponse? {
        val sharedPreferences = getDetailSharedPreferences(context)
        val gson = Gson()
        val json = sharedPreferences.getString(issueMid, null)
        // Null when nothing was saved for this mid.
        return if (json != null) {
            gson.fromJson(json, CatalogDetailResponse::class.java)
        } else {
            null
        }
    }


    /**
     * Both fields are nullable, so lookups reach mid and title through safe calls.
     */
    data class IssueValuePair(val issue: Issue?, val value: Value?)
}
