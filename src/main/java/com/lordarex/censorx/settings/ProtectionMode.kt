/*
 * Modes keyed by exact raw strings; null or unmatched text such as "pro" parses to PRO.
 */
package com.lordarex.censorx.settings

/**
 * Operating modes.
 */
enum class ProtectionMode(val raw: String) {
    PRO("Pro"),
    INFINITY("Infinity");

    companion object {
        fun parse(s: String?): ProtectionMode =
            entries.firstOrNull { it.raw == s } ?: PRO
    }
}
