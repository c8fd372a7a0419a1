/*
 * Shows a modal list of the given seasons as radio rows so the user can pick one. The dialog keeps
 * no selection state of its own. The caller passes currentSeasonId and receives the picked id
 * through onSeasonSelected, so the marked row changes only when the caller recomposes with a new
 * id. Closing, by dismissing the Dialog or pressing the close button, goes through
 * onDismissRequest, and picking a season does not close the dialog by itself.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.RadioButton
import androidx.tv.material3.Text
import com.fenravan.streamnexus.domain.model.SeasonEntity

@Composable
fun SeasonSelectionDialog(
    seasons: List<SeasonEntity>,
    currentSeasonId: String?,
    onDismissRequest: () -> Unit,
    onSeasonSelected: (String) -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Box(
            modifier = Modifier
                .width(350.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                .padding(24.dp)
        ) {
            Column {
                Text(
                    text = "Select Season",
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(bottom = 16.dp)
                )
                
                // The fixed 300dp height makes a long season list scroll inside this area, so the
                // heading and close button stay in view.
                LazyColumn(
                    modifier = Modifier.height(300.dp)
                ) {
                    // A null currentSeasonId matches no id, so every row shows as unselected. If
                    // two seasons share an id, both rows show as selected.
                    items(seasons) { season ->
                        val isSelected = season.id == currentSeasonId
                        
                        // The row and its radio button send the same id. Because clickable comes
                        // before padding, the padded area also counts as part of the click target.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSeasonSelected(season.id) }
                                .padding(vertical = 8.dp, horizontal = 4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = isSelected,
                                onClick = { onSeasonSelected(season.id) }
                            )
                            Spacer(Modifier.width(16.dp))
                            // Bold text marks the current season alongside the filled radio
                            // button.
                            Text(
                                text = season.name,
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }
                
                Spacer(Modifier.height(16.dp))
                
                // This button only calls onDismissRequest and never reports a season.
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    content = ComposableSingletonsSeasonSelectionDialogKt.closeButtonContent
                )
            }
        }
    }
}
