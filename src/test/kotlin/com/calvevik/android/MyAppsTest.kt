/*
 * Drives the My apps and Admin tabs, and the app-opening path, through the running app with
 * packages installed on the Robolectric device. Each test starts with launch() and reaches a tab
 * by clicking its label. It then checks what the screen shows, which intent was started, the toast
 * text, or what reached DataStore or the database. The last test skips the UI and calls
 * StoreRepository directly against store.baseUrl.
 */
package com.calvevik.android

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.calvevik.android.data.StoreRepository
import com.calvevik.android.data.settings.dataStore
import com.calvevik.android.di.AppModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MyAppsTest : AppTest() {
    private val weather = "com.calvevik.sample.weather"

    @Test
    fun myAppsCountsInstalledAndOutdatedAppsAndOpensOrUpdatesThem() {
        install("com.calvevik.sample.notes", 20)
        install(weather, 42)
        val main = ComponentName(weather, "$weather.MainActivity")
        // Only weather gets a MAIN/LAUNCHER activity, so it alone has a launch intent; the notes
        // package has none.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        launch()
        click("Мои")
        // Two catalog packages are installed, and only notes counts as outdated: its code 20 is
        // below the catalog's 21, which the notes_21 update APK below bears out.
        waitFor("Установлено: 2 · Обновлений: 1")
        assertTrue(shown("Установлено: 20 · Доступно: 2.1.0") && shown("Установлено: 42"))
        assertTrue(shown("Обновление") && shown("Актуально"))
        click("Открыть")
        // Open is expected to start the launcher activity registered above.
        assertEquals(main, started(Intent.ACTION_MAIN).component)
        click("Обновить")
        // Update is expected to start a VIEW intent at the catalog's APK for the newer version.
        assertTrue(started(Intent.ACTION_VIEW).data.toString().endsWith("/com.calvevik.sample.notes_21.apk"))
        // Takes the first match, as the title may sit in more than one node; the click leads to a
        // screen showing version name and code.
        compose.onAllNodesWithText("Погода Сейчас")[0].performClick()
        waitFor("v1.4.2 (42)")
    }

    @Test
    fun openingAnAppWithoutALaunchIntentToasts() {
        install(weather, 42)
        launch()
        // Weather is installed but has no launcher activity here, so opening it has to fail and
        // show a toast instead of starting anything.
        viewModel().openApp(weather, app)
        assertEquals("Не удалось открыть приложение", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNothingInstalledMyAppsSaysSoAndAdminLoadsThePanelWithJavaScript() {
        launch()
        click("Мои")
        waitFor("Пока нет установленных приложений CalveVik (определяем по packageName).")
        click("Админ")
        // Depth-first search of the view tree for the first WebView, or null if there is none.
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
        scenario.onActivity { activity ->
            val web = find(activity.window.decorView)!!
            assertTrue(web.settings.javaScriptEnabled)
            // The admin panel URL is expected to be the one loaded into that WebView.
            assertEquals("https://store-panel.example/admin", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun theAutoUpdateSwitchIsOnByDefaultAndStaysOffAfterARestart() {
        launch()
        click("Мои")
        // The switch starts on; one click turns it off.
        compose.onNode(isToggleable()).assertIsOn().performClick()
        val key = booleanPreferencesKey("auto_check_updates")
        // Waits for the write to reach DataStore: an absent key reads as null, which is not false,
        // so the wait goes on until the value lands.
        waitUntil { runBlocking { app.dataStore.data.first()[key] } == false }
        // Closing the scenario makes the next launch rebuild the screen from what was stored.
        scenario.close()
        launch()
        click("Мои")
        compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun markInstalledKeepsOneRowPerPackageAndSkipsUnknownPackages() = runBlocking {
        val db = AppModule.provideDatabase(app)
        val repo = StoreRepository(app, AppModule.provideStoreApi(store.baseUrl), AppModule.provideInstalledAppDao(db), store.baseUrl)
        // The same package marked twice should leave one row, holding the later version code 21.
        repo.markInstalled("notes", "com.calvevik.sample.notes", 20)
        repo.markInstalled("notes", "com.calvevik.sample.notes", 21)
        // The "unknown" package name and the blank one below are both expected to leave no row.
        repo.markInstalled("puzzle", "unknown", 1)
        repo.markInstalled("blank", " ", 1)
        db.openHelper.readableDatabase.query("SELECT appId, packageName, installedVersionCode FROM installed_apps").use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            // getString reads the integer column as text, hence "21".
            assertEquals(listOf("notes", "com.calvevik.sample.notes", "21"), (0..2).map(rows::getString))
        }
    }
}
