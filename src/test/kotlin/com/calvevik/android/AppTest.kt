package com.calvevik.android

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvevik.android.viewmodel.StoreViewModel
import com.calvevik.stubs.StoreStandIn
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs the app as the launcher starts it, on Robolectric, against the store stand-in from stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app: Application get() = ApplicationProvider.getApplicationContext()
    protected lateinit var store: StoreStandIn
    protected lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun startStore() {
        // FileProvider keeps each authority's roots for the process; every test has new app dirs.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // So does the settings DataStore's delegate, which would keep an earlier test's (deleted) file.
        val settings = Class.forName("com.calvevik.android.data.settings.UserSettingsKt").getDeclaredField("dataStore\$delegate")
            .apply { isAccessible = true }.get(null)
        settings.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(settings, null)
        store = StoreStandIn()
        System.setProperty("calvevik.baseUrl", store.baseUrl)
    }

    @After
    fun stopStore() {
        if (::scenario.isInitialized) scenario.close()
        store.close()
    }

    /** Starts MainActivity through the launcher intent and waits until Home has loaded. */
    protected fun launch() {
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitFor("CalveVik")
        compose.waitUntil(10_000) { !spinning() }
    }

    /** Whether a loading spinner shows. */
    protected fun spinning() =
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty()

    /** The texts on screen, from top to bottom. */
    protected fun texts(): List<String> {
        val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        return generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
            .flatten().toList().sortedBy { it.boundsInRoot.top }
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
    }

    protected fun viewModel(): StoreViewModel {
        lateinit var vm: StoreViewModel
        scenario.onActivity { vm = ViewModelProvider(it)[StoreViewModel::class.java] }
        return vm
    }

    protected fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    protected fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { shown(text, substring) }

    protected fun click(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /** Waits for work that shows nowhere on screen, running what other threads post to the main thread. */
    protected fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Waits for the next activity the app starts with this action, passing over the others. */
    protected fun started(action: String): Intent {
        var found: Intent? = null
        waitUntil {
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.action == action) found = next
            }
            found != null
        }
        return found!!
    }

    /** Puts the package on the device, as if installed, at the given version code. */
    protected fun install(packageName: String, versionCode: Long) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            longVersionCode = versionCode
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }
}
