package com.calvevik.android

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvevik.stubs.StoreStandIn
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: runs CalveVik on Robolectric, the host here, against the store stand-in
 * from stubs/. Robolectric creates CalveVikApp from the manifest and MainActivity is launched as
 * the launcher does it; once Home has loaded the catalog, the texts on screen are printed and a
 * picture of the screen is written to app/target/calvevik-home.png. Run: mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        StoreStandIn().use { store ->
            System.setProperty("calvevik.baseUrl", store.baseUrl)
            println("Store stand-in at ${store.baseUrl}")
            val app = ApplicationProvider.getApplicationContext<Application>()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
                // Home is up and no longer loading: the catalog or the error is shown.
                compose.waitUntil(15_000) {
                    compose.onAllNodes(hasText("CalveVik")).fetchSemanticsNodes().isNotEmpty() &&
                        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                            .fetchSemanticsNodes().isEmpty()
                }
                // Coil loads the icons from the stand-in in the background; give it a moment.
                Thread.sleep(2000)
                compose.waitForIdle()
                println("On screen:")
                texts().forEach { println("  $it") }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    val png = File("target/calvevik-home.png")
                    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screen written to ${png.absolutePath}")
                }
            }
        }
    }

    private fun texts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return texts
    }
}
