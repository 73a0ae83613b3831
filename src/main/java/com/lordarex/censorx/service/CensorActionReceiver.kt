/*
 * Receives broadcasts and routes each of its two action strings to the matching CensorService
 * call, toggle or stop.
 */
package com.lordarex.censorx.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Handles notification action taps (toggle / stop).
 */
class CensorActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent with any other action, or with no action, does nothing.
        when (intent.action) {
            ACTION_TOGGLE -> CensorService.toggle(context)
            ACTION_STOP   -> CensorService.stop(context)
        }
    }

    companion object {
        const val ACTION_TOGGLE = "com.lordarex.censorx.action.TOGGLE_FROM_NOTIFICATION"
        const val ACTION_STOP   = "com.lordarex.censorx.action.STOP_FROM_NOTIFICATION"
    }
}
