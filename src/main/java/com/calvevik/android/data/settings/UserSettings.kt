/*
 * Stores whether the app should check for updates on its own, in the process-wide preferences
 * DataStore; reads arrive as a Flow and writes go through a suspending edit.
 */
package com.calvevik.android.data.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's preferences file, one per process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class UserSettings(private val context: Context) {
    private val KEY_AUTO_UPDATES = booleanPreferencesKey("auto_check_updates")

    // Emits again each time the settings file changes, so a screen collecting it follows the
    // switch.
    val autoCheckUpdates: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_AUTO_UPDATES] ?: true // Varsayılan olarak otomatik güncelleme kontrolü açık
    }

    suspend fun setAutoCheckUpdates(enabled: Boolean) {
        // Once edit completes, collectors of autoCheckUpdates receive the new value.
        context.dataStore.edit { prefs ->
            prefs[KEY_AUTO_UPDATES] = enabled
        }
    }
}
