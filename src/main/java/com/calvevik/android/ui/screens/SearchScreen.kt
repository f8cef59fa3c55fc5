/*
 * Shows a searchable list of the store's apps and opens an app's details when its card is tapped.
 * The app list comes from the view model's store flow, and the query is local screen state. Both
 * feed one filter that runs on every recomposition.
 */
package com.calvevik.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.calvevik.android.ui.navigation.Screen
import com.calvevik.android.viewmodel.StoreViewModel

@Composable
fun SearchScreen(navController: NavController, vm: StoreViewModel) {
    val state by vm.store.collectAsState()
    // Plain remember keeps the query across recompositions, but it is reset when the activity is
    // recreated.
    var q by remember { mutableStateOf("") }
    // A query that is empty or only whitespace matches every app. Matching ignores case against
    // the title or the package name, so " maps " matches the title "OpenMaps".
    val results = state.apps.filter {
        val t = q.trim()
        t.isEmpty() ||
            it.title.contains(t, true) ||
            it.packageName.contains(t, true)
    }
    
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = "Поиск", style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(12.dp))
        OutlinedTextField(
            value = q,
            onValueChange = { q = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Название или пакет") }
        )
        Spacer(Modifier.height(12.dp))
        
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The card passes the app's id to Screen.AppDetails.create to build the details route.
            items(results) { app ->
                AppCard(app, onOpen = { navController.navigate(Screen.AppDetails.create(app.id)) })
            }
        }
    }
}
