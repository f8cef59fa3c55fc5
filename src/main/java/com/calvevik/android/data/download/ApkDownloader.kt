/*
 * Streams an HTTP GET body into a file in the external cache directory, falling back to the
 * internal cache, and reports progress as a cold flow. Collection runs on the IO dispatcher; each
 * chunk read emits progress, and the final emission adds the file.
 */
package com.calvevik.android.data.download

import android.app.Application
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import okio.buffer
import okio.sink

@Singleton
class ApkDownloader @Inject constructor(
    private val app: Application,
    @Named("download") private val okHttpClient: OkHttpClient
) {

    fun download(url: String, fileNameHint: String): Flow<Pair<DownloadProgress, File?>> = flow {
        val req = Request.Builder().url(url).get().build()
        val resp = okHttpClient.newCall(req).execute()
        // Non-2xx responses fail the flow with IllegalStateException before any file is created.
        if (!resp.isSuccessful) {
            resp.close()
            throw IllegalStateException("Ошибка скачивания: HTTP ${resp.code}")
        }
        val body = resp.body ?: run {
            resp.close()
            throw IllegalStateException("Пустой ответ сервера")
        }
        // contentLength() is -1 when unknown, so percent then stays 0.
        val total = body.contentLength().coerceAtLeast(-1L)
        // Characters outside letters, digits, dot, underscore and hyphen become underscores: "my
        // app.apk" gives "my_app.apk".
        val safeName = fileNameHint.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        val dir = app.externalCacheDir ?: app.cacheDir
        val outFile = File(dir, safeName.ifBlank { "app.apk" })

        body.source().use { source ->
            outFile.sink().buffer().use { sink ->
                val buffer = Buffer()
                var readSoFar = 0L
                while (true) {
                    // Reads up to 8192 bytes per pass, and -1 marks the end of the stream.
                    val read = source.read(buffer, 8192)
                    if (read == -1L) break
                    sink.write(buffer, read)
                    readSoFar += read
                    emit(DownloadProgress(readSoFar, total, false) to null)
                }
                sink.flush()
                emit(DownloadProgress(readSoFar, total, true) to outFile)
            }
        }
        resp.close()
    }.flowOn(Dispatchers.IO)
}
