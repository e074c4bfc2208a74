/*
 * Test-side helpers that drive Robolectric's shadow ConnectivityManager and launch MainActivity,
 * plus a JUnit entry point that starts the app once and dumps what it shows. setNetwork runs
 * before launch so the activity's first check sees the intended state. Later calls also push
 * onAvailable or onLost to the callbacks already registered. LaunchApp.start prints the unmerged
 * semantics tree and writes a PNG of the window.
 */
package com.example

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Turns the network on or off and tells the registered callbacks, as the system would. */
fun setNetwork(online: Boolean) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Expects the shadow to provide an active network; the call fails here if there is none.
    val network = connectivityManager.activeNetwork!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Offline is modelled as capabilities without NET_CAPABILITY_INTERNET, which isOnline reads as
    // false.
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities)
    // The capabilities must be set before the callbacks run, because each callback recomputes the
    // state from them.
    shadowOf(connectivityManager).networkCallbacks.forEach {
        if (online) it.onAvailable(network) else it.onLost(network)
    }
}

fun ComposeTestRule.launch(online: Boolean = true): ActivityScenario<MainActivity> {
    setNetwork(online)
    // waitForIdle lets the first composition settle before the caller queries nodes.
    return ActivityScenario.launch(MainActivity::class.java).also { waitForIdle() }
}

/** Draws the activity's window into a bitmap. */
fun ActivityScenario<MainActivity>.screenshot(): Bitmap {
    lateinit var bitmap: Bitmap
    onActivity {
        val view = it.window.decorView
        // Sized to the decor view, so this expects a window that has already been laid out; a zero
        // width or height would make createBitmap throw.
        bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
    }
    return bitmap
}

/** The app's start, not a test: see the README. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Running with -Doffline=true starts the app offline; any other value, or none, starts it
        // online.
        val scenario = compose.launch(online = System.getProperty("offline") != "true")
        println(compose.onRoot(useUnmergedTree = true).printToString())
        // The path is relative to the test run's working directory.
        File("target/main_screen.png").outputStream().use {
            scenario.screenshot().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
