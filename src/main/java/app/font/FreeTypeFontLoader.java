/*
 * Builds FreeTypeFontGenerator assets for libGDX's AssetManager synchronously. The manager calls
 * getDependencies, which hands off to createFontData, and then load, which hands off to
 * createFontHandle to open the font. Both entry points cast the parameter to LoaderParameters
 * first, so a parameter of any other type throws ClassCastException.
 */
package app.font;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

public class FreeTypeFontLoader extends SynchronousAssetLoader {
    public FreeTypeFontLoader(final FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(final String fileName, final FileHandle file, final AssetLoaderParameters parameter) {
        LoaderParameters checkedParameter = (LoaderParameters) parameter;
        return this.createFontData(fileName, file, null);
    }

    @Override
    public Object load(final AssetManager manager, final String fileName, final FileHandle file, final AssetLoaderParameters parameter) {
        LoaderParameters checkedParameter = (LoaderParameters) parameter;
        return this.createFontHandle(manager, fileName, file, null);
    }

    public Array createFontData(final String fileName, final FileHandle file, final LoaderParameters loaderParameters) {
        return null;
    }

    public FreeTypeFontGenerator createFontHandle(final AssetManager assetManager, final String fileName, final FileHandle file, final LoaderParameters loaderParameters) {
        // A ".gen" file stands for the sibling file named without its last extension, so
        // "fonts/main.ttf.gen" opens "fonts/main.ttf". Any other file, such as "main.ttf", is
        // opened as given.
        return file.extension().equals("gen") ? new FreeTypeFontGenerator(file.sibling(file.nameWithoutExtension())) : new FreeTypeFontGenerator(file);
    }

    /**
     * Abstract, so callers must pass a subclass. A null parameter still passes the casts in
     * getDependencies and load.
     */
    public abstract static class LoaderParameters extends AssetLoaderParameters {
    }
}
