package com.calvevik.android

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: runs CalveVik on Robolectric, the host here, against the store stand-in
 * from stubs/ (AppTest starts both). Robolectric creates CalveVikApp from the manifest and
 * MainActivity is launched as the launcher does it; once Home has loaded the catalog, the texts on
 * screen are printed and a picture of the screen is written to app/target/calvevik-home.png.
 * Run: mvn -B test -Pstart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp : AppTest() {
    @Test
    fun start() {
        println("Store stand-in at ${store.baseUrl}")
        launch()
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
