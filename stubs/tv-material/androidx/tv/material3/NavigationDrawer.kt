// Stand-in for androidx.tv:tv-material (not served by any registry here), written for this project
// from its call sites: a side drawer that opens while it holds focus, and its items.
package androidx.tv.material3

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

enum class DrawerValue { Closed, Open }

@Stable
class DrawerState(initialValue: DrawerValue = DrawerValue.Closed) {
    var currentValue: DrawerValue by mutableStateOf(initialValue)
        private set

    fun setValue(drawerValue: DrawerValue) {
        currentValue = drawerValue
    }
}

@Composable
fun rememberDrawerState(initialValue: DrawerValue): DrawerState = rememberSaveable(
    saver = Saver<DrawerState, DrawerValue>(save = { it.currentValue }, restore = { DrawerState(it) }),
) { DrawerState(initialValue) }

/** Receiver of a drawer's content; [hasFocus] tells whether focus is inside the drawer. */
interface NavigationDrawerScope {
    val hasFocus: Boolean
}

private class DrawerScopeImpl : NavigationDrawerScope {
    override var hasFocus by mutableStateOf(false)
}

/**
 * [drawerContent] in a column at the start, [content] filling the rest. The drawer is set Open
 * when focus enters it and Closed when focus leaves; its width follows its content.
 */
@Composable
fun NavigationDrawer(
    drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    content: @Composable () -> Unit,
) {
    val scope = remember { DrawerScopeImpl() }
    Row(modifier) {
        Box(
            Modifier
                .fillMaxHeight()
                .animateContentSize()
                .onFocusChanged {
                    if (it.hasFocus != scope.hasFocus) {
                        scope.hasFocus = it.hasFocus
                        drawerState.setValue(if (it.hasFocus) DrawerValue.Open else DrawerValue.Closed)
                    }
                }
                .focusGroup(),
        ) { scope.drawerContent(drawerState.currentValue) }
        Box(Modifier.weight(1f).fillMaxHeight()) { content() }
    }
}

/** A drawer row: [leadingContent] (an icon) then [content]. Focused rows are inverted
 *  (onSurface/surface), selected ones use secondaryContainer. */
@Composable
fun NavigationDrawerScope.NavigationDrawerItem(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val colors = MaterialTheme.colorScheme
    // There are no disabled colours, so a row with enabled false looks like an enabled one, unlike
    // in tv-material's item.
    val (container, onContainer) = when {
        focused -> colors.onSurface to colors.surface
        selected -> colors.secondaryContainer to colors.onSecondaryContainer
        else -> Color.Transparent to colors.onSurfaceVariant
    }
    val shape = RoundedCornerShape(50)
    Row(
        modifier
            .clip(shape)
            .background(container, shape)
            .clickable(source, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides onContainer) {
            Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) { leadingContent() }
            // The content is always shown here, while tv-material's item hides it when the drawer
            // does not have focus.
            content()
        }
    }
}
