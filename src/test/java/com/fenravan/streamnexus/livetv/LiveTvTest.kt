/*
 * Tests the Live TV screen: its channel grid, a channel's server dialog, a chosen HLS server
 * playing in the native player, a channel without videos listing no servers and a failed channel
 * request leaving the grid empty. The last test calls VideoResolverRepositoryImpl directly,
 * without the UI. openLiveTv waits for Home, picks Live TV from the drawer and waits for loading
 * to end before any check; open then waits for a channel's dialog.
 */
package com.fenravan.streamnexus.livetv

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import com.fenravan.streamnexus.details.Playing
import com.fenravan.streamnexus.details.playing
import com.fenravan.streamnexus.data.repository.ResolvedVideo
import com.fenravan.streamnexus.data.repository.VideoResolverRepositoryImpl
import com.fenravan.streamnexus.domain.model.VideoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    /**
     * Reads StubServer.server at construction, before the rule launches MainActivity.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val base = StubServer.server.baseUrl()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openLiveTv() {
        waitFor("Trending")
        rule.onNodeWithContentDescription("Live TV").performClick()
        // Waits until the loading text is gone, so a later assertDoesNotExist is not passed just
        // because the grid has not loaded.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Cargando canales...").fetchSemanticsNodes().isEmpty() }
    }

    private fun open(channel: String) {
        rule.onNodeWithText(channel).performClick()
        waitFor("Seleccionar servidor")
    }

    /**
     * Counts nodes whose text contains " - ", the form of server labels such as "HLS -
     * Castellano".
     */
    private fun serverButtons() = rule.onAllNodes(hasText(" - ", substring = true)).fetchSemanticsNodes().size

    @Test
    fun channelOpensItsServerInThePlayer() {
        openLiveTv()
        listOf("Noticias Uno", "Deportes Dos", "Música Tres").forEach { rule.onNodeWithText(it).assertExists() }
        open("Noticias Uno")
        rule.onNodeWithText("Embed - Latino").assertExists()
        rule.onNodeWithText("Cancelar").performClick()
        rule.onNodeWithText("Seleccionar servidor").assertDoesNotExist()
        open("Noticias Uno")
        rule.onNodeWithText("HLS - Castellano").performClick()
        // The player is read right after idling, with no polling, so playing() must already be
        // non-null here.
        rule.waitForIdle()
        val playing = rule.playing()!!
        // The view is copied from the result, so only the native flag and the playlist URL are
        // compared.
        assertEquals(Playing(false, "${base}media/noticias/live.m3u8", playing.view), playing)
    }

    @Test
    fun channelWithoutVideosListsNoServers() {
        openLiveTv()
        open("Música Tres")
        // No server labels, yet the dialog still offers Cancelar.
        assertEquals(0, serverButtons())
        rule.onNodeWithText("Cancelar").assertExists()
    }

    @Test
    fun failedChannelLoadLeavesGridEmpty() {
        // Only this path is removed in the finally block, leaving any other failing entries as
        // they were.
        StubServer.server.failing.add("livetvs")
        try {
            openLiveTv()
            rule.onNodeWithText("Noticias Uno").assertDoesNotExist()
        } finally {
            StubServer.server.failing.remove("livetvs")
        }
    }

    @Test
    fun superVideoResolvesToDirectLinkElseEmbed() = runBlocking {
        fun sv(code: String) = VideoEntity("1", "SuperVideo", "https://supervideo.cc/e/$code", "Latino", true, false, "supervideo.cc")
        val resolver = VideoResolverRepositoryImpl()
        // A code the server resolves gives a media file under base, played natively (false); an
        // unresolved code gives back its embed URL with true.
        assertEquals(ResolvedVideo("${base}media/sv/k7dq3xa9m1pz_h.mp4", false), resolver.resolveVideoUrl(sv("k7dq3xa9m1pz")))
        assertEquals(ResolvedVideo("https://supervideo.cc/e/x0nf9missing", true), resolver.resolveVideoUrl(sv("x0nf9missing")))
    }
}
