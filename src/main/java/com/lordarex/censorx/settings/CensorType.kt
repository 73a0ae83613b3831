/*
 * Censor styles keyed by raw strings; parsing null or unrecognized text yields BLUR.
 */
package com.lordarex.censorx.settings

enum class CensorType(val raw: String) {
    BLUR("blur"),
    BOX("box"),
    PIXELATION("pixelation");

    companion object {
        fun parse(s: String?): CensorType =
            entries.firstOrNull { it.raw == s } ?: BLUR
    }
}
