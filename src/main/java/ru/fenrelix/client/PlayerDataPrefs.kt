/*
 * Stores the player's nickname as JSON under one key; load falls back to "Player" when nothing is
 * saved. The store is opened at construction, so Gdx.app must be ready.
 */
package ru.fenrelix.client

import com.google.gson.Gson
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences

class PlayerDataPrefs {

    private val gson = Gson()

    private val key = "playerData"

    private val prefs: Preferences = Gdx.app.getPreferences("playerPreferences")

    data class Data(val nickname: String)

    fun load(): Data {
        return prefs
            .getString(key, "")!!
            .takeIf { it.isNotBlank() }
            ?.let {
                gson.fromJson(it, Data::class.java)
            } ?: Data("Player")
    }

    fun save(data: Data) {
        prefs.putString(key, gson.toJson(data))
        // Writes the change to storage right away.
        prefs.flush()
    }
}
