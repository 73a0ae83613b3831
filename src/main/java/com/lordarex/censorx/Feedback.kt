/*
 * Builds a feedback email carrying the app version and device details, then opens it in an email
 * app through a mailto SENDTO intent, or shows a toast naming the address when no app can take it.
 */
package com.lordarex.censorx

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

/**
 * Opens the user's email app on a feedback message; the main and settings screens both offer it.
 */
fun Activity.openFeedback() {
    // A failed lookup or a null versionName both become "unknown", so the subject and body always
    // have a version.
    val version = runCatching {
        packageManager.getPackageInfo(packageName, 0).versionName ?: "unknown"
    }.getOrDefault("unknown")
    val subject = getString(R.string.feedback_subject, version)
    val body = buildString {
        appendLine("Tell us what's working and what isn't — anything you share helps us improve CensorX.")
        appendLine()
        appendLine("----------------------------------------")
        appendLine("Please leave the lines below — they help us reproduce the issue.")
        appendLine("App:       CensorX Android v$version")
        appendLine("Android:   ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        appendLine("Device:    ${Build.MANUFACTURER} ${Build.MODEL}")
        appendLine("----------------------------------------")
    }
    val to = getString(R.string.feedback_email)
    // Subject and body are percent-encoded so their spaces and line breaks survive inside the
    // mailto URI.
    val mailto = "mailto:$to?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}"
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailto))
    // A null here means no installed app handles mailto, where startActivity would throw
    // ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        Toast.makeText(
            this,
            "Send feedback to $to",
            Toast.LENGTH_LONG
        ).show()
    }
}
