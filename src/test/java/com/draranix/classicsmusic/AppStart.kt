/*
 * Seeds two collected songs so the Collect screen has rows, then starts MainActivity through
 * setup. It drains the main looper so the queued fragment transaction runs, then draws the decor
 * view into a bitmap and writes it as a PNG. Native graphics mode makes the drawing produce real
 * pixels, and the qualifiers set a 360 by 640 dp screen at xhdpi, that is 720 by 1280 pixels.
 */
package com.draranix.classicsmusic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.draranix.classicsmusic.bean.SongInfo
import com.draranix.classicsmusic.db.DBHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: starts the App and MainActivity and writes target/first-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // Empty cover strings keep the seeded rows from needing any image.
        DBHelper.collectSong(SongInfo("", false, "v1", "Yesterday", "1M"))
        DBHelper.collectSong(SongInfo("", false, "v2", "Hotel California", "2M"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so it matches the configured screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is resolved against the working directory, and the absolute form is printed so
        // the image can be found.
        val file = File("target/first-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: $file")
    }
}
