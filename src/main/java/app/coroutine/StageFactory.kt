/*
 * Each call makes a new Stage; ExtendViewport keeps the whole 1920x1080 area visible and extends
 * the world to fill other aspect ratios.
 */
package app.coroutine

import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.ExtendViewport

/**
 * Builds the Stage of a screen: a 1920x1080 virtual area, extended to the window's aspect ratio.
 */
object StageFactory {
    @JvmStatic
    fun create(): Stage = Stage(ExtendViewport(1920f, 1080f))
}
