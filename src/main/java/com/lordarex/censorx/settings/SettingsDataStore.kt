package com.lordarex.censorx.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one Preferences DataStore, which SettingsRepo reads and edits.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
