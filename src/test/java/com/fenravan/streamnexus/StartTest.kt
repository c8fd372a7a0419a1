/*
 * Checks the first launch: the splash title first, then the drawer icons, the home content and
 * every home row.
 */
package com.fenravan.streamnexus

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Starts StubServer, so the app is pointed at it before launch.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsSplashThenDrawerAndHomeRows() {
        // Checked right away, while the splash is still showing.
        rule.onNodeWithText("StreamNexus").assertExists()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Trending").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Home").assertExists()
        rule.onNodeWithContentDescription("Settings").assertExists()
        // The title can appear more than once, so only the first match is checked.
        rule.onAllNodesWithText("Los Relojes de Vidrio").onFirst().assertExists()
        for (row in listOf("Latest Movies", "Latest Series", "Latest Episodes", "Latest Anime")) {
            // Rows below the fold aren't composed until the first scrollable list scrolls to them.
            rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(row))
            rule.onNodeWithText(row).assertExists()
        }
    }
}
