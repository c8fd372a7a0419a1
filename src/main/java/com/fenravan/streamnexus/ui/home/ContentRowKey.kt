/*
 * Adapts a per-movie key function into an index-based key lookup over one fixed movie list.
 */
package com.fenravan.streamnexus.ui.home

import com.fenravan.streamnexus.data.Movie

private class ContentRowKey(
    private val key: (Movie) -> Any,
    private val items: List<Movie>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
