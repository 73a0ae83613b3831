/*
 * Runs CensorService under Robolectric and checks the notification it posts and what its Toggle
 * and Stop actions do. startService creates and starts the service, then waits for the
 * notification. That notification appears only after the settings flow emits in the service's
 * coroutine. Actions are fired by sending their PendingIntents, which reach CensorActionReceiver.
 * Results are read from the repo and from the notification manager's shadow.
 */
package com.lordarex.censorx.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.lordarex.censorx.AppTest
import com.lordarex.censorx.R
import com.lordarex.censorx.now
import com.lordarex.censorx.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CensorServiceTest : AppTest() {

    private val service = Robolectric.buildService(CensorService::class.java)

    private fun shown(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * single() fails if more than one notification is shown, so each startForeground call must
     * reuse the same id.
     */
    private fun text() = shown().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun startService(): Notification {
        service.create().startCommand(0, 1)
        waitFor { shown().isNotEmpty() }
        return shown().single()
    }

    @Test
    fun startedServiceShowsTheNotificationWithBothActions() {
        val n = startService()
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Protection is on", text())
        assertEquals(R.drawable.ic_shield, n.smallIcon.resId)
        assertEquals(listOf("Toggle", "Stop"), n.actions.map { it.title.toString() })
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun toggleFlipsEnabledAndTheTextFollows() {
        // actions[0] is Toggle, following the order of addAction; enabled goes from its default
        // true to false.
        startService().actions[0].actionIntent.send()
        waitFor { !repo.now().enabled && text() == "Protection is off" }
    }

    @Test
    fun stopStopsTheServiceAndRemovesTheNotification() {
        // actions[1] is Stop.
        startService().actions[1].actionIntent.send()
        waitFor { shadowOf(app).nextStoppedService != null }
        // Robolectric records the stop; ending the service is the host's part.
        service.destroy()
        assertEquals(emptyList<Notification>(), shown())
    }

    @Test
    fun anActionTheReceiverDoesNotKnowChangesNothing() {
        startService()
        app.sendBroadcast(Intent(app, CensorActionReceiver::class.java).setAction("com.lordarex.censorx.action.OTHER"))
        // An unknown action gives no change to wait for, so any IO edit is given time before the
        // main looper is run once.
        Thread.sleep(200)
        waitFor { true }
        assertTrue(repo.now().enabled)
        assertNull(shadowOf(app).nextStoppedService)
        assertEquals("Protection is on", text())
    }
}
