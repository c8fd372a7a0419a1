// Stand-in for androidx.tv:tv-material (not served by any registry here), written for this project
// from its call sites: theme entry points that hand on to androidx.compose.material3.
package androidx.tv.material3

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable

/**
 * An alias here, unlike tv-material, whose own ColorScheme class also carries border colors.
 */
typealias ColorScheme = androidx.compose.material3.ColorScheme
typealias Typography = androidx.compose.material3.Typography

object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.colorScheme
    val typography: Typography
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.typography
}

/** Installs [colorScheme] and [typography]; text outside any Surface defaults to onBackground. */
@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) = androidx.compose.material3.MaterialTheme(colorScheme = colorScheme, typography = typography) {
    CompositionLocalProvider(LocalContentColor provides colorScheme.onBackground, content = content)
}

fun darkColorScheme(): ColorScheme = androidx.compose.material3.darkColorScheme()

fun lightColorScheme(): ColorScheme = androidx.compose.material3.lightColorScheme()
