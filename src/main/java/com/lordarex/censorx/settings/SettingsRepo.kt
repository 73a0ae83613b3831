/*
 * Keeps the censor settings and blur counters in the context's Preferences DataStore and exposes
 * them as a Flow of CensorSettings built by read. Each setter runs its own edit transaction.
 * Absent keys fall back to defaults, so an empty store reads as enabled, a 0.55 threshold, a 250
 * ms interval, audio muted and no PIN.
 */
package com.lordarex.censorx.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Thin wrapper over Preferences DataStore.
 */
class SettingsRepo(private val ctx: Context) {

    private object Keys {
        val ENABLED         = booleanPreferencesKey("enabled")
        val MODE            = stringPreferencesKey("mode")
        val CENSOR_TYPE     = stringPreferencesKey("censor_type")
        /**
         * Stored as an integer percent; read divides by 100, so 55 becomes 0.55f.
         */
        val THRESHOLD       = intPreferencesKey("nsfw_threshold_percent") // percent
        val SCAN_INTERVAL   = intPreferencesKey("scan_interval_ms")
        val AUDIO_MUTE      = booleanPreferencesKey("audio_mute")
        val PIN_HASH        = stringPreferencesKey("pin_hash")
        val TOTAL           = longPreferencesKey("total_blurred")
        val SESSION         = longPreferencesKey("session_blurred")
    }

    /**
     * Every DataStore emission is mapped through read, so collectors get a new CensorSettings
     * after each edit.
     */
    val flow: Flow<CensorSettings> = ctx.dataStore.data.map { read(it) }

    /**
     * Suspends for the first emission only, giving a one-off snapshot instead of a stream.
     */
    suspend fun current(): CensorSettings = flow.first()

    internal fun read(prefs: Preferences): CensorSettings = CensorSettings(
        enabled = prefs[Keys.ENABLED] ?: true,
        mode = ProtectionMode.parse(prefs[Keys.MODE]),
        censorType = CensorType.parse(prefs[Keys.CENSOR_TYPE]),
        nsfwThreshold = (prefs[Keys.THRESHOLD] ?: 55) / 100f,
        scanIntervalMs = prefs[Keys.SCAN_INTERVAL] ?: 250,
        audioMute = prefs[Keys.AUDIO_MUTE] ?: true,
        pinHash = prefs[Keys.PIN_HASH],
        totalBlurred = prefs[Keys.TOTAL] ?: 0L,
        sessionBlurred = prefs[Keys.SESSION] ?: 0L
    )

    suspend fun setEnabled(on: Boolean) { ctx.dataStore.edit { it[Keys.ENABLED] = on } }
    suspend fun setMode(m: ProtectionMode) { ctx.dataStore.edit { it[Keys.MODE] = m.raw } }
    suspend fun setCensorType(t: CensorType) { ctx.dataStore.edit { it[Keys.CENSOR_TYPE] = t.raw } }
    suspend fun setThreshold(percent: Int) {
        // Clamped to 10..95, so 100 is saved as 95 and read yields at most 0.95f.
        ctx.dataStore.edit { it[Keys.THRESHOLD] = percent.coerceIn(10, 95) }
    }
    suspend fun setScanIntervalMs(ms: Int) {
        // Clamped to 120..2000, so a request of 50 ms is stored as 120.
        ctx.dataStore.edit { it[Keys.SCAN_INTERVAL] = ms.coerceIn(120, 2000) }
    }
    suspend fun setAudioMute(on: Boolean) { ctx.dataStore.edit { it[Keys.AUDIO_MUTE] = on } }
    suspend fun setPinHash(hash: String?) {
        ctx.dataStore.edit {
            // Passing null removes the key, so read then reports a null pinHash.
            if (hash == null) it.remove(Keys.PIN_HASH) else it[Keys.PIN_HASH] = hash
        }
    }

    /**
     * Both counters change in one transaction, so they stay consistent; a missing counter starts
     * from 0.
     */
    suspend fun bumpBlurred(by: Long) {
        ctx.dataStore.edit {
            it[Keys.TOTAL] = (it[Keys.TOTAL] ?: 0L) + by
            it[Keys.SESSION] = (it[Keys.SESSION] ?: 0L) + by
        }
    }

    /**
     * Zeroes only the session counter; the total keeps accumulating.
     */
    suspend fun resetSession() { ctx.dataStore.edit { it[Keys.SESSION] = 0L } }
}
