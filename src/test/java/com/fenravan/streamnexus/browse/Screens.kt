package com.fenravan.streamnexus.browse

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule

/**
 * Out-projected so these helpers take any compose rule, including the typed one in details.
 */
typealias AppRule = AndroidComposeTestRule<out TestRule, out ComponentActivity>

/** A card showing [title]: a poster as content description, else as text. */
fun titled(title: String) = hasText(title) or hasContentDescription(title)

/**
 * Does not throw when nothing matches, so it can be used inside waitUntil.
 */
fun AppRule.has(m: SemanticsMatcher) = onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
fun AppRule.await(m: SemanticsMatcher) = waitUntil(10_000) { has(m) }
fun AppRule.awaitHome() = await(hasText("Trending"))
/** Clicks what carries this content description: a drawer icon, a poster. */
fun AppRule.choose(item: String) = onNodeWithContentDescription(item).performClick()
/**
 * The Home icon shows exactly when the drawer is shown.
 */
fun AppRule.drawerShown() = has(hasContentDescription("Home"))
/** As on a TV: out of touch mode, so focus requests take effect. */
fun AppRule.leaveTouchMode() = runOnUiThread { activity.window.decorView.requestFocusFromTouch() }
fun AppRule.back() = runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

/** Scrolls the home column from its top to a node matching [m]; false if there is none. */
fun AppRule.scrollHomeTo(m: SemanticsMatcher) = runCatching {
    // Scrolling to index 0 first lets rows above the current position be found; any throw, such as
    // no match, gives false.
    onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(0).performScrollToNode(m)
}.isSuccess

/** A detail screen: the drawer is gone and the item's title shows. */
fun AppRule.awaitDetail(title: String) = waitUntil(10_000) { !drawerShown() && has(hasText(title)) }

/** The window as drawn now; needs @GraphicsMode(NATIVE). */
fun AppRule.screenshot(): Bitmap {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    // Drawn on the UI thread; without NATIVE graphics the bitmap holds no real pixels.
    runOnUiThread { view.draw(Canvas(bitmap)) }
    return bitmap
}

/** The colour drawn at window point ([x], [y]); needs @GraphicsMode(NATIVE). */
fun AppRule.colorAt(x: Float, y: Float): Int = screenshot().getPixel(x.toInt(), y.toInt())

/**
 * The preferences file the app keeps its settings in, read and written here by the tests.
 */
fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("settings", Context.MODE_PRIVATE)

/** Stores [dark] (if set) before the start, clears it after. Each test has a new Application, but
 *  AndroidViewModelFactory keeps the first in a static: reset it. */
class StoredTheme(private val dark: Boolean?) : ExternalResource() {
    override fun before() {
        // Without this, view models made for this test would get the first test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // commit, not apply, so the value is on disk before the activity reads it.
        dark?.let { prefs().edit().putBoolean("dark_theme", it).commit() }
    }

    // Leaves no stored theme, so the next test starts from the default.
    override fun after() { prefs().edit().clear().commit() }
}
