/*
 * Shows the exam-center web view while the device is online and an offline screen otherwise, with
 * a crossfade between them. Connectivity comes from a NetworkMonitor flow collected with lifecycle
 * awareness, combined with a manual-offline flag that the web view can raise through its fallback
 * callback. The offline screen's retry waits, queries connectivity directly, and on success clears
 * that flag and bumps a key so the web view is rebuilt from scratch. A separate effect clears the
 * flag whenever the monitored state turns connected.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.screens.ExamCenterWebView
import com.example.ui.screens.NoInternetScreen
import com.example.ui.theme.MyApplicationTheme
import com.example.util.NetworkMonitor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets content draw behind the system bars, so the Box below adds status-bar
        // and navigation-bar padding back.
        enableEdgeToEdge()
        setContent {
            MyApplicationTheme {
                ExamCenterApp()
            }
        }
    }
}

@Composable
fun ExamCenterApp() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on context so the flow is created once, not on every recomposition, which would
    // restart collection.
    val networkFlow = remember(context) { NetworkMonitor.observeNetwork(context) }
    // Starting at true shows the web view first; the offline screen appears only after the flow
    // emits false.
    val isConnected by networkFlow.collectAsStateWithLifecycle(initialValue = true)
    var isManuallyOffline by remember { mutableStateOf(false) }
    var isCheckingConnection by remember { mutableStateOf(false) }
    // Changing this value makes key() below discard the old web view and compose a new one.
    var webViewKey by remember { mutableIntStateOf(0) }
    // Example: connected but manually offline gives true && false, so the offline screen shows.
    val isOnline = isConnected && !isManuallyOffline

    // Runs only when isConnected changes value. If it stays true while the manual flag is set, the
    // flag is cleared only by retry.
    LaunchedEffect(isConnected) {
        if (isConnected) {
            isManuallyOffline = false
        }
    }

    // Zero insets stop the Scaffold from padding its content; insets are handled by the Box
    // instead, and the inner padding is ignored.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .testTag("main_screen"),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { _ ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Crossfade(targetState = isOnline, label = "network_crossfade") { online ->
                if (online) {
                    // A retry that bumps webViewKey yields a fresh web view instance instead of
                    // reusing the old one's state.
                    key(webViewKey) {
                        ExamCenterWebView(
                            onWebOfflineFallback = { isManuallyOffline = true }
                        )
                    }
                } else {
                        NoInternetScreen(
                            isChecking = isCheckingConnection,
                            onClickRetry = {
                                isCheckingConnection = true
                                coroutineScope.launch {
                                    // Keeps the checking state visible for at least 700 ms before
                                    // connectivity is queried.
                                    delay(700)
                                    // Queries directly because the flow may not re-emit; when
                                    // isConnected is already true and only the manual flag is set,
                                    // nothing would change.
                                    if (NetworkMonitor.isOnline(context)) {
                                        isManuallyOffline = false
                                        webViewKey += 1
                                    }
                                    // Reset on both outcomes, so after a failed check the offline
                                    // screen stays and leaves the checking state.
                                    isCheckingConnection = false
                                }
                            }
                        )
                }
            }
        }
    }
}
