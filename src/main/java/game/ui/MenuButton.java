package game.ui;

import app.assets.AssetUnloader;
import app.assets.ManagedAsset;
import maps.MapLoaderKt;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuButton extends Button {
    public static final Companion Companion = new Companion(null);

    /**
     * The normal texture serves as both the up and the checked drawable, so a checked button looks
     * unpressed. Only the down state uses the pressed texture.
     */
    public MenuButton(p.d_2 assetManager) {
        super(new ButtonStyle(new TextureRegionDrawable(Companion.getNormalTexture(Companion, assetManager)),
                new TextureRegionDrawable(Companion.getPressedTexture(Companion, assetManager)),
                new TextureRegionDrawable(Companion.getNormalTexture(Companion, assetManager))));
    }

    public static final class Companion {
        private Companion() {
        }

        public static final x.l_2 getPressedTexture(Companion companion, p.d_2 assetManager) {
            return companion.loadPressedTexture(assetManager);
        }

        public static final x.l_2 getNormalTexture(Companion companion, p.d_2 assetManager) {
            return companion.loadNormalTexture(assetManager);
        }

        private final x.l_2 loadPressedTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/menu_button_pressed.png");
        }

        private final x.l_2 loadNormalTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, "ui/button/menu_button.png");
        }

        /**
         * Both textures must be loaded before a MenuButton is built, since the constructor fetches
         * them by path.
         */
        public final void loadAssets(p.d_2 assetManager) {
            p.a_2 normalDescriptor = new p.a_2("ui/button/menu_button.png", x.l_2.class, null);
            assetManager.i0(normalDescriptor);
            new ManagedAsset(assetManager, normalDescriptor);
            p.a_2 pressedDescriptor = new p.a_2("ui/button/menu_button_pressed.png", x.l_2.class, null);
            assetManager.i0(pressedDescriptor);
            new ManagedAsset(assetManager, pressedDescriptor);
        }

        /**
         * Uses the same two paths as loadAssets and the texture getters. Renaming one means
         * renaming all three uses.
         */
        public final void unloadAssets(p.d_2 assetManager) {
            AssetUnloader.unloadQuietly(assetManager, "ui/button/menu_button.png");
            AssetUnloader.unloadQuietly(assetManager, "ui/button/menu_button_pressed.png");
        }

        public Companion(t1.e_2 constructorMarker) {
            this();
        }
    }
}
