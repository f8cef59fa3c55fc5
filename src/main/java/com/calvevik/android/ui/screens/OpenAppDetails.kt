/*
 * Navigates to the details route built from the app's id; because it is a () -> Unit, it can serve
 * directly as a click handler.
 */
package com.calvevik.android.ui.screens

import androidx.navigation.NavController

import com.calvevik.android.domain.StoreApp
import com.calvevik.android.ui.navigation.Screen

class OpenAppDetails(private val navController: NavController, private val app: StoreApp) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.AppDetails.create(app.id))
    }

}
