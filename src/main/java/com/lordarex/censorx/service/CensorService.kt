package com.lordarex.censorx.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lordarex.censorx.R
import com.lordarex.censorx.settings.SettingsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The app's foreground service. While it runs it shows one ongoing notification that says whether
 * protection is on, following the stored setting, with Toggle and Stop actions that reach
 * CensorActionReceiver.
 */
class CensorService : Service() {

    private val scope = MainScope()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        scope.launch {
            SettingsRepo(applicationContext).flow.map { it.enabled }.distinctUntilChanged().collect { on ->
                // Each call replaces the notification under the same id.
                startForeground(NOTIFICATION_ID, notification(on))
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun notification(on: Boolean) = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_shield)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(if (on) "Protection is on" else "Protection is off")
        .setOngoing(true)
        .addAction(0, "Toggle", broadcast(CensorActionReceiver.ACTION_TOGGLE))
        .addAction(0, "Stop", broadcast(CensorActionReceiver.ACTION_STOP))
        .build()

    private fun broadcast(action: String): PendingIntent = PendingIntent.getBroadcast(
        this, 0, Intent(this, CensorActionReceiver::class.java).setAction(action), PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        private const val CHANNEL_ID = "protection"
        private const val NOTIFICATION_ID = 1

        // Outlives the receiver that calls toggle, so the edit completes after onReceive returns.
        private val background = CoroutineScope(Dispatchers.IO)

        fun start(context: Context) {
            context.startForegroundService(Intent(context, CensorService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, CensorService::class.java))
        }

        /**
         * Flips the stored enabled setting; the notification and both screens follow it.
         */
        fun toggle(context: Context) {
            val repo = SettingsRepo(context.applicationContext)
            background.launch { repo.setEnabled(!repo.current().enabled) }
        }
    }
}
