package com.calvevik.android

import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DownloadInstallTest : AppTest() {
    private val cacheDir get() = app.externalCacheDir ?: app.cacheDir

    private fun download(title: String) {
        launch()
        click(title)
        click("Скачать и открыть установщик")
    }

    private fun downloadNotes() {
        download("Заметки Плюс")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Установить") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun downloadStreamsTheApkIntoTheCacheDirWithProgress() {
        downloadNotes()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0f..1f))).assertExists()
        assertArrayEquals(
            File(System.getProperty("calvevik.stubData"), "files/uploads/apk/notes.apk").readBytes(),
            File(cacheDir, "com.calvevik.sample.notes_21.apk").readBytes(),
        )
    }

    @Test
    fun aMissingApkShowsTheHttpErrorAndLeavesNoFile() {
        download("Пазл")
        waitFor("Ошибка скачивания: HTTP 404")
        compose.onNodeWithText("Установить").assertIsNotEnabled()
        assertFalse(File(cacheDir, "unknown_1.apk").exists())
    }

    @Test
    fun aDownloadStaysWithItsAppWhenAnotherAppOpensMeanwhile() {
        launch()
        click("Заметки Плюс")
        waitFor("v2.1.0 (21)")
        val vm = viewModel()
        scenario.onActivity { vm.downloadApk(); vm.loadDetails("weather") }
        // Once the download and the load are done, only the settings collector runs.
        waitUntil { vm.viewModelScope.coroutineContext.job.children.count() == 1 }
        waitFor("v1.4.2 (42)")
        compose.onNodeWithText("Установить").assertIsNotEnabled()
    }

    @Test
    fun installHandsTheDownloadedFileToTheSystemInstaller() {
        downloadNotes()
        click("Установить")
        val intent = started(Intent.ACTION_VIEW)
        assertEquals("content://com.calvevik.android.fileprovider/external_cache/com.calvevik.sample.notes_21.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun uninstallFromDetailsAndFromAMyAppsCardAsksTheSystemToDelete() {
        install("com.calvevik.sample.notes", 21)
        launch()
        click("Заметки Плюс")
        waitFor("v2.1.0 (21)")
        click("Удалить")
        assertEquals("package:com.calvevik.sample.notes", started(Intent.ACTION_DELETE).data.toString())
        click("Мои")
        waitFor("Установлено: 1 · Обновлений: 0")
        click("Удалить")
        assertEquals("package:com.calvevik.sample.notes", started(Intent.ACTION_DELETE).data.toString())
    }

    @Test
    fun uninstallOfAnUnknownOrBlankPackageStartsNothing() {
        launch()
        for (pkg in listOf("unknown", "  ")) {
            viewModel().requestUninstall(pkg)
            assertEquals("Некорректное имя пакета", ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DELETE })
    }

    @Test
    fun selfUpdateInstallsTheLatestBuildAndToastsAFailure() {
        launch()
        viewModel().downloadSelfUpdate()
        assertTrue(started(Intent.ACTION_VIEW).data.toString().endsWith("/calvevik-latest.apk"))
        assertArrayEquals(
            File(System.getProperty("calvevik.stubData"), "files/uploads/apk/calvevik-latest.apk").readBytes(),
            File(cacheDir, "calvevik-latest.apk").readBytes(),
        )
        store.close()
        viewModel().downloadSelfUpdate()
        waitUntil { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Ошибка обновления") }
    }
}
