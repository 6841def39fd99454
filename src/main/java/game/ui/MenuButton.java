/*
 * Button drawn from a normal image and a pressed image, which it fetches from the AssetManager by
 * fixed paths. The companion queues and releases those textures and holds the lookups the
 * constructor uses.
 */
package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import maps.MapLoaderKt;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MenuButton extends Button {
    public static final Companion Companion = new Companion(null);

    public MenuButton(AssetManager assetManager) {
        // ButtonStyle takes up, down and checked drawables in that order, so the checked state
        // reuses the normal image and the pressed image shows only while the button is held. Each
        // call wraps its texture in a new TextureRegionDrawable.
        super(new ButtonStyle(new TextureRegionDrawable(Companion.getNormalTexture(Companion, assetManager)),
                new TextureRegionDrawable(Companion.getPressedTexture(Companion, assetManager)),
                new TextureRegionDrawable(Companion.getNormalTexture(Companion, assetManager))));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Static bridges to the private loaders below.
         */
        public static final Texture getPressedTexture(Companion companion, AssetManager assetManager) {
            return companion.loadPressedTexture(assetManager);
        }

        public static final Texture getNormalTexture(Companion companion, AssetManager assetManager) {
            return companion.loadNormalTexture(assetManager);
        }

        private final Texture loadPressedTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/menu_button_pressed.png");
        }

        private final Texture loadNormalTexture(AssetManager assetManager) {
            return MapLoaderKt.loadTexture(assetManager, "ui/button/menu_button.png");
        }

        /**
         * The path literals here and in unloadAssets repeat the ones in the loaders; changing one
         * requires changing all of them, or the constructor looks up a texture that was never
         * queued.
         */
        public final void loadAssets(AssetManager assetManager) {
            AssetDescriptor normalDescriptor = new AssetDescriptor("ui/button/menu_button.png", Texture.class, null);
            assetManager.load(normalDescriptor);
            new ManagedAsset(assetManager, normalDescriptor);
            AssetDescriptor pressedDescriptor = new AssetDescriptor("ui/button/menu_button_pressed.png", Texture.class, null);
            assetManager.load(pressedDescriptor);
            new ManagedAsset(assetManager, pressedDescriptor);
        }

        /**
         * Releases both textures by the same paths.
         */
        public final void unloadAssets(AssetManager assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/button/menu_button.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/menu_button_pressed.png");
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
