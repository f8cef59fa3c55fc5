/*
 * Sealed set of app screens, each pairing a navigation route string with a display label.
 */
package com.calvevik.android.ui.navigation

sealed class Screen(val route: String, val label: String) {
    object Home : Screen("home", "Главная")
    object Categories : Screen("categories", "Категории")
    object Search : Screen("search", "Поиск")
    object MyApps : Screen("my_apps", "Мои")
    // Веб‑админка в WebView
    object Admin : Screen("admin", "Admin")
    object AppDetails : Screen("app/{id}", "App") {
        /**
         * create("42") gives "app/42", filling the {id} placeholder of route.
         */
        fun create(id: String) = "app/$id"
    }
}
