/*
 * Checks the launcher screen against the stored settings, and its buttons against what Robolectric
 * records them starting. Each test begins on settings that AppTest empties, and opens MainActivity
 * through AppTest.open, which waits for pending edits. Edits made after opening are awaited with
 * waitFor. The screen redraws only once DataStore's flow emits on the main looper, so checking at
 * once would see old text.
 */
package com.lordarex.censorx

import android.app.NotificationManager
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.lordarex.censorx.databinding.ActivityMainBinding
import com.lordarex.censorx.service.CensorService
import com.lordarex.censorx.settings.CensorType
import com.lordarex.censorx.settings.ProtectionMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    /**
     * Binds the already shown layout root again to reach its views by id; no second layout is
     * inflated.
     */
    private fun open(): Pair<MainActivity, ActivityMainBinding> {
        val activity = open(MainActivity::class.java)
        return activity to ActivityMainBinding.bind(activity.contentRoot())
    }

    @Test
    fun showsTheStoredSettingsAndFollowsThem() {
        // Written before opening, so the first values shown come straight from the store;
        // bumpBlurred(3) raises both session and total to 3.
        runBlocking {
            repo.setMode(ProtectionMode.INFINITY)
            repo.setCensorType(CensorType.PIXELATION)
            repo.bumpBlurred(3)
        }
        val (activity, b) = open()
        assertEquals(app.getString(R.string.mode_infinity), b.txtMode.text.toString())
        assertEquals(app.getString(R.string.censor_pixel), b.txtCensor.text.toString())
        assertEquals("This session: 3, Total: 3", b.txtStats.text.toString())
        assertEquals("Notifications: allowed", b.txtPermissions.text.toString())

        // resetSession is the last edit, so once the stats line reads session 0 and total 3, the
        // mode and style edits before it have reached the screen too.
        runBlocking {
            repo.setMode(ProtectionMode.PRO)
            repo.setCensorType(CensorType.BOX)
            repo.resetSession()
        }
        waitFor { b.txtStats.text.toString() == "This session: 0, Total: 3" }
        assertEquals(app.getString(R.string.mode_pro), b.txtMode.text.toString())
        assertEquals(app.getString(R.string.censor_box), b.txtCensor.text.toString())

        // Pausing and resuming runs onResume again, the only place the permission line is read.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(activity)
            callActivityOnResume(activity)
        }
        assertEquals("Notifications: not allowed", b.txtPermissions.text.toString())
    }

    @Test
    fun startStartsCensorServiceInTheForeground() {
        // Robolectric records the started service's intent but does not create the service.
        open().second.btnStart.performClick()
        val intent = shadowOf(app).nextStartedService
        assertEquals(CensorService::class.java.name, intent.component!!.className)
        // Robolectric records the start; creating the service is the host's part.
        val service = Robolectric.buildService(CensorService::class.java, intent).create().startCommand(0, 1).get()
        // The service posts its notification from a coroutine collecting the settings flow, so it
        // is awaited rather than checked at once.
        waitFor { shadowOf(service).lastForegroundNotification != null }
    }

    @Test
    fun stopStopsCensorService() {
        open().second.btnStop.performClick()
        assertEquals(CensorService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun settingsOpensTheSettingsScreen() {
        val (activity, b) = open()
        b.btnSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun websiteOpensTheWebAddress() {
        val (activity, b) = open()
        b.btnWebsite.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(app.getString(R.string.lordarex_website_url), sent.dataString)
    }

    @Test
    fun feedbackWithoutAMailAppShowsTheAddress() {
        // No activity handling mailto is registered in this test, so openFeedback takes its toast
        // branch.
        open().second.btnFeedback.performClick()
        assertEquals("Send feedback to ${app.getString(R.string.feedback_email)}", ShadowToast.getTextOfLatestToast())
    }
}
