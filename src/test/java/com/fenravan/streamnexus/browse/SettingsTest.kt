/*
 * Checks the dark theme switch: with nothing stored the app starts dark, the switch recolours the
 * window at once, writes "dark_theme" to the "settings" preferences, and a recreated activity
 * comes up in the stored theme. StoredThemeTest starts from a stored false and expects light
 * straight away. The theme is read as the pixel in the window's bottom-right corner and compared
 * with the default Material 3 dark and light backgrounds, so NATIVE graphics mode is needed for
 * real drawing. StoredTheme runs as rule order 0, so preferences and the factory reset are settled
 * before rule order 1 launches MainActivity.
 */
package com.fenravan.streamnexus.browse

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fenravan.streamnexus.MainActivity
import com.fenravan.streamnexus.StubServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * ARGB ints of the default Material 3 backgrounds; the checks hold only while the app's background
 * is drawn in these colours.
 */
private val DARK = darkColorScheme().background.toArgb()
private val LIGHT = lightColorScheme().background.toArgb()

/** The theme background, read in the window's bottom-right corner. */
private fun AppRule.background() = activity.window.decorView.let { colorAt(it.width - 4f, it.height - 4f) }

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    init { StubServer.server }

    /**
     * Null stores nothing, so the first start shows the default theme, which the test expects to
     * be dark.
     */
    @get:Rule(order = 0)
    val stored = StoredTheme(null)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Flips the switch, waits up to 2 s for the corner pixel to change, then checks the switch
     * state and the stored value.
     */
    private fun toggle(dark: Boolean) {
        rule.onNodeWithText("Dark theme").performClick()
        rule.waitUntil(2_000) { rule.background() == if (dark) DARK else LIGHT }
        // onNode requires exactly one toggleable node on the Settings screen.
        rule.onNode(isToggleable()).apply { if (dark) assertIsOn() else assertIsOff() }
        // The default is !dark, so a missing key fails: for dark = false, getBoolean would return
        // true.
        assertEquals(dark, prefs().getBoolean("dark_theme", !dark))
    }

    @Test
    fun darkThemeSwitchRecoloursAtOnceIsStoredAndKeptAtANewStart() {
        rule.awaitHome()
        rule.choose("Settings")
        rule.await(hasText("Dark theme"))
        // No stored value yet, yet the switch is on and the background dark: dark is the starting
        // theme.
        rule.onNode(isToggleable()).assertIsOn()
        assertEquals(DARK, rule.background())
        toggle(dark = false)
        // The new activity reopens Settings, in the stored colours.
        rule.activityRule.scenario.recreate()
        rule.await(hasText("Dark theme"))
        // LIGHT after recreate shows that the new activity read the stored false at its start.
        assertEquals(LIGHT, rule.background())
        rule.onNode(isToggleable()).assertIsOff()
        // Switching back also shows a stored false is overwritten with true.
        toggle(dark = true)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoredThemeTest {
    init { StubServer.server }

    /**
     * Stores false before the activity starts, so the app must read it at launch.
     */
    @get:Rule(order = 0)
    val stored = StoredTheme(false)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aStartComesUpWithTheStoredTheme() {
        rule.awaitHome()
        // Checked on Home without opening Settings, so the stored value applies at launch.
        assertEquals(LIGHT, rule.background())
    }
}
