package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/**
 * Holds the close button label as one shared lambda reused by every dialog instance.
 */
object ComposableSingletonsSeasonSelectionDialogKt {

    /** Content of the close button in the season selection dialog. */
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text("Close")
    }
}
