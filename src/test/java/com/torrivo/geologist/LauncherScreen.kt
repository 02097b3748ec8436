package com.torrivo.geologist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: the app as its launcher opens it, with the stand-in server running,
 * drawn into target/launcher-screen.png with its texts printed. Not one of the tests: run by name,
 * `mvn -q test -Dtest=LauncherScreen`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowRetrofitPlatform::class], qualifiers = "w360dp-h640dp-xhdpi")
class LauncherScreen {
    @Test
    fun show() {
        val server = startStandIn()
        try {
            val screen = launch().window.decorView
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(picture))
            File("target/launcher-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: target/launcher-screen.png\n" + screen.texts().joinToString("\n"))
        } finally {
            stopStandIn(server)
        }
    }
}
