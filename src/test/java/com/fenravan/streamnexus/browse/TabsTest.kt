/*
 * Walks the Movies, Series and Anime drawer tabs: each shows its loading text, then a grid of
 * posters whose cards open details, back returns to the grid with the clicked card focused,
 * choosing the tab again focuses the first card, and a failed list request ends in an empty grid.
 * Every Tab holds the drawer label, its loading text and its titles; titles[0] is the card focused
 * on entry and titles[1] is the one clicked. The failing-path test clears
 * StubServer.server.failing in a finally block so other tests see full lists.
 */
package com.fenravan.streamnexus.browse

import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * Reads StubServer.server at construction, before the rule launches MainActivity.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private class Tab(val name: String, val loading: String, val titles: List<String>)

    private val tabs = listOf(
        Tab("Movies", "Cargando Películas...", listOf("Los Relojes de Vidrio", "Mapas de Arena", "Cielo de Cobre", "La Biblioteca Flotante")),
        Tab("Series", "Cargando Series...", listOf("Estación Kappa", "Huerto Urbano", "Crónicas del Puerto Gris")),
        Tab("Anime", "Cargando Anime...", listOf("Mensajero Zorro de Papel", "Jardín de Engranajes")),
    )

    /**
     * assertIsFocused throws until focus lands, so runCatching turns it into a condition polled
     * for up to 5 s; cards are found by their poster's content description.
     */
    private fun awaitFocus(title: String) = rule.waitUntil(5_000) {
        runCatching { rule.onNodeWithContentDescription(title).assertIsFocused() }.isSuccess
    }

    @Test
    fun eachTabShowsLoadingThenItsGridAndOpensDetails() {
        rule.awaitHome()
        for (tab in tabs) {
            // With the clock frozen, the loading text cannot come and go between checks;
            // advanceTimeUntil steps frames until it shows.
            rule.mainClock.autoAdvance = false
            rule.choose(tab.name)
            rule.mainClock.advanceTimeUntil { rule.has(hasText(tab.loading)) }
            // Auto advance is turned back on so the list can finish loading in real time.
            rule.mainClock.autoAdvance = true
            tab.titles.forEach { rule.await(titled(it)) }
            // The second card is clicked, so returning to the grid is not confused with the
            // default focus on the first.
            rule.choose(tab.titles[1])
            rule.awaitDetail(tab.titles[1])
            rule.back()
            rule.await(titled(tab.titles[0]))
        }
    }

    @Test
    fun backRestoresTheClickedCardAndChoosingTheTabStartsAtTheFirst() {
        rule.awaitHome()
        for (tab in tabs) {
            rule.choose(tab.name)
            rule.await(titled(tab.titles[1]))
            // On first entry the focus is on the first card.
            awaitFocus(tab.titles[0])
            rule.choose(tab.titles[1])
            rule.awaitDetail(tab.titles[1])
            rule.back()
            // After back, focus comes back to the card that was clicked, not the first.
            awaitFocus(tab.titles[1])
            rule.choose("Home")
            // Leaving through Home and choosing the tab again starts over at the first card.
            rule.choose(tab.name)
            awaitFocus(tab.titles[0])
        }
    }

    @Test
    fun aFailedListLoadEndsInAnEmptyGrid() {
        StubServer.server.failing.addAll(listOf("movie/all", "series/all", "anime/all"))
        try {
            rule.awaitHome()
            for (tab in tabs) {
                rule.choose(tab.name)
                // Loading must end rather than hang; then the grid has no cards and the test
                // expects no error text to be needed.
                rule.waitUntil(10_000) { !rule.has(hasText(tab.loading)) }
                assertFalse(rule.has(titled(tab.titles[0])))
            }
        } finally {
            StubServer.server.failing.clear()
        }
    }
}
