/*
 * Holds no state of its own: the caller owns isChecking and the retry action, so each change of
 * isChecking recomposes this screen into either its checking look or its idle look.
 */
package com.example.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shown while offline: a title, the check-your-connection message, a retry button that shows a
 * checking state instead while isChecking, and the reloads-by-itself hint while not checking.
 */
@Composable
fun NoInternetScreen(isChecking: Boolean, onClickRetry: () -> Unit) {
    // The 24dp padding is applied after fillMaxSize, so the centring happens inside the inset
    // area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "ইন্টারনেট সংযোগ নেই",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
        // Called like a function because checkConnectionMessage is a composable lambda value held
        // by NoInternetTexts.
        NoInternetTexts.checkConnectionMessage()
        // Disabling the button while checking means a second tap cannot call onClickRetry again
        // before the current check ends.
        Button(onClick = onClickRetry, enabled = !isChecking) {
            if (isChecking) {
                // Button content is laid out in a row, so the spinner sits to the left of the
                // label.
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "পরীক্ষা করা হচ্ছে…")
            } else {
                Text(text = "আবার চেষ্টা করুন")
            }
        }
        // This gap stays even when the hint below is hidden.
        Spacer(modifier = Modifier.size(8.dp))
        // The hint lambda is passed directly as the content, which its AnimatedVisibilityScope
        // receiver type allows, so hiding it animates out instead of dropping it at once.
        AnimatedVisibility(visible = !isChecking, content = NoInternetTexts.autoReloadHint)
    }
}
