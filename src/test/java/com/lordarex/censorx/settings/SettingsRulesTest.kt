/*
 * Checks SettingsRepo's rules for stored values against the app's real DataStore, which AppTest
 * empties before each test. Covered are the defaults, clamping, parsing of stored names, the two
 * blur counts, the optional pin hash, and the error a generated view binding gives for a missing
 * view.
 */
package com.lordarex.censorx.settings

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordarex.censorx.AppTest
import com.lordarex.censorx.R
import com.lordarex.censorx.databinding.ActivitySettingsBinding
import com.lordarex.censorx.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsRulesTest : AppTest() {

    @Test
    fun defaultsWhenNothingIsStored() {
        assertEquals(CensorSettings(), repo.now())
    }

    @Test
    fun thresholdAndScanIntervalAreClamped() {
        runBlocking {
            repo.setThreshold(5)
            repo.setScanIntervalMs(50)
        }
        assertEquals(0.10f, repo.now().nsfwThreshold)
        assertEquals(120, repo.now().scanIntervalMs)
        runBlocking {
            repo.setThreshold(120)
            repo.setScanIntervalMs(5000)
        }
        assertEquals(0.95f, repo.now().nsfwThreshold)
        assertEquals(2000, repo.now().scanIntervalMs)
    }

    @Test
    fun parseFallsBackOnNullAndUnknownValues() {
        // Parsing is case-sensitive, with each type's own spelling: "Infinity" and "pixelation"
        // match, while "infinity" and "Box" do not. Unmatched or null names give PRO for the mode
        // and BLUR for the censor type.
        assertEquals(ProtectionMode.INFINITY, ProtectionMode.parse("Infinity"))
        assertEquals(ProtectionMode.PRO, ProtectionMode.parse("infinity"))
        assertEquals(ProtectionMode.PRO, ProtectionMode.parse(null))
        assertEquals(CensorType.PIXELATION, CensorType.parse("pixelation"))
        assertEquals(CensorType.BLUR, CensorType.parse("Box"))
        assertEquals(CensorType.BLUR, CensorType.parse(null))
    }

    @Test
    fun bumpAddsToBothCountsAndResetClearsOnlyTheSession() {
        runBlocking {
            // Each bump adds to both counts, so 3 then 2 gives 5 and 5.
            repo.bumpBlurred(3)
            repo.bumpBlurred(2)
        }
        assertEquals(5L to 5L, repo.now().let { it.totalBlurred to it.sessionBlurred })
        runBlocking { repo.resetSession() }
        assertEquals(5L to 0L, repo.now().let { it.totalBlurred to it.sessionBlurred })
    }

    @Test
    fun nullPinHashRemovesTheHash() {
        runBlocking { repo.setPinHash("abc") }
        assertEquals("abc", repo.now().pinHash)
        // After a null hash is set, the stored settings read no hash at all.
        runBlocking { repo.setPinHash(null) }
        assertNull(repo.now().pinHash)
    }

    @Test
    fun bindNamesTheMissingView() {
        // The layout is inflated with the app theme; one view is removed, and bind must throw a
        // NullPointerException naming that view's id.
        val root = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_CensorX))
            .inflate(R.layout.activity_settings, null)
        val missing = root.findViewById<View>(R.id.txtStatsSession)
        (missing.parent as ViewGroup).removeView(missing)
        val e = assertThrows(NullPointerException::class.java) { ActivitySettingsBinding.bind(root) }
        assertTrue(e.message!!.endsWith("id/txtStatsSession"))
    }
}
