package com.example.ui.screens

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** The exam centre's start page: a placeholder, to be set to the real address. */
const val EXAM_CENTER_URL = "https://exam-center.example/"

/** Errors that mean the page could not be reached for want of network. */
private val NETWORK_ERRORS = setOf(
    WebViewClient.ERROR_HOST_LOOKUP,
    WebViewClient.ERROR_CONNECT,
    WebViewClient.ERROR_TIMEOUT
)

/**
 * Shows the exam centre in a WebView, with links opening inside it. A main-frame load that fails
 * for want of network calls onWebOfflineFallback; a failed image or script does not.
 */
@Composable
fun ExamCenterWebView(onWebOfflineFallback: () -> Unit) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        if (request.isForMainFrame && error.errorCode in NETWORK_ERRORS) {
                            onWebOfflineFallback()
                        }
                    }
                }
                loadUrl(EXAM_CENTER_URL)
            }
        }
    )
}
