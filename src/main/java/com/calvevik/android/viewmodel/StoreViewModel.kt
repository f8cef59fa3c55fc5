/*
 * Backs a store catalog screen and an app details screen by exposing their state as flows, and
 * starts APK downloads, installs, app launches and uninstalls on the user's behalf. Catalog data
 * goes from the repository into the store state. One app's data, its download progress and its
 * downloaded file go into the details state. Several actions read the app or file currently held
 * in the details state, so they do nothing until loadDetails, or downloadApk, has filled it in.
 * Uninstalling tries the system uninstall intents first and opens the app's settings page only if
 * every one of them fails to start.
 */
package com.calvevik.android.viewmodel

import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvevik.android.data.StoreRepository
import com.calvevik.android.data.download.ApkDownloader
import com.calvevik.android.data.download.DownloadProgress
import com.calvevik.android.data.install.ApkInstaller
import com.calvevik.android.data.settings.UserSettings
import com.calvevik.android.domain.StoreApp
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreViewModel @Inject constructor(
    private val application: Application,
    private val repo: StoreRepository,
    private val downloader: ApkDownloader,
    private val installer: ApkInstaller,
    private val settings: UserSettings
) : ViewModel() {

    companion object {
        private const val TAG = "CalveVikUninstall"
    }

    private val _store = MutableStateFlow(StoreUiState())
    val store: StateFlow<StoreUiState> = _store

    private val _details = MutableStateFlow(AppDetailsUiState())
    val details: StateFlow<AppDetailsUiState> = _details
    /**
     * Holds only the latest details load, so a slower earlier load can be cancelled before it
     * overwrites a newer selection.
     */
    private var detailsJob: Job? = null

    private val _autoUpdates = MutableStateFlow(true)
    val autoUpdates: StateFlow<Boolean> = _autoUpdates

    init {
        viewModelScope.launch {
            // Mirrors the stored setting into autoUpdates; setAutoUpdates writes only to settings,
            // and the new value arrives back through this collector.
            settings.autoCheckUpdates.collectLatest { enabled ->
                _autoUpdates.value = enabled
            }
        }
        // Runs at construction, so the catalog starts loading as soon as the view model exists.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _store.update { it.copy(isLoading = true, error = null) }
            try {
                val apps = repo.fetchApps()
                // Builds a map keyed by app id, calling getInstalledStatus once per app in
                // sequence; if two apps share an id, the later one's status wins.
                val installed = apps.associate { it.id to repo.getInstalledStatus(it) }
                _store.update { it.copy(isLoading = false, apps = apps, installed = installed) }
            } catch (e: Exception) {
                // Only the loading flag and error change here, so the apps and installed values
                // from the last successful refresh stay visible.
                _store.update { it.copy(isLoading = false, error = e.message ?: "Ошибка загрузки") }
            }
        }
    }

    fun loadDetails(id: String) {
        detailsJob?.cancel()
        detailsJob = viewModelScope.launch {
            // Replaces the whole state rather than copying it, so the previous app's data, error,
            // download progress and file are all cleared.
            _details.update { AppDetailsUiState(isLoading = true) }
            try {
                val app = repo.fetchApp(id)
                val installed = repo.getInstalledStatus(app)
                _details.update { it.copy(isLoading = false, app = app, installed = installed) }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling an older load from a newer loadDetails call is not
                // shown as an error.
                throw e
            } catch (e: Exception) {
                _details.update { it.copy(isLoading = false, error = e.message ?: "Ошибка") }
            }
        }
    }

    // Скачивает свежую сборку CalveVik и сразу запускает её установку
    fun downloadSelfUpdate() {
        // Same server as the catalog (AppModule's base URL).
        val selfApkUrl = "${repo.baseUrl}uploads/apk/calvevik-latest.apk"
        // Uses a fixed file name and lets the context default to the application.
        downloadAndInstall(selfApkUrl, "calvevik-latest.apk")
    }

    // Скачивает новую версию приложения из каталога и запускает её установку
    fun update(app: StoreApp, context: android.content.Context) {
        // The file name joins the package and version code, for example a package "com.example" at
        // version 42 gives "com.example_42.apk".
        downloadAndInstall(app.apkUrl, "${app.packageName}_${app.versionCode}.apk", context)
    }

    // Открывает установленное приложение по пакету
    fun openApp(packageName: String, context: android.content.Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            android.widget.Toast.makeText(context, "Не удалось открыть приложение", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        // An Activity context can start the intent in its own task; any other context needs
        // NEW_TASK.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun downloadAndInstall(url: String, fileName: String, context: android.content.Context = application) {
        viewModelScope.launch {
            android.widget.Toast.makeText(application, "Начинается скачивание обновления...", android.widget.Toast.LENGTH_SHORT).show()
            try {
                downloader.download(url, fileName)
                    .collect { (progress, file) ->
                        if (file != null) {
                            val intent = installer.createInstallIntent(context, file)
                            // Added every time, because the context may be the application rather
                            // than an Activity.
                            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
            } catch (e: Exception) {
                android.widget.Toast.makeText(
                    application,
                    "Ошибка обновления: ${e.message}",
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // Удаление приложения по пакету
    fun requestUninstall(packageName: String, context: android.content.Context? = null) {
        val pkg = packageName.trim()
        Log.d(TAG, "requestUninstall called, pkg=$pkg")

        // Blank names and the literal "unknown" are rejected before any intent is built.
        if (pkg.isBlank() || pkg == "unknown") {
            android.widget.Toast.makeText(application, "Некорректное имя пакета", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val ctx = context ?: application
        val uri = android.net.Uri.fromParts("package", pkg, null)

        // 1) Пытаемся использовать системный интент удаления
        val uninstallIntents = listOf(
            Intent(Intent.ACTION_DELETE, uri),
            Intent("android.intent.action.UNINSTALL_PACKAGE", uri)
        )

        // Tries each intent in order and returns on the first one that starts; an exception, such
        // as no matching activity, moves on to the next intent.
        for (intent in uninstallIntents) {
            try {
                if (ctx !is android.app.Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Запрашиваем результат удаления
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
                ctx.startActivity(intent)
                Log.d(TAG, "requestUninstall: startActivity success with ${intent.action} for $pkg")
                return // выходим при успехе
            } catch (e: Exception) {
                Log.w(TAG, "requestUninstall: failed to start ${intent.action}", e)
                // пробуем следующий вариант
            }
        }

        // 2) Если системное удаление не сработало — открываем настройки приложения
        try {
            // Reached only when no uninstall intent could be started; it falls back to the system
            // app details page for the same package URI.
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            if (ctx !is android.app.Activity) {
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(settingsIntent)
            Log.d(TAG, "requestUninstall: opened settings for $pkg")
            android.widget.Toast.makeText(ctx, "Удалите приложение через настройки", android.widget.Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e(TAG, "requestUninstall: All attempts failed for $pkg", e)
            android.widget.Toast.makeText(ctx, "Не удалось запустить удаление", android.widget.Toast.LENGTH_LONG).show()
        }
    }

    fun requestUninstallCurrent(context: android.content.Context? = null) {
        // Does nothing until loadDetails has stored an app.
        val app = _details.value.app ?: return
        requestUninstall(app.packageName, context)
    }

    fun setAutoUpdates(enabled: Boolean) {
        viewModelScope.launch { settings.setAutoCheckUpdates(enabled) }
    }

    fun downloadApk() {
        val app = _details.value.app ?: return
        viewModelScope.launch {
            // Resets the progress and clears any earlier file and error before the download
            // begins.
            _details.update { it.copy(error = null, downloadProgress = DownloadProgress(0, -1, false), downloadedFile = null) }
            try {
                downloader.download(app.apkUrl, "${app.packageName}_${app.versionCode}.apk").collect { (progress, file) ->
                    _details.update { if (it.app?.id != app.id) it else it.copy(downloadProgress = progress, downloadedFile = file ?: it.downloadedFile) }
                }
            } catch (e: Exception) {
                // The error is shown only if the same app is still displayed, and progress is
                // cleared so the download no longer appears to be running.
                _details.update { if (it.app?.id != app.id) it else it.copy(error = e.message ?: "Ошибка скачивания", downloadProgress = null) }
            }
        }
    }

    fun installDownloaded() {
        // Does nothing unless downloadApk has delivered a file for the current details.
        val file = _details.value.downloadedFile ?: return
        val intent = installer.createInstallIntent(application, file)
        application.startActivity(intent)
    }
}
