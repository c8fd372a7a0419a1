/*
 * Checks the navigation drawer of MainActivity against StubServer data. Labels should appear only
 * while the drawer has focus. The selected item should take the dark scheme's secondaryContainer
 * colour. The drawer should be hidden on the player and shown again after going back.
 */
package com.fenravan.streamnexus.browse

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.requestFocus
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerTest {
    init { StubServer.server }

    /**
     * Order 0 makes this the outer rule, so it is set up before the activity rule launches
     * MainActivity.
     */
    @get:Rule(order = 0)
    val stored = StoredTheme(null)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The drawer titles, matched both as icon descriptions and as label texts.
     */
    private val items = listOf("Home", "Movies", "Series", "Anime", "Live TV", "Search", "Settings")

    /** The drawer item's own colour, in its pill above the icon. */
    private fun itemColor(item: String) = rule.onNodeWithContentDescription(item).fetchSemanticsNode().boundsInWindow
        .let { rule.colorAt(it.center.x, it.top + it.height / 10) }

    @Test
    fun drawerShowsItemsLabelsWhileFocusedTheChoiceAndHidesOnDetailAndPlayer() {
        rule.awaitHome()
        rule.leaveTouchMode()
        rule.mainClock.advanceTimeBy(1_000) // past the home screen's own focus request
        items.forEach { rule.onNodeWithContentDescription(it).assertExists() }
        // A closed drawer shows its icons without any label text.
        assertFalse(items.any { rule.has(hasText(it)) })
        rule.onNodeWithContentDescription("Settings").requestFocus()
        // Focusing an item opens the drawer, so all seven labels appear.
        rule.waitUntil(5_000) { items.all { rule.has(hasText(it)) } }
        rule.onNodeWithText("Watch Now").requestFocus()
        // Moving focus to the home content closes it again.
        rule.waitUntil(5_000) { items.none { rule.has(hasText(it)) } }

        // The dark scheme is expected, and Home starts selected.
        val selected = darkColorScheme().secondaryContainer.toArgb()
        assertEquals(selected, itemColor("Home"))
        rule.choose("Movies")
        rule.await(titled("Mapas de Arena"))
        assertEquals(selected, itemColor("Movies"))
        assertNotEquals(selected, itemColor("Home"))

        rule.choose("Mapas de Arena")
        rule.awaitDetail("Mapas de Arena")
        rule.onNodeWithText("Watch Movie").performClick()
        // Dialog buttons read server, then lang.
        rule.await(hasText("HLS - Latino"))
        rule.onNodeWithText("HLS - Latino").performClick()
        // Once the detail is gone the player route is showing, and there the drawer must be
        // hidden.
        rule.waitUntil(10_000) { !rule.has(hasText("Watch Movie")) }
        assertFalse(rule.drawerShown())
        // Two backs: player to detail, then detail to the movies grid.
        rule.back()
        rule.awaitDetail("Mapas de Arena")
        rule.back()
        rule.await(titled("Mapas de Arena"))
        assertTrue(rule.drawerShown())
    }

    @Test
    fun searchSaysComingSoon() {
        rule.awaitHome()
        rule.choose("Search")
        rule.await(hasText("Coming Soon"))
    }
}
