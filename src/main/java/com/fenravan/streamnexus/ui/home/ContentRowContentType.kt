/*
 * Adapts a per-movie content-type function into an index-based lookup over one fixed movie list.
 */
package com.fenravan.streamnexus.ui.home

import com.fenravan.streamnexus.data.Movie

private class ContentRowContentType(
    private val contentType: (Movie) -> Any?,
    private val items: List<Movie>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
