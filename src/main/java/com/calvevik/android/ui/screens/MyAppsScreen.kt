/*
 * Shows the store apps that the view model's state marks as installed, along with counts of
 * installed apps and pending updates, an auto-update switch and one card per app. The state comes
 * from vm.store, collected as Compose state. Each recomposition filters state.apps again through
 * the installed map, which is keyed by app id. Card buttons call update or openApp on the view
 * model with the current context. The header button navigates to the admin route.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.calvevik.android.ui.navigation.Screen
import com.calvevik.android.viewmodel.StoreViewModel

@Composable
fun MyAppsScreen(navController: NavController, vm: StoreViewModel) {
    val context = LocalContext.current
    val state by vm.store.collectAsState()

    // An app counts as installed only when its id has an entry whose isInstalled is true; an app
    // with no entry in the map is left out.
    val installedApps = state.apps.filter { state.installed[it.id]?.isInstalled == true }
    // Filtered from installedApps, so updates is always a subset. For example, five installed apps
    // with two flagged hasUpdate shows counts 5 and 2.
    val updates = installedApps.filter { state.installed[it.id]?.hasUpdate == true }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Мои приложения", style = MaterialTheme.typography.headlineMedium)
            Button(onClick = { navController.navigate(Screen.Admin.route) }) {
                Text("Админ")
            }
        }

        Spacer(Modifier.height(12.dp))

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(
                text = "Установлено: ${installedApps.size} · Обновлений: ${updates.size}",
                style = MaterialTheme.typography.labelLarge
            )

            // The switch shows the collected autoUpdates value. Flipping it only calls
            // setAutoUpdates, so the switch changes once the flow emits the new value.
            val auto by vm.autoUpdates.collectAsState()
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                Text("Авто", modifier = Modifier.padding(end = 8.dp))
                Switch(checked = auto, onCheckedChange = { vm.setAutoUpdates(it) })
            }
        }

        Spacer(Modifier.height(12.dp))

        if (installedApps.isEmpty()) {
            Text(
                "Пока нет установленных приложений CalveVik (определяем по packageName).",
                style = MaterialTheme.typography.bodyMedium
            )
            // Returning from the Column lambda skips the LazyColumn, so an empty list shows only
            // this message.
            return@Column
        }

        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(installedApps) { app ->
                val inst = state.installed[app.id]
                // Falls back to a dash when there is no installed record or its
                // installedVersionCode is null.
                val version = inst?.installedVersionCode ?: "—"
                val hasUpdate = inst?.hasUpdate == true

                // The click handler is whatever OpenAppDetails returns. MyAppsCardContent's result
                // is invoked with this card's scope, so its content is placed above the row below.
                Card(onClick = OpenAppDetails(navController, app), modifier = Modifier.fillMaxWidth()) {
                    MyAppsCardContent(app, inst, vm, context).invoke(this)
                    Row(Modifier.padding(12.dp).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(app.title)
                            Text(
                                "Установлено: $version" + (if (hasUpdate) " · Доступно: ${app.versionName}" else ""),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The action depends on hasUpdate read for this item: update the app when
                        // an update is flagged, otherwise open it by packageName.
                        Button(onClick = {
                            if (hasUpdate) vm.update(app, context) else vm.openApp(app.packageName, context)
                        }) {
                            Text(if (hasUpdate) "Обновить" else "Открыть")
                        }
                    }
                }
            }
        }
    }
}
