package com.lordarex.censorx

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import com.lordarex.censorx.settings.CensorSettings
import com.lordarex.censorx.settings.SettingsRepo
import com.lordarex.censorx.settings.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The root of the layout a screen set as its content.
 */
fun Activity.contentRoot(): View = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

fun SettingsRepo.now(): CensorSettings = runBlocking { current() }

/**
 * DataStore works on its IO thread, so the main looper is run until [done] holds.
 */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in 5 s" }
        Thread.sleep(10)
    }
}

/**
 * Starts each test on empty settings: the app's DataStore is a process-wide singleton that keeps
 * its data from one test to the next.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app = RuntimeEnvironment.getApplication()!!
    protected lateinit var repo: SettingsRepo
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun emptySettings() {
        runBlocking { app.dataStore.edit { it.clear() } }
        repo = SettingsRepo(app)
    }

    /**
     * Opens a screen and waits for the edits that showing the stored settings fires to finish, as
     * they would long before a person's first tap.
     */
    protected fun <T : Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type).setup().also { screens += it; settle() }.get()

    /**
     * A screen's edits make their change on the main looper, which Robolectric empties after each
     * test; one left there would hold up every later edit. So the main looper is run until an edit
     * queued behind theirs is done, and once more for what that brought.
     */
    private fun settle() {
        val done = CoroutineScope(Dispatchers.IO).async { app.dataStore.edit { } }
        waitFor { done.isCompleted }
        waitFor { true }
    }

    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        settle()
    }
}
