package com.calvevik.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
 * The catalog grouped by category, in the order categories first appear; apps without one are
 * under "Other", which the mapper gives them.
 */
@Composable
fun CategoriesScreen(navController: NavController, vm: StoreViewModel) {
    val state by vm.store.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { Text("Категории", style = MaterialTheme.typography.headlineMedium) }
        state.apps.groupBy { it.category }.forEach { (category, apps) ->
            item { Text(category, style = MaterialTheme.typography.titleLarge) }
            items(apps) { app ->
                AppCard(app, onOpen = OpenAppDetails(navController, app))
            }
        }
    }
}
