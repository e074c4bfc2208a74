/*
 * Holds the offline screen's two fixed Bengali texts as composable lambdas. Their colors and
 * styles are read from MaterialTheme at composition time, so they follow the active light or dark
 * scheme.
 */
package com.example.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object NoInternetTexts {
  /**
   * Centered, padded body text with a 22 sp line height so the long message wraps evenly.
   */
  val checkConnectionMessage: @Composable () -> Unit = {
    Text(
          text = "দয়া করে আপনার ওয়াইফাই (Wi-Fi) অথবা মোবাইল ডেটা সংযোগ চালু আছে কিনা পরীক্ষা করুন এবং পুনরায় চেষ্টা করুন।",
          modifier = Modifier.padding(16.dp),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodyMedium.copy(
              lineHeight = 22.sp,
          ),
      )
  }

  /**
   * Typed as an AnimatedVisibilityScope extension, so it can be invoked only inside
   * AnimatedVisibility content. It uses the outline color and small style to stay secondary.
   */
  val autoReloadHint: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
          text = "নেটওয়ার্ক সক্রিয় হলে স্বয়ংক্রিয়ভাবে রিলোড হবে",
          color = MaterialTheme.colorScheme.outline,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.bodySmall,
      )
  }
}
