package com.calvevik.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.calvevik.android.viewmodel.StoreViewModel

/**
 * The catalog: a spinner while it loads, the error when loading failed, then every app.
 */
@Composable
fun HomeScreen(navController: NavController, vm: StoreViewModel) {
    val state by vm.store.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("CalveVik", style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(12.dp))
        if (state.isLoading) {
            CircularProgressIndicator()
        }
        state.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(state.apps) { app ->
                AppCard(app, onOpen = OpenAppDetails(navController, app))
            }
        }
    }
}
