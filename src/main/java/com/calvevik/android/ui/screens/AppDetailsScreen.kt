/*
 * Renders the details page for one store app, driven entirely by the view model's details state
 * flow and reloaded whenever the id argument changes. Each emission recomposes the screen from its
 * loading flag, error, app, installed status, download progress and downloaded file. Buttons send
 * actions back to the view model: download, install of the downloaded file, and uninstall. The
 * install button stays disabled until a downloaded file appears in the state, so a download must
 * finish before installDownloaded can be triggered from here.
 */
package com.calvevik.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calvevik.android.ui.components.AppIcon
import com.calvevik.android.viewmodel.StoreViewModel

@Composable
fun AppDetailsScreen(vm: StoreViewModel, id: String) {
    // The context is read during composition because the uninstall click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val state by vm.details.collectAsState()
    // The scroll state is remembered, so the scroll position survives recompositions caused by
    // state emissions.
    val scroll = rememberScrollState()
    // Keyed on id, this calls loadDetails on first composition and again only when id changes.
    // Recompositions from state updates do not re-run it.
    LaunchedEffect(id) { vm.loadDetails(id) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scroll)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While loading, only the spinner is shown, and any error or earlier app data is hidden.
        if (state.isLoading) {
            CircularProgressIndicator()
        } else {
            // The error is drawn above the app block rather than in place of it, so an error can
            // appear together with app data or the placeholder.
            state.error?.let {
                Text(
                    it,
                    color = MaterialTheme.colorScheme.error,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(8.dp))
            }
            val app = state.app
            // A null app with no loading in progress shows only the placeholder text, and all
            // action buttons are absent.
            if (app == null) {
                Text("Нет данных", style = MaterialTheme.typography.bodyMedium)
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(
                        app = app,
                        installedStatus = state.installed,
                        size = 72.dp,
                        modifier = Modifier,
                    )
                    Spacer(Modifier.size(12.dp))
                    // weight(1f) gives the text column the width left after the 72dp icon and 12dp
                    // spacer, so a long title ellipsizes after two lines instead of squeezing the
                    // icon.
                    Column(Modifier.weight(1f)) {
                        Text(
                            app.title,
                            style = MaterialTheme.typography.headlineSmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            app.category + " · " + app.ageRating,
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Text(
                            "v${app.versionName} (${app.versionCode})",
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                Text(app.shortDescription, style = MaterialTheme.typography.bodyLarge)
                // The full description and its spacer are skipped when the text is blank, so no
                // empty gap is left.
                if (app.fullDescription.isNotBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(app.fullDescription, style = MaterialTheme.typography.bodyMedium)
                }
                if (app.screenshotUrls.isNotEmpty()) {
                    Spacer(Modifier.height(14.dp))
                    // The horizontal LazyRow can sit inside the vertically scrolling column
                    // because the two scroll on different axes.
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        items(app.screenshotUrls) { url ->
                            ScreenshotStrip(url = url)
                        }
                    }
                }
                Spacer(Modifier.height(20.dp))
                // The bar is shown only while downloadProgress is non-null. The percent is clamped
                // before scaling: 130 becomes 100 and then 1.0f, and -5 becomes 0 and then 0f.
                state.downloadProgress?.let { p ->
                    LinearProgressIndicator(
                        progress = {
                            p.percent.coerceIn(0, 100) / 100f
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp),
                    )
                    Spacer(Modifier.height(12.dp))
                }
                // This button has no enabled condition, so it stays clickable while a download is
                // in progress.
                Button(
                    onClick = { vm.downloadApk() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                ) {
                    Icon(Icons.Default.Info, contentDescription = null)
                    Spacer(Modifier.size(8.dp))
                    Text("Скачать и открыть установщик")
                }
                Spacer(Modifier.height(12.dp))
                val installState = state.installed
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Enabled only after the state holds a downloaded file, which ties installing
                    // to a completed downloadApk.
                    OutlinedButton(
                        onClick = { vm.installDownloaded() },
                        modifier = Modifier.weight(1f),
                        enabled = state.downloadedFile != null,
                    ) {
                        Text("Установить")
                    }
                    // Enabled only when the installed status explicitly reports isInstalled true
                    // (a null status counts as false) and the package name is neither blank nor
                    // "unknown".
                    OutlinedButton(
                        onClick = { vm.requestUninstallCurrent(context) },
                        modifier = Modifier.weight(1f),
                        enabled = installState?.isInstalled == true &&
                            app.packageName.isNotBlank() &&
                            app.packageName != "unknown",
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = MaterialTheme.colorScheme.error,
                        ),
                    ) {
                        Text("Удалить")
                    }
                }
            }
        }
    }
}
