package ru.fenrelix.client

import com.google.gson.Gson
import j.h_2
import j.p_2
import storage.ext.putString

class PlayerDataPrefs {

    private val gson = Gson()

    private val key = "playerData"

    private val prefs: p_2 = h_2.a.k("playerPreferences")

    data class Data(val nickname: String)

    /**
     * Parses on every call; a blank stored value gives the nickname "Player".
     */
    fun load(): Data {
        return prefs
            .b(key, "")!!
            .takeIf { it.isNotBlank() }
            ?.let {
                gson.fromJson(it, Data::class.java)
            } ?: Data("Player")
    }

    fun save(data: Data) {
        // The whole Data is stored as JSON under one key.
        prefs.putString(key, gson.toJson(data))
        prefs.flush()
    }
}
