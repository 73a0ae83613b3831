/*
 * Drives the settings screen through its controls and checks both the views and the values they
 * save. Tests prepare the store through the repo, open the screen with AppTest.open, act on a
 * view, then use waitFor until repo.now() or a label shows the change. Edits finish on DataStore's
 * thread and only reach the views through the main looper. The tap helper turns a slider value
 * into a touch position, so a slider change is made through real touch events.
 */
package com.lordarex.censorx

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import com.google.android.material.slider.Slider
import com.lordarex.censorx.databinding.ActivitySettingsBinding
import com.lordarex.censorx.settings.CensorSettings
import com.lordarex.censorx.settings.CensorType
import com.lordarex.censorx.settings.ProtectionMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SettingsActivityTest : AppTest() {

    private fun open(): Pair<SettingsActivity, ActivitySettingsBinding> {
        val activity = open(SettingsActivity::class.java)
        return activity to ActivitySettingsBinding.bind(activity.contentRoot())
    }

    /**
     * The test relies on the slider taking the touched position as its new value and saving it.
     */
    private fun tap(slider: Slider, value: Float) {
        // Maps the value linearly onto the track: with a range of 0 to 100, the value 53 lands 53%
        // of trackWidth past trackSidePadding.
        val x = slider.trackSidePadding + (value - slider.valueFrom) / (slider.valueTo - slider.valueFrom) * slider.trackWidth
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap rather than a drag across the
        // track.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, slider.height / 2f, 0))
        }
    }

    @Test
    fun opensOnStoredSettingsAndShowsThem() {
        // Bump 5, reset the session, bump 2: the total is 7 and the session 2, as checked below.
        runBlocking {
            repo.setEnabled(false)
            repo.setMode(ProtectionMode.INFINITY)
            repo.setCensorType(CensorType.BOX)
            repo.setAudioMute(false)
            repo.bumpBlurred(5)
            repo.resetSession()
            repo.bumpBlurred(2)
        }
        val (_, b) = open()
        assertFalse(b.switchEnabled.isChecked)
        assertEquals(b.modeInfinity.id, b.modeGroup.checkedRadioButtonId)
        assertEquals(b.censorBox.id, b.censorGroup.checkedRadioButtonId)
        assertFalse(b.switchAudioMute.isChecked)
        // Threshold and interval are never set here, so 55 and 250 are what the screen shows for
        // their defaults; the threshold is shown as a percent.
        assertEquals(55f, b.thresholdSlider.value)
        assertEquals(250f, b.intervalSlider.value)
        assertEquals("55%", b.txtThresholdValue.text.toString())
        assertEquals("250 ms", b.txtIntervalValue.text.toString())
        assertEquals("7", b.txtStatsTotal.text.toString())
        assertEquals("2", b.txtStatsSession.text.toString())
    }

    @Test
    fun eachControlSavesItsSetting() {
        val (_, b) = open()
        // Each click is awaited before the next, since each edit finishes on another thread and
        // the final check compares the whole settings object.
        b.switchEnabled.performClick()
        waitFor { !repo.now().enabled }
        b.modeInfinity.performClick()
        waitFor { repo.now().mode == ProtectionMode.INFINITY }
        b.censorPixel.performClick()
        waitFor { repo.now().censorType == CensorType.PIXELATION }
        b.switchAudioMute.performClick()
        waitFor { !repo.now().audioMute }
        // Every field not named keeps its default, so each control changed only its own setting.
        assertEquals(
            CensorSettings(enabled = false, mode = ProtectionMode.INFINITY, censorType = CensorType.PIXELATION, audioMute = false),
            repo.now()
        )
    }

    @Test
    fun draggingASliderSavesItsValueAndTheLabelFollows() {
        val (_, b) = open()
        // 53 is a percent that a float fraction gives back as 52.99...
        tap(b.thresholdSlider, 53f)
        waitFor { b.txtThresholdValue.text.toString() == "53%" }
        // The slider's 53 percent is stored as the fraction 0.53.
        assertEquals(0.53f, repo.now().nsfwThreshold)
        assertEquals(53f, b.thresholdSlider.value)
        tap(b.intervalSlider, 1000f)
        waitFor { b.txtIntervalValue.text.toString() == "1000 ms" }
        // The interval is stored in milliseconds exactly as the slider shows it.
        assertEquals(1000, repo.now().scanIntervalMs)
    }

    @Test
    fun resetSessionZeroesTheSessionCountAndKeepsTheTotal() {
        // Both counts become 4; the reset should leave the total at 4 and the session at 0.
        runBlocking { repo.bumpBlurred(4) }
        val (_, b) = open()
        b.btnResetSession.performClick()
        waitFor { b.txtStatsSession.text.toString() == "0" }
        assertEquals("4", b.txtStatsTotal.text.toString())
        assertEquals(4L, repo.now().totalBlurred)
    }

    @Test
    fun feedbackOpensAMailAppWithTheVersionOrShowsTheAddress() {
        val (activity, b) = open()
        val email = activity.getString(R.string.feedback_email)
        b.btnFeedback.performClick()
        // No mail app is registered yet, so the first click shows the address.
        assertEquals("Send feedback to $email", ShadowToast.getTextOfLatestToast())

        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        val pm = shadowOf(app.packageManager)
        // An activity with an ACTION_SENDTO filter for the mailto scheme lets resolveActivity find
        // a handler, so the second click starts the intent.
        pm.addActivityIfNotPresent(mail)
        pm.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        b.btnFeedback.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        // The test expects the package's versionName to be "1.0"; the subject is compared in its
        // encoded form, as it sits in the URI.
        val subject = Uri.encode(activity.getString(R.string.feedback_subject, "1.0"))
        assertTrue(sent.dataString!!.startsWith("mailto:$email?subject=$subject&body="))
    }

    @Test
    fun upClosesTheScreen() {
        val (activity, _) = open()
        // android.R.id.home is the Up button; the screen must finish when it is clicked.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
