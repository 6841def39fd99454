/*
 * Describes each font by a FreeTypeFontLoaderParameter and derives its AssetManager name from all
 * of its settings, so load, get and unload must receive equal settings. Equal settings share one
 * loaded font; any difference yields a separate font. createFont bypasses the manager entirely.
 */
package game.shape

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter

/**
 * FreeType fonts on the AssetManager. A parameter object names one font (file, size, colour,
 * shadow, border, spacing); the same object is passed to load, get and unload.
 */
object FontFactory {
    const val DEFAULT_FONT = "ui/fonts/RazerF5/lakefox RazerF5 Bold.ttf"

    // The UI text is Russian, so the Cyrillic letters are generated along with the Latin ones.
    private val CHARACTERS = FreeTypeFontGenerator.DEFAULT_CHARS + ('А'..'я').joinToString("") + "Ёё№∞"

    @JvmStatic
    fun createParameters(
        fontPath: String? = null,
        size: BodySize? = null,
        color: Color? = null,
        shadowOffsetX: Int = 0,
        shadowOffsetY: Int = 0,
        shadowColor: Color? = null,
        borderWidth: Float = 0f,
        borderColor: Color? = null,
        spaceX: Int = 0
    ): FreeTypeFontLoaderParameter = FreeTypeFontLoaderParameter().apply {
        // Unset arguments fall back to the default font file, the size of BodySize.MEDIUM and
        // white.
        fontFileName = fontPath ?: DEFAULT_FONT
        fontParameters.size = (size ?: BodySize.MEDIUM).fontSize
        fontParameters.color = color ?: Color.WHITE
        fontParameters.shadowOffsetX = shadowOffsetX
        fontParameters.shadowOffsetY = shadowOffsetY
        // The shadow and border colours are replaced only when given, so the FreeType defaults
        // remain otherwise.
        if (shadowColor != null) fontParameters.shadowColor = shadowColor
        fontParameters.borderWidth = borderWidth
        if (borderColor != null) fontParameters.borderColor = borderColor
        fontParameters.spaceX = spaceX
        // Every font gets the same character set, including Ё and ё, which lie outside the
        // 'А'..'я' range.
        fontParameters.characters = CHARACTERS
    }

    /** Queues the font on the AssetManager. */
    @JvmStatic
    fun loadFont(assetManager: AssetManager, parameters: FreeTypeFontLoaderParameter) {
        // This only queues the load; getFont works once the manager has finished loading this key.
        assetManager.load(key(parameters), BitmapFont::class.java, parameters)
    }

    @JvmStatic
    fun getFont(assetManager: AssetManager, parameters: FreeTypeFontLoaderParameter): BitmapFont =
        assetManager.get(key(parameters), BitmapFont::class.java)

    @JvmStatic
    fun unloadFont(assetManager: AssetManager, parameters: FreeTypeFontLoaderParameter) {
        // AssetManager counts references per name, so each loadFont needs one matching unloadFont
        // before the font is disposed.
        assetManager.unload(key(parameters))
    }

    /** Generates a font at once, without the AssetManager (the loading screen needs one before any asset loads). */
    @JvmStatic
    fun createFont(fontPath: String, color: Color, size: BodySize): BitmapFont {
        val generator = FreeTypeFontGenerator(Gdx.files.internal(fontPath))
        // The font keeps its own glyph textures, so the generator can be disposed at once; the
        // caller owns the returned font and must dispose it.
        val font = generator.generateFont(createParameters(fontPath, size, color).fontParameters)
        generator.dispose()
        return font
    }

    // One asset name per distinct font; the ".ttf" ending selects the FreeType loader.
    private fun key(parameters: FreeTypeFontLoaderParameter): String = with(parameters.fontParameters) {
        "${parameters.fontFileName}-$size-$color-$shadowOffsetX-$shadowOffsetY-$shadowColor-$borderWidth-$borderColor-$spaceX.ttf"
    }
}
