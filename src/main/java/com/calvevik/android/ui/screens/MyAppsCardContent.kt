/*
 * Renders one installed app as a card body: its icon, title and version, an update-status label,
 * and an uninstall button when the package name is usable. The class is itself a composable
 * function of a ColumnScope, so an instance can be passed wherever card content is expected. The
 * app, its installed status, the view model and the context are fixed at construction and read
 * each time it composes.
 */
package com.calvevik.android.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calvevik.android.domain.InstalledStatus
import com.calvevik.android.domain.StoreApp
import com.calvevik.android.ui.components.AppIcon
import com.calvevik.android.viewmodel.StoreViewModel

class MyAppsCardContent(private val app: StoreApp, private val status: InstalledStatus?, private val vm: StoreViewModel, private val context: Context) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(12.dp)) {
            AppIcon(app = app, installedStatus = status, size = 40.dp)
            Spacer(Modifier.width(12.dp))
            // A weight of 1 gives the title column all the width left after the icon, the spacer
            // and the status row, which pushes the status row to the right edge.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = app.title, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
                Text(text = "v${app.versionName} (${app.versionCode})", style = androidx.compose.material3.MaterialTheme.typography.labelMedium)
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // A null status is treated like one without an update, so the dimmed up-to-date
                // label is shown.
                if (status != null && status.hasUpdate) Text(text = "Обновление", color = androidx.compose.material3.MaterialTheme.colorScheme.primary) else Text(text = "Актуально", color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
                // Uninstall is only offered when the package name is known
                if (app.packageName.isNotBlank() && app.packageName != "unknown") {
                    // The click handler is a RequestUninstall object that passes the package name
                    // and context to the view model.
                    OutlinedButton(onClick = RequestUninstall(vm, app, context), colors = ButtonDefaults.outlinedButtonColors(contentColor = androidx.compose.material3.MaterialTheme.colorScheme.error)) { Text(text = "Удалить") }
                }

            }

        }

    }

}
