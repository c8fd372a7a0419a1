package com.fenravan.streamnexus.details

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.rules.ActivityScenarioRule
import coil.Coil
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import com.fenravan.streamnexus.browse.screenshot
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Typed to MainActivity here, so activity is a MainActivity.
 */
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * Paths are appended directly to this, as in "${base}media/...".
 */
val base: String get() = StubServer.server.baseUrl()

fun AppRule.has(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

fun AppRule.waitText(text: String, substring: Boolean = false) = waitUntil(15_000) { has(text, substring) }

/** Opens a drawer tab and clicks the card whose poster is described by title, as a user does. */
fun AppRule.open(tab: String, title: String, loads: Boolean = true, onGrid: () -> Unit = {}) {
    // Right after launch the drawer may not be composed yet.
    waitUntil(15_000) { onAllNodesWithContentDescription(tab).fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithContentDescription(tab).onFirst().performClick()
    waitUntil(15_000) { onAllNodesWithContentDescription(title).fetchSemanticsNodes().isNotEmpty() }
    // Runs once the grid shows and before the click, so recordImages catches the detail's image
    // requests.
    onGrid()
    onAllNodesWithContentDescription(title).onFirst().performClick()
    // Off for details expected to fail, whose title never shows.
    if (loads) waitText(title)
}

fun AppRule.click(text: String) {
    waitText(text)
    onAllNodesWithText(text).onFirst().performClick()
}

fun AppRule.back() = runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

/**
 * Breadth first over the whole view tree from the decor view, stopping at the first level with no
 * children.
 */
private fun AppRule.views(): Sequence<View> =
    generateSequence(listOf<View>(activity.window.decorView)) { level ->
        level.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null }
    }.flatten()

/** What the player screen shows: the WebView's page or the native player's media URI, with the view. */
data class Playing(val embed: Boolean, val url: String?, val view: View)

/**
 * The WebView's URL comes from Robolectric's shadow record of its last load.
 */
fun AppRule.playing(): Playing? = views().firstNotNullOfOrNull { v ->
    when (v) {
        is WebView -> Playing(true, shadowOf(v).lastLoadedUrl, v)
        is PlayerView -> Playing(false, v.player?.currentMediaItem?.localConfiguration?.uri?.toString(), v)
        else -> null
    }
}

/** Chooses a server in the open dialog and waits for the player screen. */
fun AppRule.play(server: String): Playing {
    click(server)
    waitUntil(15_000) { playing() != null }
    // Cannot be null: the wait above ends only once a player view shows.
    return playing()!!
}

/** Clicks opener (an episode or "Watch Movie"), plays server, comes back; gives (embed, url) played. */
fun AppRule.plays(opener: String, server: String): Pair<Boolean, String?> {
    click(opener)
    val p = play(server)
    // Leaves the player; waiting for opener confirms the detail screen is back.
    back()
    waitText(opener)
    return p.embed to p.url
}

/** Records the data of every image request that images composed from now on make. */
fun AppRule.recordImages(): List<Any?> {
    // Thread-safe because Coil may call onStart off the test thread.
    val seen = CopyOnWriteArrayList<Any?>()
    // Replaces the global loader; the caller must reset Coil afterwards.
    Coil.setImageLoader(ImageLoader.Builder(activity).eventListener(object : EventListener {
        override fun onStart(request: ImageRequest) { seen += request.data }
    }).build())
    return seen
}

/** Chooses server while the stand-in holds SuperVideo's answer, waits for "Resolviendo enlace..." and gives what look sees then. */
fun <T> AppRule.chooseHoldingAnswer(server: String, look: () -> T): T {
    // The held answer keeps "Resolviendo enlace..." on screen while look runs; finally releases it
    // even if look throws.
    StubServer.server.hold("api/file/direct_link")
    try {
        click(server)
        waitText("Resolviendo enlace...")
        return look()
    } finally {
        StubServer.server.release()
    }
}

/** Chooses server as chooseHoldingAnswer does and gives the brightest colour channel (0-255) drawn inside the text under's bounds. */
fun AppRule.brightestWhileResolving(server: String, under: String): Int = chooseHoldingAnswer(server) {
    // Every pixel in the text's bounds is read; a 200 × 40 box reads 8,000 pixels.
    val b = onAllNodesWithText(under).onFirst().fetchSemanticsNode().boundsInWindow
    val shot = screenshot()
    (b.left.toInt() until b.right.toInt()).maxOf { x ->
        (b.top.toInt() until b.bottom.toInt()).maxOf { y -> shot.getPixel(x, y).let { maxOf(Color.red(it), Color.green(it), Color.blue(it)) } }
    }
}
