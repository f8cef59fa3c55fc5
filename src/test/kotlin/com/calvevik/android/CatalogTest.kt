package com.calvevik.android

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.calvevik.stubs.StoreStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogTest : AppTest() {
    @Test
    fun homeShowsLoadingThenTheErrorWhenTheServerIsDown() {
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        System.setProperty("calvevik.baseUrl", "http://127.0.0.1:${silent.localPort}/")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(10_000) { spinning() }
        silent.close()
        waitUntil { viewModel().store.value.error != null }
        waitFor(viewModel().store.value.error!!)
    }

    @Test
    fun homeShowsTheErrorForBadJson() {
        val data = Files.createTempDirectory("store").toFile()
        File(data, "apps").mkdirs()
        File(data, "apps/bad.json").writeText("""{"id": "bad", "shortDescription": "x", "ageRating": "0+", "apkPath": "a.apk"}""")
        store.close()
        store = StoreStandIn(data)
        System.setProperty("calvevik.baseUrl", store.baseUrl)
        launch()
        waitFor("Required value 'title' missing", substring = true)
    }

    @Test
    fun aHomeCardOpensItsDetails() {
        launch()
        click("Погода Сейчас")
        waitFor("v1.4.2 (42)")
        for (text in listOf("Инструменты · 0+", "Прогноз погоды на неделю", "Почасовой прогноз, радар осадков и виджет на главный экран.")) {
            assertTrue(text, shown(text))
        }
        compose.onNodeWithText("Удалить").assertIsNotEnabled()
    }

    @Test
    fun categoriesGroupTheCatalogWithOtherForAppsWithoutOne() {
        launch()
        click("Категории")
        waitFor("Other")
        val names = setOf("Инструменты", "Игры", "Other", "Заметки Плюс", "Погода Сейчас", "Шахматы Онлайн", "Пазл")
        assertEquals(
            listOf("Игры", "Шахматы Онлайн", "Инструменты", "Заметки Плюс", "Погода Сейчас", "Other", "Пазл"),
            texts().filter { it in names },
        )
        click("Шахматы Онлайн")
        waitFor("Игры · 6+")
    }

    @Test
    fun searchFiltersByTitleOrPackageTrimmedInAnyCase() {
        launch()
        click("Поиск")
        val field = compose.onNode(hasSetTextAction())
        field.performTextReplacement("  SAMPLE.WEATHER ")
        compose.waitUntil { !shown("Заметки Плюс") }
        assertTrue(shown("Погода Сейчас") && !shown("Шахматы Онлайн") && !shown("Пазл"))
        field.performTextReplacement("шахм")
        compose.waitUntil { shown("Шахматы Онлайн") && !shown("Погода Сейчас") }
        field.performTextReplacement(" ")
        compose.waitUntil { listOf("Заметки Плюс", "Погода Сейчас", "Шахматы Онлайн", "Пазл").all(::shown) }
        field.performTextReplacement("пазл")
        click("Пазл")
        waitFor("Other · 0+")
        assertTrue(shown("v1.0.0 (1)") && shown("П"))
    }

    @Test
    fun detailsEnableUninstallForAnInstalledAppAndShowNoDataForAnUnknownId() {
        install("com.calvevik.sample.notes", 21)
        launch()
        click("Заметки Плюс")
        waitFor("v2.1.0 (21)")
        compose.onNodeWithText("Удалить").assertIsEnabled()
        viewModel().loadDetails("missing")
        waitFor("Нет данных")
        assertTrue(shown("HTTP 404", substring = true))
    }
}
