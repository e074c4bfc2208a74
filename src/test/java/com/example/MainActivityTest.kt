/*
 * Robolectric tests that launch MainActivity through the LaunchApp helpers and check its theme
 * colours, the exam WebView's start page, and the switch between that page and the offline screen.
 * Network changes are driven with setNetwork. WebView failures are simulated by calling the
 * installed WebViewClient's onReceivedError directly with hand-made request and error objects. The
 * decor view is searched recursively for WebViews, so tests can tell whether the page is shown and
 * whether it was recreated.
 */
package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.ui.screens.EXAM_CENTER_URL
import com.example.ui.theme.DarkSurface
import com.example.ui.theme.SurfaceLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * These copy the strings in NoInternetScreen; a text change there must be mirrored here or the
 * lookups fail.
 */
private const val TITLE = "ইন্টারনেট সংযোগ নেই"
private const val RETRY = "আবার চেষ্টা করুন"
private const val CHECKING = "পরীক্ষা করা হচ্ছে…"

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Depth-first walk; a WebView is returned without descending into its own children.
     */
    private fun View.webViews(): List<WebView> = when (this) {
        is WebView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
        else -> emptyList()
    }

    private fun ActivityScenario<MainActivity>.webViews(): List<WebView> {
        var found = emptyList<WebView>()
        // onActivity runs the block on the main thread and returns after it, so found is set
        // before the return.
        onActivity { found = it.window.decorView.webViews() }
        return found
    }

    private fun ActivityScenario<MainActivity>.failLoad(mainFrame: Boolean) {
        // single() fails the test if there is no WebView or more than one.
        val webView = webViews().single()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(EXAM_CENTER_URL)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            // ERROR_HOST_LOOKUP is one of the codes ExamCenterWebView treats as a network failure.
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "no network"
        }
        // Called directly, so the offline switch is tested without any real page load.
        webView.webViewClient.onReceivedError(webView, request, error)
        compose.waitForIdle()
    }

    /**
     * Samples a pixel 2px from the left edge and halfway down, taken as the screen's background
     * colour.
     */
    private fun ActivityScenario<MainActivity>.backgroundColor() = screenshot().let { it.getPixel(2, it.height / 2) }

    @Test
    fun launchShowsMainScreenInLightBrandColours() {
        val scenario = compose.launch()
        compose.onNodeWithTag("main_screen").assertExists()
        assertEquals(SurfaceLight.toArgb(), scenario.backgroundColor())
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeGivesDarkBrandColours() {
        assertEquals(DarkSurface.toArgb(), compose.launch().backgroundColor())
    }

    @Test
    fun examPageLoadsStartPage() {
        assertEquals(EXAM_CENTER_URL, shadowOf(compose.launch().webViews().single()).lastLoadedUrl)
    }

    @Test
    fun onlyMainFrameNetworkErrorSwitchesToOfflineScreen() {
        val scenario = compose.launch()
        // A sub-frame failure must leave the page in place; only the main-frame failure below
        // replaces it, after which no WebView remains.
        scenario.failLoad(mainFrame = false)
        compose.onNodeWithText(TITLE).assertDoesNotExist()
        scenario.failLoad(mainFrame = true)
        compose.onNodeWithText(TITLE).assertExists()
        assertTrue(scenario.webViews().isEmpty())
    }

    @Test
    fun networkLossShowsOfflineScreenAndReturnLoadsFreshPageUntilScreenLeaves() {
        val scenario = compose.launch()
        val first = scenario.webViews().single()
        setNetwork(online = false)
        compose.waitForIdle()
        compose.onNodeWithText(TITLE).assertExists()
        setNetwork(online = true)
        compose.waitForIdle()
        val fresh = scenario.webViews().single()
        // Checked by identity: the page must come back as a new WebView, not the old one reloaded.
        assertNotSame(first, fresh)
        assertEquals(EXAM_CENTER_URL, shadowOf(fresh).lastLoadedUrl)
        // Closing the activity must end collection, so the monitor's callback is unregistered.
        scenario.close()
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun offlineScreenShowsMessageHintAndRetry() {
        compose.launch(online = false)
        compose.onNodeWithText("ওয়াইফাই", substring = true).assertExists()
        compose.onNodeWithText("রিলোড হবে", substring = true).assertExists()
        compose.onNodeWithText(RETRY).assertHasClickAction()
    }

    @Test
    fun retryChecksFor700msThenStaysOfflineOrLoadsFreshPage() {
        val scenario = compose.launch(online = false)
        // With autoAdvance off, time moves only through advanceTimeBy, so the 700ms check window
        // can be probed at 680ms and at 700ms.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(RETRY).performClick()
        compose.mainClock.advanceTimeBy(680)
        compose.onNodeWithText(CHECKING).assertExists()
        // 680 plus 20 reaches 700ms; the checking label is gone and, still offline, the retry
        // label returns.
        compose.mainClock.advanceTimeBy(20)
        compose.onNodeWithText(CHECKING).assertDoesNotExist()
        compose.onNodeWithText(RETRY).assertExists()

        // Going online alone already reloads the page, so a main-frame failure is then used to
        // bring back the offline screen while the network is up.
        compose.mainClock.autoAdvance = true
        setNetwork(online = true)
        compose.waitForIdle()
        scenario.failLoad(mainFrame = true)
        compose.onNodeWithText(RETRY).performClick()
        // 1000ms passes the 700ms check, after which a single WebView exists again with the start
        // page loaded.
        compose.mainClock.advanceTimeBy(1000)
        assertEquals(EXAM_CENTER_URL, shadowOf(scenario.webViews().single()).lastLoadedUrl)
    }
}
