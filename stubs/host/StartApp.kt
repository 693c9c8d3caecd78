// The start command's host: launches the app under Robolectric against the stand-in backend on this
// machine, then prints what the screen shows and saves a screenshot (target/screen.png).
// Run it with the README's start command; it is not one of the tests.
package standin.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tellatro.mdotcar.view.activity.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.Backend

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val backend = Backend.start()
            backend.installTrustStore()
            System.setProperty("mdotcar.server", backend.baseUrl)
            println("stand-in backend: ${backend.baseUrl} (socket wss://127.0.0.1:${backend.wssPort})")
        }
    }

    @get:Rule
    // The app's effects run on the main thread, as on a device (the test default resumes them where
    // a network reply arrives).
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @Test
    fun start() {
        val seconds = System.getProperty("start.seconds", "5").toLong()
        repeat(seconds.toInt() * 10) {
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val texts = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
        println("---- the screen shows ----")
        texts.filter { it.isNotBlank() }.distinct().forEach { println(it) }
        println("--------------------------")
        val file = File("target/screen.png")
        file.outputStream().use {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screenshot: ${file.absolutePath}")
    }
}
