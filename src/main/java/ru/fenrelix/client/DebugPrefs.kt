/*
 * Keeps debug display flags as one JSON string in the debug preferences. The preferences and the
 * parsed settings are created lazily on first access, so Gdx.app must exist by then.
 */
package ru.fenrelix.client

import com.google.gson.Gson
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences

class DebugPrefs(private val gson: Gson = Gson()) {

    private val debugPrefsHolder: Lazy<Preferences> = lazy { Gdx.app.getPreferences("debug") }

    /**
     * A blank stored string yields a DebugSettings with every flag false.
     */
    private val settingsHolder: Lazy<DebugSettings> = lazy {
        val debugSettingsJsonString = debugPrefs.getString(PrefKey.Settings.key)!!
        debugSettingsJsonString
            .takeIf { it.isNotBlank() }
            ?.let {
                gson.fromJson(it, DebugSettings::class.java)
            } ?: DebugSettings()
    }

    private val debugPrefs by debugPrefsHolder

    val settings by settingsHolder

    /**
     * Serializes the current mutable settings object, so changes to its fields persist only once
     * this runs; flush writes them to storage.
     */
    fun saveSettings() {
        debugPrefs.putString(PrefKey.Settings.key, gson.toJson(settings))
        debugPrefs.flush()
    }

    data class DebugSettings(
        var showPhysics: Boolean = false,
        var showUI: Boolean = false,
        var showShoots: Boolean = false,
        var showHits: Boolean = false,
        var showServerPosition: Boolean = false,
        var showLocalPlayerShootPlayersPositions: Boolean = false
    )

    private enum class PrefKey(val key: String) {
        Settings("settings")
    }
}
