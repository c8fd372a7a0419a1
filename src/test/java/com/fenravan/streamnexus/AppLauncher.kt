/*
 * Runs as one Robolectric test with native graphics, so drawing the decor view yields real pixels.
 * Timing rests on waits: up to 15 s for the home row title, then a fixed pause and an idle wait
 * before the tree is read.
 */
package com.fenravan.streamnexus

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches MainActivity on Robolectric against the API stand-in,
 * waits for the home screen, prints its texts and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * Touching StubServer here, before the rule launches the activity, sets the URL properties
     * before RetrofitClient first reads them.
     */
    init { StubServer.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        println("API stand-in at ${StubServer.server.baseUrl()}")
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Trending").fetchSemanticsNodes().isNotEmpty() }
        Thread.sleep(2_000) // lets the posters arrive
        rule.waitForIdle()
        // Walks each root breadth-first: each step is the previous level's children, and an empty
        // level ends the sequence. The unmerged tree keeps nested texts apart.
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }
                .flatten()
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
                .forEach { println("screen: $it") }
        }
        val view = rule.activity.window.decorView
        // Sized to the decor view; a zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }
}
