/*
 * A modal list of the servers of a movie, episode or channel, with a title and a dismiss button.
 * It keeps no state: the caller owns its visibility. Choosing a server reports it but does not
 * close the dialog.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.fenravan.streamnexus.domain.model.VideoEntity

/**
 * Lists the servers (server and language) of a movie, episode or channel; choosing one reports it,
 * Cancelar only dismisses.
 */
@Composable
fun ServerSelectionDialog(
    videoList: List<VideoEntity>,
    isLoadingVideos: Boolean,
    onDismiss: () -> Unit,
    onServerSelected: (VideoEntity) -> Unit
) {
    // The back key and a tap outside end up in the same onDismiss as the bottom button.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(400.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // isLoadingVideos only switches the title; the list below still draws whatever
            // videoList holds.
            Text(
                text = if (isLoadingVideos) "Cargando servidores..." else "Seleccionar servidor",
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface
            )
            // Capped at 300 dp; longer lists scroll inside it.
            LazyColumn(
                modifier = Modifier.heightIn(max = 300.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each button reads server, a dash, then lang, as in "HLS - Latino". An empty list
                // leaves only the title and the bottom button.
                items(videoList) { video ->
                    Button(onClick = { onServerSelected(video) }, modifier = Modifier.fillMaxWidth()) {
                        Text("${video.server} - ${video.lang}")
                    }
                }
            }
            // Centred under the list and wired straight to onDismiss.
            Button(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = ComposableSingletonsServerSelectionDialogKt.cancelButtonContent
            )
        }
    }
}
