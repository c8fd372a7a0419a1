package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/**
 * Holds the cancel button label as one shared lambda reused by every dialog instance.
 */
object ComposableSingletonsServerSelectionDialogKt {

    /** Content of the cancel button in the server selection dialog. */
    internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }
}
