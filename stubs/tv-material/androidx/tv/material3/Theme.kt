// Stand-in for androidx.tv:tv-material (not served by any registry here), written for this project
// from its call sites: theme entry points that hand on to androidx.compose.material3.
package androidx.tv.material3

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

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

/** material3's dark scheme; any colour given here replaces its counterpart. */
fun darkColorScheme(
    primary: Color = Color.Unspecified, onPrimary: Color = Color.Unspecified,
    secondary: Color = Color.Unspecified, onSecondary: Color = Color.Unspecified,
    background: Color = Color.Unspecified, onBackground: Color = Color.Unspecified,
    surface: Color = Color.Unspecified, onSurface: Color = Color.Unspecified,
    surfaceVariant: Color = Color.Unspecified, onSurfaceVariant: Color = Color.Unspecified,
    error: Color = Color.Unspecified,
): ColorScheme = androidx.compose.material3.darkColorScheme().override(
    primary, onPrimary, secondary, onSecondary, background, onBackground,
    surface, onSurface, surfaceVariant, onSurfaceVariant, error,
)

/** material3's light scheme; any colour given here replaces its counterpart. */
fun lightColorScheme(
    primary: Color = Color.Unspecified, onPrimary: Color = Color.Unspecified,
    secondary: Color = Color.Unspecified, onSecondary: Color = Color.Unspecified,
    background: Color = Color.Unspecified, onBackground: Color = Color.Unspecified,
    surface: Color = Color.Unspecified, onSurface: Color = Color.Unspecified,
    surfaceVariant: Color = Color.Unspecified, onSurfaceVariant: Color = Color.Unspecified,
    error: Color = Color.Unspecified,
): ColorScheme = androidx.compose.material3.lightColorScheme().override(
    primary, onPrimary, secondary, onSecondary, background, onBackground,
    surface, onSurface, surfaceVariant, onSurfaceVariant, error,
)

private fun ColorScheme.override(
    primary: Color, onPrimary: Color, secondary: Color, onSecondary: Color,
    background: Color, onBackground: Color, surface: Color, onSurface: Color,
    surfaceVariant: Color, onSurfaceVariant: Color, error: Color,
): ColorScheme = copy(
    primary = primary.takeOrElse { this.primary },
    onPrimary = onPrimary.takeOrElse { this.onPrimary },
    secondary = secondary.takeOrElse { this.secondary },
    onSecondary = onSecondary.takeOrElse { this.onSecondary },
    background = background.takeOrElse { this.background },
    onBackground = onBackground.takeOrElse { this.onBackground },
    surface = surface.takeOrElse { this.surface },
    onSurface = onSurface.takeOrElse { this.onSurface },
    surfaceVariant = surfaceVariant.takeOrElse { this.surfaceVariant },
    onSurfaceVariant = onSurfaceVariant.takeOrElse { this.onSurfaceVariant },
    error = error.takeOrElse { this.error },
)
