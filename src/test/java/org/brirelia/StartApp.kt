package org.brirelia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.brirelia.presentation.ui.activities.FilterActivity
import org.brirelia.presentation.ui.activities.SettingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test (surefire's default includes leave it out): starts the
 * app as Android does, through the package's launch intent, then opens Settings and Filter by
 * their intents, prints each screen's visible text and saves a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        show("login", launch)
        show("settings", Intent(app, SettingActivity::class.java))
        Thread.sleep(500) // lets the language request reach the server
        show("filter", Intent(app, FilterActivity::class.java)
            .putExtra(FilterActivity.SEARCH_QUERY, "jazz")
            .putExtra(FilterActivity.SEARCH_FROM, "2026-12-01")
            .putExtra(FilterActivity.SEARCH_TO, "2026-12-31")
            .putStringArrayListExtra(FilterActivity.SEARCH_CATEGORY_LIST, arrayListOf("Concerts"))
            .putExtra(FilterActivity.SEARCH_CITY_INDEX, 1))
    }

    private fun show(name: String, intent: Intent) {
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val root = Robolectric.buildActivity(screen, intent).setup().visible().get().window.decorView
        println("$name: " + visibleText(root).joinToString(" | "))
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
