package com.fenravan.streamnexus.data.repository

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

/**
 * User settings stored on the device in shared preferences. The theme is dark until the user
 * turns it off.
 */
class SettingsRepository(context: Context) {

    /**
     * The mode is private, so only this app reads and writes the file.
     */
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The stored choice, then every later change of it. */
    fun isDarkTheme(): Flow<Boolean> = callbackFlow {
        // SharedPreferences keeps no strong reference to its listeners; this one stays alive
        // because the awaitClose block below refers to it while the flow is collected.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_DARK_THEME) trySend(preferences.getBoolean(KEY_DARK_THEME, true))
        }
        // The listener is registered before the current value is read, so a change made between
        // the two steps is not lost.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // The default is true: dark until the user stores false.
        trySend(preferences.getBoolean(KEY_DARK_THEME, true))
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    suspend fun saveThemePreference(isDark: Boolean) {
        withContext(Dispatchers.IO) {
            // commit() writes to disk synchronously, hence the IO dispatcher. The write also fires
            // the listener above, so collectors of isDarkTheme get the new value.
            preferences.edit().putBoolean(KEY_DARK_THEME, isDark).commit()
        }
    }

    private companion object {
        const val KEY_DARK_THEME = "dark_theme"
    }
}
