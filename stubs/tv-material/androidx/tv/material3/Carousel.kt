// Stand-in for androidx.tv:tv-material (not served by any registry here), written for this project
// from its call sites: a carousel showing one item at a time, moved with D-pad left/right.
package androidx.tv.material3

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

/** Which item a [Carousel] shows; [activeItemIndex] is snapshot state. */
@Stable
class CarouselState(initialActiveItemIndex: Int = 0) {
    var activeItemIndex: Int by mutableIntStateOf(initialActiveItemIndex)
        internal set
}

@Composable
fun rememberCarouselState(initialActiveItemIndex: Int = 0): CarouselState =
    remember { CarouselState(initialActiveItemIndex) }

/**
 * Shows item [CarouselState.activeItemIndex] of [itemCount] filling [modifier]'s bounds, with
 * [carouselIndicator] drawn over its bottom end. While focus is inside, D-pad left/right move to
 * the previous/next item (at either end the key is left for focus to move out) and focus follows
 * into the new item. With no items only the indicator is drawn.
 */
@Composable
fun Carousel(
    itemCount: Int,
    modifier: Modifier = Modifier,
    carouselState: CarouselState = rememberCarouselState(),
    carouselIndicator: @Composable BoxScope.() -> Unit = {},
    content: @Composable AnimatedContentScope.(index: Int) -> Unit,
) {
    val itemFocus = remember { FocusRequester() }
    var keyMoves by remember { mutableIntStateOf(0) }
    val active = if (itemCount > 0) carouselState.activeItemIndex.coerceIn(0, itemCount - 1) else 0
    // Unlike tv-material's Carousel, which by default advances on a timer, this one changes item
    // only on D-pad keys.
    Box(
        modifier.onKeyEvent { event ->
            val step = when (event.key) {
                Key.DirectionRight -> 1
                Key.DirectionLeft -> -1
                else -> return@onKeyEvent false
            }
            val target = active + step
            if (target !in 0 until itemCount) return@onKeyEvent false
            if (event.type == KeyEventType.KeyDown) {
                carouselState.activeItemIndex = target
                keyMoves++
            }
            true
        },
    ) {
        if (itemCount > 0) {
            AnimatedContent(
                targetState = active,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Carousel",
            ) { index ->
                val scope = this
                val current = if (index == active) Modifier.focusRequester(itemFocus) else Modifier
                Box(current.focusGroup()) { scope.content(index) }
            }
        }
        Box(Modifier.align(Alignment.BottomEnd)) { carouselIndicator() }
    }
    // After a key move, hand focus to the newly shown item once it has been laid out.
    LaunchedEffect(keyMoves) {
        if (keyMoves == 0) return@LaunchedEffect
        withFrameNanos { }
        runCatching { itemFocus.requestFocus() }
    }
}
