// Stand-in for androidx.tv:tv-material (not served by any registry here), written for this project
// from its call sites: D-pad friendly Button and Card whose focused state is plainly visible.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Only four colours are kept here, so a disabled or pressed Button looks like an enabled one in
 * this stub, unlike tv-material's ButtonColors, which also carries pressed and disabled colours.
 */
@Immutable
class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
)

object ButtonDefaults {
    /** Unfocused: [containerColor]/[contentColor]; focused: inverted onSurface/surface by default. */
    @Composable @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.surface,
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

/** A pill-shaped button; clicked with D-pad centre/Enter. When focused it swaps to the focused
 *  colours and grows slightly. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.colors(),
    shape: Shape = RoundedCornerShape(50),
    content: @Composable RowScope.() -> Unit,
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Row(
        modifier
            .scale(if (focused) 1.05f else 1f)
            .clip(shape)
            .background(if (focused) colors.focusedContainerColor else colors.containerColor, shape)
            .clickable(source, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(
            LocalContentColor provides if (focused) colors.focusedContentColor else colors.contentColor,
            LocalTextStyle provides MaterialTheme.typography.labelLarge,
        ) { content() }
    }
}

/** A clickable card; when focused it scales up and gets a border in the theme's onSurface. */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val border = if (focused) Modifier.border(BorderStroke(3.dp, MaterialTheme.colorScheme.onSurface), shape)
        else Modifier
    Column(
        modifier
            .scale(if (focused) 1.1f else 1f)
            .then(border)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceVariant, shape)
            .clickable(source, indication = null, onClick = onClick),
    ) {
        // This stub fixes the container to surfaceVariant and the content colour to
        // onSurfaceVariant and takes no colors argument, unlike tv-material's Card, which takes
        // CardColors.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
            content()
        }
    }
}
