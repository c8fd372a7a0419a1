/*
 * Robolectric tests of the home screen: its carousel and rows show the expected cards, clicking a
 * card opens the right detail screen, detailRoute maps type names to routes, and sections whose
 * requests fail are dropped while the rest still load. Each UI check waits for data, scrolls the
 * home column with scrollHomeTo, then acts, and back() returns home before the next card.
 * StubServer.server.failing is shared state, so the test that adds to it clears it in a finally
 * block.
 */
package com.fenravan.streamnexus.browse

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import com.fenravan.streamnexus.ui.detailRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Reads StubServer.server while the test object is built, so whatever its first access sets up
     * happens before the rule launches MainActivity.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeShowsCarouselAndRowsAndItemsOpenTheirDetail() {
        rule.awaitHome()
        // Each row heading is paired with card titles that must be reachable under it; episode
        // titles are matched as the whole text shown here.
        val rows = listOf(
            "Trending" to listOf("Mensajero Zorro de Papel"),
            "Latest Movies" to listOf("Cielo de Cobre"),
            "Latest Series" to listOf("Crónicas del Puerto Gris"),
            "Latest Episodes" to listOf("Estación Kappa:S02E02:Eclipse", "Huerto Urbano:S02E02:Invierno", "Estación Kappa:S02E01:Regreso"),
            "Latest Anime" to listOf("Jardín de Engranajes"),
        )
        for ((row, titles) in rows) {
            // Rows load asynchronously, and scrollHomeTo returns false until the heading exists,
            // so this polls for up to 10 s.
            rule.waitUntil(10_000) { rule.scrollHomeTo(hasText(row)) }
            // The title doubles as the assertion message, so a failure names the missing card.
            titles.forEach { assertTrue(it, rule.scrollHomeTo(titled(it))) }
        }
        // The carousel's movie, then one card of each kind; a latest episode opens its series.
        val clicks = listOf(
            hasText("Watch Now") to "Watch Movie",
            titled("Cielo de Cobre") to "Cielo de Cobre",
            titled("Crónicas del Puerto Gris") to "Crónicas del Puerto Gris",
            titled("Huerto Urbano:S02E02:Invierno") to "Huerto Urbano",
            titled("Jardín de Engranajes") to "Jardín de Engranajes",
        )
        // A Latest Episodes card opens its series, so the expected detail title is "Huerto Urbano"
        // rather than the episode text.
        for ((card, detail) in clicks) {
            rule.waitUntil(10_000) { rule.scrollHomeTo(card) }
            // titled matches text or content description, so more than one node can match; the
            // first one is clicked.
            rule.onAllNodes(card).onFirst().performClick()
            rule.awaitDetail(detail)
            rule.back()
        }
    }

    @Test
    fun homeTypeNamesTheDetailRoute() {
        // The type comparison ignores case ("serie" and "ANIME" both map), and a type with no
        // detail screen, such as "Live", gives null.
        assertEquals("series_detail/3", detailRoute("3", "serie"))
        assertEquals("anime_detail/4", detailRoute("4", "ANIME"))
        assertEquals(null, detailRoute("5", "Live"))
    }

    @Test
    fun notOkSectionsAreLeftOutAndTheOthersLoad() {
        // The test expects these two paths to take out the carousel ("Watch Now"), Trending and
        // Latest Series.
        StubServer.server.failing.addAll(listOf("featureds", "series/latest"))
        try {
            // Waiting for Latest Anime first means loading has finished before the absent sections
            // are checked, so assertFalse cannot pass just because they are still loading.
            rule.waitUntil(10_000) { rule.scrollHomeTo(hasText("Latest Anime")) }
            for (row in listOf("Latest Movies", "Latest Episodes")) assertTrue(row, rule.scrollHomeTo(hasText(row)))
            for (gone in listOf("Watch Now", "Trending", "Latest Series")) assertFalse(gone, rule.scrollHomeTo(hasText(gone)))
        } finally {
            // Cleared even when an assertion fails, so the failures do not reach other tests that
            // use the same server.
            StubServer.server.failing.clear()
        }
    }
}
