/*
 * Shows a settings screen that saves each control change through SettingsRepo and mirrors the
 * stored settings back onto the controls. onCreate inflates the view binding and creates the repo
 * first, then wires listeners that each launch a coroutine in lifecycleScope to save one value.
 * One collector on repo.flow then redraws every control, the threshold and interval labels, and
 * the total and session counts whenever the stored settings change.
 */
package com.lordarex.censorx

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lordarex.censorx.databinding.ActivitySettingsBinding
import com.lordarex.censorx.settings.CensorType
import com.lordarex.censorx.settings.ProtectionMode
import com.lordarex.censorx.settings.SettingsRepo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class SettingsActivity : AppCompatActivity() {

    /**
     * Both lateinit fields are assigned in onCreate before any listener or the collector can touch
     * them.
     */
    private lateinit var binding: ActivitySettingsBinding
    private lateinit var repo: SettingsRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Passing applicationContext keeps the repo from holding a reference to this activity.
        repo = SettingsRepo(applicationContext)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.switchEnabled.setOnCheckedChangeListener { _, on ->
            lifecycleScope.launch { repo.setEnabled(on) }
        }
        // Any checked id other than modeInfinity maps to PRO, including -1 when the group is
        // cleared.
        binding.modeGroup.setOnCheckedChangeListener { _, id ->
            val m = if (id == binding.modeInfinity.id) ProtectionMode.INFINITY else ProtectionMode.PRO
            lifecycleScope.launch { repo.setMode(m) }
        }
        // BLUR is the fallback, so censorBlur and any unmatched id both save BLUR.
        binding.censorGroup.setOnCheckedChangeListener { _, id ->
            val t = when (id) {
                binding.censorBox.id -> CensorType.BOX
                binding.censorPixel.id -> CensorType.PIXELATION
                else -> CensorType.BLUR
            }
            lifecycleScope.launch { repo.setCensorType(t) }
        }
        binding.switchAudioMute.setOnCheckedChangeListener { _, on ->
            lifecycleScope.launch { repo.setAudioMute(on) }
        }
        // The collector below sets slider values itself, and the fromUser check keeps those
        // updates from being saved again; toInt truncates, so 52.9 would save 52.
        binding.thresholdSlider.addOnChangeListener { _, v, fromUser ->
            if (fromUser) {
                lifecycleScope.launch { repo.setThreshold(v.toInt()) }
            }
        }
        binding.intervalSlider.addOnChangeListener { _, v, fromUser ->
            if (fromUser) {
                lifecycleScope.launch { repo.setScanIntervalMs(v.toInt()) }
            }
        }
        binding.btnResetSession.setOnClickListener {
            lifecycleScope.launch { repo.resetSession() }
        }
        binding.btnFeedback.setOnClickListener { openFeedback() }

        // Keep the controls and stats in sync with the stored settings
        lifecycleScope.launch {
            // collectLatest drops an unfinished redraw when newer settings arrive, and collection
            // stops when lifecycleScope ends with the activity.
            repo.flow.collectLatest { s ->
                binding.switchEnabled.isChecked = s.enabled
                binding.modeGroup.check(
                    if (s.mode == ProtectionMode.INFINITY) binding.modeInfinity.id else binding.modePro.id
                )
                binding.censorGroup.check(
                    when (s.censorType) {
                        CensorType.BOX -> binding.censorBox.id
                        CensorType.PIXELATION -> binding.censorPixel.id
                        CensorType.BLUR -> binding.censorBlur.id
                    }
                )
                binding.switchAudioMute.isChecked = s.audioMute
                // Stored threshold is a fraction and the slider works in whole percent; rounding
                // gives the stored percent back, as 0.53f * 100f falls just below 53.
                binding.thresholdSlider.value = (s.nsfwThreshold * 100f).roundToInt().toFloat()
                binding.intervalSlider.value = s.scanIntervalMs.toFloat()
                binding.txtThresholdValue.text = "${(s.nsfwThreshold * 100f).roundToInt()}%"
                binding.txtIntervalValue.text = "${s.scanIntervalMs} ms"
                binding.txtStatsTotal.text = s.totalBlurred.toString()
                binding.txtStatsSession.text = s.sessionBlurred.toString()
            }
        }
    }

    /**
     * The Up arrow enabled in onCreate just finishes this activity, returning to whatever screen
     * opened it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
