package game.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import maps.MapLoaderKt;

/**
 * The third style drawable is the checked state. It reuses the up texture, so a checked button
 * looks unpressed and only the down state shows the pressed texture.
 */
public final class RollButton extends Button {
    public RollButton(p.d_2 assetManager) {
        super(new ButtonStyle(
                new TextureRegionDrawable(ASSETS.loadRollUpTexture(assetManager)),
                new TextureRegionDrawable(ASSETS.loadRollDownTexture(assetManager)),
                new TextureRegionDrawable(ASSETS.loadRollUpTexture(assetManager))
        ));
    }

    /**
     * load must run before a RollButton is constructed, since the constructor reads both textures
     * by path. unload releases the same two paths.
     */
    public static final class RollButtonAssets {
        private RollButtonAssets() {
        }

        private x.l_2 loadRollUpTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, getRollUpPath());
        }

        private x.l_2 loadRollDownTexture(p.d_2 assetManager) {
            return MapLoaderKt.loadMap(assetManager, getRollDownPath());
        }

        private static String getRollUpPath() {
            return rollUpPath;
        }

        private static String getRollDownPath() {
            return rollDownPath;
        }

        public void load(p.d_2 assetManager) {
            final p.a_2 rollUpDescriptor = new p.a_2(getRollUpPath(), x.l_2.class, null);
            assetManager.i0(rollUpDescriptor);
            new h2.c_2(assetManager, rollUpDescriptor);
            final p.a_2 rollDownDescriptor = new p.a_2(getRollDownPath(), x.l_2.class, null);
            assetManager.i0(rollDownDescriptor);
            new h2.c_2(assetManager, rollDownDescriptor);
        }

        public void unload(p.d_2 assetManager) {
            h2.b_2.a(assetManager, getRollUpPath());
            h2.b_2.a(assetManager, getRollDownPath());
        }

        private static final String rollUpPath = "ui/button/roll/up.png";
        private static final String rollDownPath = "ui/button/roll/down.png";
    }

    public static final RollButtonAssets ASSETS = new RollButtonAssets();
}
