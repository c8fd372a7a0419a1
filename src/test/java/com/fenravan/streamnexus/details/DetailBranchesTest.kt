/*
 * Runs the detail screens' branches through the UI: a SuperVideo link that resolves plays as a
 * direct file in the native player, while an unresolved link or a failed resolution request plays
 * the embed link in a WebView; other servers play by their kind; a failed detail load shows an
 * error; a series without seasons ends with no episodes; and leaving during resolution opens no
 * player. plays() gives (embed, url), where embed true means a WebView. Paths added to
 * StubServer.server.failing persist across a test and are cleared after each by restore.
 */
package com.fenravan.streamnexus.details

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.ui.details.AnimeDetailViewModel
import com.fenravan.streamnexus.ui.details.MovieDetailViewModel
import com.fenravan.streamnexus.ui.details.SeriesDetailViewModel
import com.fenravan.streamnexus.ui.livetv.LiveTvViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The branches the detail jobs rest on: link resolution, player choice, failed and empty loads. */
@RunWith(RobolectricTestRunner::class)
class DetailBranchesTest {
    /**
     * Reads StubServer.server at construction, before the rule launches MainActivity.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The server's shared collection of failing paths, not a copy.
     */
    private val failing = StubServer.server.failing

    /**
     * Runs after every test, so failures added in one never reach the next.
     */
    @After
    fun restore() = failing.clear()

    @Test
    fun knownSuperVideoCodePlaysBestDirectFileNatively() {
        rule.open("Series", "Huerto Urbano")
        // A resolved SuperVideo link becomes a media file under base, played natively (false); the
        // anime episode below gets the same treatment.
        assertEquals(false to "${base}media/sv/p2w8lt4rb6ce_n.mp4", rule.plays("1. Semillas", "SuperVideo - Castellano"))
        rule.back()
        rule.open("Anime", "Mensajero Zorro de Papel")
        assertEquals(false to "${base}media/sv/k7dq3xa9m1pz_h.mp4", rule.plays("1. La primera carta", "SuperVideo - Subtitulado"))
    }

    @Test
    fun unresolvedSuperVideoFallsBackToEmbedLink() {
        rule.open("Movies", "Mapas de Arena")
        // A code the server does not resolve leaves the embed link as played, so the result is
        // true with the original URL.
        assertEquals(true to "https://supervideo.cc/e/x0nf9missing", rule.plays("Watch Movie", "SuperVideo - Castellano"))
        rule.back()
        rule.open("Anime", "Jardín de Engranajes")
        assertEquals(true to "https://supervideo.cc/e/x0nf9missing", rule.plays("1. Brote de latón", "SuperVideo - Latino"))
        // Once the resolution path fails, even the code that resolved above falls back to its
        // embed URL.
        failing.add("api/file/direct_link")
        assertEquals(true to "https://supervideo.cc/e/p2w8lt4rb6ce", rule.plays("1. Brote de latón", "SuperVideo - Castellano"))
        rule.back()
        rule.open("Movies", "Los Relojes de Vidrio")
        // The path is still failing here, so k7dq3xa9m1pz, resolved natively in the previous test,
        // now plays as embed.
        assertEquals(true to "https://supervideo.cc/e/k7dq3xa9m1pz", rule.plays("Watch Movie", "SuperVideo - Latino"))
    }

    @Test
    fun otherServersPlayEmbedInWebViewAndDirectLinksNatively() {
        rule.open("Movies", "Los Relojes de Vidrio")
        // A non-SuperVideo embed goes to the WebView, while a direct file on the same movie plays
        // natively.
        assertEquals(true to "https://streamhost.test/embed/relojes", rule.plays("Watch Movie", "StreamHost - Subtitulado"))
        assertEquals(false to "${base}media/relojes.mp4", rule.plays("Watch Movie", "Directo - Castellano"))
        rule.back()
        rule.open("Series", "Estación Kappa")
        // An HLS playlist also plays in the native player.
        assertEquals(false to "${base}media/kappa/s1e1.m3u8", rule.plays("1. Acoplamiento", "HLS - Castellano"))
        rule.back()
        rule.open("Anime", "Jardín de Engranajes")
        assertEquals(true to "https://streamhost.test/embed/engranajes-1", rule.plays("1. Brote de latón", "StreamHost - Subtitulado"))
    }

    @Test
    fun failedDetailLoadShowsError() {
        for ((tab, title, endpoint) in listOf(
            Triple("Movies", "Cielo de Cobre", "movie/id"),
            Triple("Series", "Huerto Urbano", "series/id"),
            Triple("Anime", "Jardín de Engranajes", "anime/id"),
        )) {
            // Each endpoint stays failing for the later iterations; each iteration's type loads
            // from its own endpoint.
            failing.add(endpoint)
            // loads = false because a failed load never shows the title.
            rule.open(tab, title, loads = false)
            rule.waitText("Error: ", substring = true)
            // The error replaces both the title and the loading text.
            assertFalse(rule.has(title) || rule.has("Cargando", substring = true))
            rule.back()
        }
    }

    @Test
    fun seriesWithoutSeasonsEndsLoadingWithNoEpisodes() {
        rule.open("Series", "Crónicas del Puerto Gris")
        rule.waitText("Seleccionar Temporada")
        rule.click("Seleccionar Temporada")
        // Opening the season picker shows the no-seasons message instead of a list of seasons.
        assertTrue(rule.has("Serie anunciada, todavía sin temporadas."))
        // ". " matches numbered episode labels such as "1. Acoplamiento", so none may show.
        assertFalse(rule.has("Select Season") || rule.has(". ", substring = true) || rule.has("Error: ", substring = true))
    }

    @Test
    fun leavingWhileSuperVideoResolvesOpensNoPlayer() {
        val played = mutableListOf<String>()
        val onPlay = { url: String, _: Boolean -> played += url; Unit }
        // A SuperVideo entity whose code resolves in the tests above, so resolution would end in a
        // player if it were let finish.
        val video = VideoEntity("901", "SuperVideo", "https://supervideo.cc/e/k7dq3xa9m1pz", "Latino", true, false, "supervideo.cc")
        // The screen's view model is cleared (the user backs out) while the direct link is asked for.
        fun <T : ViewModel> leaving(factory: ViewModelProvider.Factory, type: Class<T>, choose: T.() -> Unit) {
            val store = ViewModelStore()
            ViewModelProvider(store, factory)[type].choose()
            store.clear()
            shadowOf(Looper.getMainLooper()).idle()
        }
        leaving(MovieDetailViewModel.Factory, MovieDetailViewModel::class.java) { navigateToPlayer = onPlay; onServerSelected(video) }
        leaving(SeriesDetailViewModel.Factory, SeriesDetailViewModel::class.java) { navigateToPlayer = onPlay; onServerSelected(video) }
        leaving(AnimeDetailViewModel.Factory, AnimeDetailViewModel::class.java) { navigateToPlayer = onPlay; onServerSelected(video) }
        leaving(LiveTvViewModel.Factory, LiveTvViewModel::class.java) { navigateToPlayer = onPlay; onServerSelected(video) }
        // Gives any resolution still in flight half a second of real time, then runs whatever it
        // posted to the main looper; onPlay must never have been called.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), played)
    }
}
