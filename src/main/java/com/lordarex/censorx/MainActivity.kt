/*
 * Shows the stored settings on the launcher screen and wires its buttons to the service, the
 * settings screen, the website and the feedback mail. onCreate inflates the view binding, builds a
 * SettingsRepo, then collects the repo's settings flow in lifecycleScope. The mode, censor style
 * and counts are therefore redrawn on every stored change while the screen lives. onResume reads
 * the notification permission on its own, since that is not part of the stored settings.
 */
package com.lordarex.censorx

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.lordarex.censorx.databinding.ActivityMainBinding
import com.lordarex.censorx.service.CensorService
import com.lordarex.censorx.settings.CensorType
import com.lordarex.censorx.settings.ProtectionMode
import com.lordarex.censorx.settings.SettingsRepo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The launcher screen: the stored mode, censor style and counts, and the controls that start and
 * stop protection and open the settings, the website and feedback.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener or collector can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var repo: SettingsRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repo = SettingsRepo(applicationContext)

        // Start and Stop only send intents to CensorService; this screen's text changes only
        // through the stored settings, never from these taps directly.
        binding.btnStart.setOnClickListener { CensorService.start(this) }
        binding.btnStop.setOnClickListener { CensorService.stop(this) }
        binding.btnSettings.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        binding.btnWebsite.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lordarex_website_url))))
        }
        binding.btnFeedback.setOnClickListener { openFeedback() }

        lifecycleScope.launch {
            // collectLatest drops an older value when a newer one arrives; the block never
            // suspends, so each value that is drawn is drawn in full.
            repo.flow.collectLatest { s ->
                binding.txtMode.setText(
                    if (s.mode == ProtectionMode.INFINITY) R.string.mode_infinity else R.string.mode_pro
                )
                // The when has no else, so a new CensorType value fails to compile here until it
                // is given a string.
                binding.txtCensor.setText(
                    when (s.censorType) {
                        CensorType.BOX -> R.string.censor_box
                        CensorType.PIXELATION -> R.string.censor_pixel
                        CensorType.BLUR -> R.string.censor_blur
                    }
                )
                // With session 0 and total 3 this reads "This session: 0, Total: 3", as
                // MainActivityTest checks.
                binding.txtStats.text = "${getString(R.string.stats_session)}: ${s.sessionBlurred}, " +
                    "${getString(R.string.stats_total)}: ${s.totalBlurred}"
            }
        }
    }

    /**
     * The notification permission can change while the screen is away, so it is read each time.
     */
    override fun onResume() {
        super.onResume()
        val allowed = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.txtPermissions.text =
            "${getString(R.string.permissions_label)} ${if (allowed) "allowed" else "not allowed"}"
    }
}
