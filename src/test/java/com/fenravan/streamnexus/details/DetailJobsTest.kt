/*
 * Follows the user's jobs on the movie, series and anime detail screens through to the player: the
 * detail content and its first image show, the server dialog lists servers and cancels, a chosen
 * server opens the player, back releases it, seasons switch, and the resolving overlay dims the
 * screen. Helpers open a tab and card, click texts and read what the player screen shows.
 * recordImages installs an image loader on Coil that records requests, so resetImages resets Coil
 * after each test to keep the recorder from reaching the next.
 */
package com.fenravan.streamnexus.details

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.Coil
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The user's jobs on the movie, series and anime detail screens, each through to the player. */
@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {
    /**
     * Reads StubServer.server at construction, before the rule launches MainActivity.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun resetImages() = Coil.reset()

    @Test
    fun movieDetailShowsMovieAndPlaysResolvedSuperVideo() {
        var images = emptyList<Any?>()
        // Recording starts in onGrid, after the grid shows and before the card is clicked, so the
        // first request recorded is the detail screen's first image.
        rule.open("Movies", "Los Relojes de Vidrio") { images = rule.recordImages() }
        assertTrue(rule.has("Una relojera descubre que sus relojes adelantan el día siguiente."))
        assertEquals("${base}img/b_m101.png", images.firstOrNull())

        rule.click("Watch Movie")
        rule.waitText("StreamHost - Subtitulado")
        assertTrue(rule.has("SuperVideo - Latino") && rule.has("Directo - Castellano"))
        // Cancelling closes the dialog and its server list.
        rule.click("Cancelar")
        assertFalse(rule.has("Cancelar") || rule.has("SuperVideo - Latino"))

        rule.click("Watch Movie")
        // With the answer held, "Resolviendo enlace..." must appear before the player; the empty
        // lambda only waits for that.
        rule.chooseHoldingAnswer("SuperVideo - Latino") {}
        rule.waitUntil(15_000) { rule.playing() != null }
        val playing = rule.playing()!!
        // The view is copied from the result, so the comparison tests only the embed flag and URL.
        assertEquals(Playing(false, "${base}media/sv/k7dq3xa9m1pz_h.mp4", playing.view), playing)
        assertFalse(rule.has("Watch Movie") || rule.has("Resolviendo enlace..."))
        // No "Home" content description means the drawer is hidden on the player screen.
        assertTrue(rule.onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isEmpty())

        // The cast expects the native player to be an ExoPlayer.
        val player = (playing.view as PlayerView).player as ExoPlayer
        rule.back()
        rule.waitText("Watch Movie")
        // Back releases the player and leaves no player view in the hierarchy.
        assertTrue(player.isReleased && rule.playing() == null)
    }

    @Test
    fun seriesDetailChangesSeasonAndPlaysEpisode() {
        var images = emptyList<Any?>()
        rule.open("Series", "Estación Kappa") { images = rule.recordImages() }
        rule.waitText("1. Acoplamiento")
        assertTrue(rule.has("La tripulación de una estación orbital convive con un misterio."))
        assertTrue(rule.has("Temporada 1") && rule.has("2. Señal débil") && rule.has("3. Órbita baja"))
        assertEquals("${base}img/b_s201.png", images.firstOrNull())

        // Clicking the current season label opens the picker, then Temporada 2 is chosen.
        rule.click("Temporada 1")
        rule.click("Temporada 2")
        rule.waitText("1. Regreso")
        assertTrue(rule.has("2. Eclipse") && rule.has("Temporada 2"))
        // Season 1's label and episodes are gone, and no "Select Season" prompt remains.
        assertFalse(rule.has("Select Season") || rule.has("Temporada 1") || rule.has("1. Acoplamiento"))

        rule.click("1. Regreso")
        // This code is not resolved, so the episode plays its embed link.
        assertEquals(true to "https://supervideo.cc/e/x0nf9missing", rule.play("SuperVideo - Subtitulado").let { it.embed to it.url })
        rule.back()
        rule.waitText("1. Regreso")
        // After back the server dialog is closed.
        assertFalse(rule.has("Cancelar"))
    }

    @Test
    fun animeDetailChangesSeasonAndPlaysEpisode() {
        rule.open("Anime", "Mensajero Zorro de Papel")
        rule.waitText("1. La primera carta")
        assertTrue(rule.has("Un zorro de origami reparte cartas entre dos mundos."))
        assertTrue(rule.has("Temporada 1") && rule.has("2. Tinta y lluvia"))

        rule.click("Temporada 1")
        rule.click("Temporada 2")
        rule.waitText("1. El otro lado")
        assertTrue(rule.has("2. Sello rojo") && rule.has("Temporada 2"))
        assertFalse(rule.has("Select Season") || rule.has("Temporada 1") || rule.has("1. La primera carta"))

        rule.click("1. El otro lado")
        // An HLS playlist plays natively with its URL under base.
        assertEquals(false to "${base}media/zorro/s2e1.m3u8", rule.play("HLS - Subtitulado").let { it.embed to it.url })
        rule.back()
        rule.waitText("1. El otro lado")
        assertFalse(rule.has("Cancelar"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resolvingOverlayCoversSeriesAndAnimeDetail() {
        // Each entry is a four-element List destructured by component1 to component4.
        for ((tab, title, episode, server) in listOf(
            listOf("Series", "Estación Kappa", "1. Acoplamiento", "SuperVideo - Latino"),
            listOf("Anime", "Mensajero Zorro de Papel", "1. La primera carta", "SuperVideo - Subtitulado"),
        )) {
            rule.open(tab, title)
            rule.click(episode)
            // The overlay's 70 % black dims the light title drawn beneath it.
            assertTrue(rule.brightestWhileResolving(server, title) < 128)
            // chooseHoldingAnswer releases the held answer in its finally block, so resolution
            // completes and the player opens.
            rule.waitUntil(15_000) { rule.playing() != null }
            rule.back()
            rule.waitText(episode)
            // Backing out of both the player and the detail reaches the grid, where the drawer is
            // shown, so the next open finds its tab.
            rule.back()
        }
    }
}
