package com.lordarex.censorx.settings

/**
 * Central settings snapshot.
 */
data class CensorSettings(
    val enabled: Boolean = true,
    val mode: ProtectionMode = ProtectionMode.PRO,
    val censorType: CensorType = CensorType.BLUR,
    // NSFW confidence threshold.
    val nsfwThreshold: Float = 0.55f,
    // Scan interval in ms.
    val scanIntervalMs: Int = 250,
    val audioMute: Boolean = true,
    // Hash of the optional PIN.
    val pinHash: String? = null,
    // Stats
    val totalBlurred: Long = 0,
    val sessionBlurred: Long = 0,
)
